/*
 * Shows one employee's single clock record and lets the user override its attendance result.
 * startActivity passes the user and the record as serializable extras, and initToolBar reads them
 * back. setData fills the header, date, clock type, clock time and current result. The presenter,
 * injected through Dagger, is attached in initDatas. Picking one of three options sets status, and
 * commit sends the date, status, user id, clock type and remark to the presenter, which reports
 * back through the contract methods. On success the activity returns RESULT_OK and closes, and the
 * presenter is detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.StatisticsClockChangeContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockChangePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import javax.inject.Inject;

public class StatisticsClockChangeActivity extends BaseActivity implements StatisticsClockChangeContract.View {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_normal)
    CheckedTextView tvNormal;
    @BindView(R.id.tv_late)
    CheckedTextView tvLate;
    @BindView(R.id.tv_absent)
    CheckedTextView tvAbsent;
    @BindView(R.id.et_change_remarks)
    EditText tvRemarks;
    /**
     * Filled by the Dagger component built in setupActivityComponent.
     */
    @Inject
    StatisticsClockChangePresenter statisticsClockPresenter;

    /**
     * Holds the result code sent on commit: 1 for the normal option, 2 for late and 4 for absent.
     * It stays 1 if the user commits without choosing an option.
     */
    private int status = 1;
    /**
     * Null if the activity was started without this extra. In that case setData skips the related
     * views and commit shows a toast instead of sending.
     */
    private CheckOn.AttendanceUser user;
    private CheckOn.UserAttendances attendances;

    /**
     * Both objects travel as intent extras and are read back with getSerializableExtra, so their
     * types must be Serializable.
     */
    public static void startActivity(Context context , CheckOn.AttendanceUser user , CheckOn.UserAttendances attendances) {
        Intent intent = new Intent(context , StatisticsClockChangeActivity.class);
        intent.putExtra("user" , user);
        intent.putExtra("attendances" , attendances);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_clock_change;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // Casts back to the types that startActivity put in. A missing extra yields null, not an
        // error.
        user = (CheckOn.AttendanceUser) intent.getSerializableExtra("user");
        attendances = (CheckOn.UserAttendances) intent.getSerializableExtra("attendances");
        setStatus(0);
        setTitle("修改考勤结果");
        goBack();
    }

    @Override
    public void initDatas() {
        statisticsClockPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        setData();
    }

    private void setData() {
        if (user != null) {
            // With a head image path, the avatar is loaded from the resource service with the
            // stored login token appended as a query parameter and cropped to a circle. The
            // placeholder image shows while loading and on failure.
            if (!TextUtils.isEmpty(user.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + user.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgHead);
            } else {
                // Without an image path, the text avatar is shown instead. It is filled from the
                // real name only when one is present.
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(user.realName)) {
                    CommUtil.setSubName(user.realName, tvHead);
                }
            }

            tvName.setText(user.realName);
            tvCompanyName.setText(user.companyName);
        }

        if (attendances != null) {
            tvTime.setText(attendances.attendanceDate);
            // A clockType of 1 labels the time as the start of work. Any other value labels it as
            // the end of work.
            if (attendances.clockType == 1) {
                tvTime1.setText("上班时间");
            } else {
                tvTime1.setText("下班时间");
            }
            tvInTime.setText(attendances.attendanceTimeStr);

            // At most one label is set. A clockResult of 2 is checked first, then an
            // attendanceStatus of 3, then 4. For any other combination tvStatus keeps its layout
            // text.
            if (attendances.clockResult == 2) {
                tvStatus.setText("迟到");
            } else if (attendances.attendanceStatus == 3) {
                tvStatus.setText("早退");
            } else if (attendances.attendanceStatus == 4) {
                tvStatus.setText("缺卡");
            }
        }
    }

    @OnClick({R.id.tv_normal, R.id.tv_late, R.id.tv_absent, R.id.tv_commit})
    public void onViewClicked(View view) {
        // The three options act as a single choice. Each one sets status and checks only its own
        // view.
        switch (view.getId()) {
            case R.id.tv_normal:
                status = 1;
                tvNormal.setChecked(true);
                tvLate.setChecked(false);
                tvAbsent.setChecked(false);
                break;
            case R.id.tv_late:
                status = 2;
                tvNormal.setChecked(false);
                tvLate.setChecked(true);
                tvAbsent.setChecked(false);
                break;
            case R.id.tv_absent:
                status = 4;
                tvNormal.setChecked(false);
                tvLate.setChecked(false);
                tvAbsent.setChecked(true);
                break;
            case R.id.tv_commit:
                // The progress dialog is shown before the request, and every contract callback
                // dismisses it.
                if (user != null && attendances != null) {
                    showDialog();
                    // The remark is sent as typed, so an empty field sends an empty string.
                    statisticsClockPresenter.getStatisticClockChange(attendances.attendanceDate, status, user.id, attendances.clockType, tvRemarks.getText().toString());
                } else {
                    ToastUtils.showToast("考勤数据获取失败,请检查网络连接");
                }
                break;
        }
    }

    @Override
    public void showError() {
        // Dismisses the dialog without a message, so the user gets no toast on this path.
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * Clears the stored preferences and finishes all tracked activities before opening the login
     * screen, so only the login screen remains.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never happened.
        if (statisticsClockPresenter != null) {
            statisticsClockPresenter.detachView();
        }
    }

    @Override
    public void getStatisticClockChangeSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // RESULT_OK tells a caller that started this screen for a result that the record was
        // changed.
        setResult(RESULT_OK);
        finish();
    }
}
