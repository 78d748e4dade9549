/*
 * Shows one person's attendance records of a single type for one month, and lets the user step
 * that month back and forward. The launcher passes status, year, month and userId. initToolBar
 * reads them and picks the title and count label, then initDatas requests the data. The presenter
 * replies through getStatisticPersonDetailList, which fills the header from the user object,
 * writes the total with its unit, and refills the list the adapter shows. The month arrows rewrite
 * tvTime, parse year and month back out of it and request again, so the label text is the source
 * of each later query.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsPersonDetailAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsPersonNumDetailContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 个人考勤统计详情
 */
public class StatisticsPersonNumDetailActivity extends BaseActivity implements OnRvItemClickListener, StatisticsPersonNumDetailContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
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
    @BindView(R.id.tv_name_num)
    TextView tvNameNum;
    @BindView(R.id.tv_num)
    TextView tvNum;


    /**
     * Read from the Intent, with -1 as the default when an extra is missing; year and month change
     * as the user steps between months.
     */
    private int status, year, month, userId;
    private StatisticsPersonDetailAdapter personDetailAdapter;
    /**
     * Kept as the same instance and cleared and refilled in place, so the adapter handed it in
     * configViews and the positions used by onItemClick stay in step.
     */
    private List<CheckOn.UserAttendances> personNums = new ArrayList<>();

    @Inject
    StatisticsPersonNumDetailPresenter personNumDetailPresenter;

    /**
     * Holds the last user returned by the presenter; while it is null, setData leaves the header
     * as the layout has it.
     */
    private CheckOn.AttendanceUser user;

    /**
     * Unlike the list screen's 0-based index, status is passed to the presenter unchanged, e.g. 2
     * selects the late-arrival title and label.
     */
    public static void startActivity(Context context, int status, int year, int month, int userId) {
        Intent intent = new Intent(context, StatisticsPersonNumDetailActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_person_num_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent component) {
        DaggerOfficeComponent.builder()
                .appComponent(component)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        status = intent.getIntExtra("status", -1);
        year = intent.getIntExtra("year", -1);
        month = intent.getIntExtra("month", -1);
        userId = intent.getIntExtra("userId", -1);
        setStatus(0);
        // Each status sets a title and a label for the total, e.g. 3 gives early-leave details
        // counted in times; status 1 and any value outside 2 to 10, including the -1 default, use
        // the attendance-days pair.
        if (status == 1) {
            setTitle("打卡详情");
            tvNameNum.setText("出勤天数");
        } else if (status == 2) {
            setTitle("迟到详情");
            tvNameNum.setText("迟到次数");
        } else if (status == 3) {
            setTitle("早退详情");
            tvNameNum.setText("早退次数");
        } else if (status == 4) {
            setTitle("旷工详情");
            tvNameNum.setText("旷工天数");
        } else if (status == 5) {
            setTitle("缺卡详情");
            tvNameNum.setText("缺卡次数");
        } else if (status == 6) {
            setTitle("休息详情");
            tvNameNum.setText("休息天数");
        } else if (status == 7) {
            setTitle("加班详情");
            tvNameNum.setText("加班天数");
        } else if (status == 8) {
            setTitle("请假详情");
            tvNameNum.setText("请假天数");
        } else if (status == 9) {
            setTitle("外勤详情");
            tvNameNum.setText("外勤次数");
        } else if (status == 10) {
            setTitle("出差详情");
            tvNameNum.setText("出差天数");
        } else {
            setTitle("打卡详情");
            tvNameNum.setText("出勤天数");
        }
        goBack();
    }

    private void setData() {
        if (user != null) {
            // With an image path, a circle-cropped avatar is loaded with the stored loginToken
            // appended to the request, and the default head image is shown while loading and on
            // failure; without a path, a text avatar built from the real name is shown instead.
            if (!TextUtils.isEmpty(user.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions requestOptions = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                Glide.with(mContext)
                        .load("http://files.example:8110/service20/resource/" + user.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(requestOptions)
                        .into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                // An empty name leaves the text avatar with whatever it showed before.
                if (!TextUtils.isEmpty(user.realName)) {
                    CommUtil.setSubName(user.realName, tvHead);
                }
            }
            tvName.setText(user.realName);
            tvCompanyName.setText(user.companyName);
        }
    }

    @Override
    public void initDatas() {
        personNumDetailPresenter.attachView(this);
        // Relies on the extras read in initToolBar, and the reply uses the adapter built in
        // configViews, so both must have run before the response arrives.
        showDialog();
        personNumDetailPresenter.getStatisticPersonDetailList(status, userId, year, month);
    }

    @Override
    public void configViews() {
        // Written as year-month without padding, e.g. month 3 gives year + "-3"; onViewClicked
        // later reads this text back to work out the next month.
        tvTime.setText(year + "-" + month);
        personDetailAdapter = new StatisticsPersonDetailAdapter(mContext, personNums, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(personDetailAdapter);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The date and user come from the tapped row itself rather than from this screen's year,
        // month and userId.
        StatisticsClockActivity.startActivity(mContext, personNums.get(position).attendanceDate, personNums.get(position).userId);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorInfo) {
        dismissDialog();
        ToastUtils.showToast(errorInfo);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Handles an expired login the same way as the list screen: it clears stored preferences,
        // finishes the tracked activities and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void getStatisticPersonDetailList(int totalNum, CheckOn.AttendanceUser user, List<CheckOn.UserAttendances> personNumList) {
        dismissDialog();
        // The header is refreshed from this reply's user before the count and list, so it is
        // updated even when the list is empty.
        this.user = user;
        setData();
        // The status selects the unit, days for 1, 4, 6, 7, 8 and 10 and times for 2, 3, 5 and 9,
        // e.g. status 2 with totalNum 4 shows "4次"; any other status leaves tvNum unchanged.
        if (status == 1) {
            tvNum.setText(totalNum + "天");
        } else if (status == 2) {
            tvNum.setText(totalNum + "次");
        } else if (status == 3) {
            tvNum.setText(totalNum + "次");
        } else if (status == 4) {
            tvNum.setText(totalNum + "天");
        } else if (status == 5) {
            tvNum.setText(totalNum + "次");
        } else if (status == 6) {
            tvNum.setText(totalNum + "天");
        } else if (status == 7) {
            tvNum.setText(totalNum + "天");
        } else if (status == 8) {
            tvNum.setText(totalNum + "天");
        } else if (status == 9) {
            tvNum.setText(totalNum + "次");
        } else if (status == 10) {
            tvNum.setText(totalNum + "天");
        }
        // Cleared first so that a null or empty reply empties the list instead of keeping the
        // previous month's rows.
        personNums.clear();
        if (personNumList != null && personNumList.size() > 0) {
            personNums.addAll(personNumList);
        }
        personDetailAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.img_reduce, R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // img_add passes offset 1 to DateUtil.dateFormat on the current label text, and
                // the label is replaced with the result before it is checked.
                String newDate = DateUtil.dateFormat(tvTime.getText().toString(), 1);
                tvTime.setText(newDate);
                if (!TextUtils.isEmpty(newDate)) {
                    String[] dates = newDate.split("-");
                    // Only a result that splits into exactly two parts updates year and month and
                    // fetches again; otherwise the label changes while the fields and the list
                    // stay as they were.
                    if (dates.length == 2) {
                        this.year = Integer.parseInt(dates[0]);
                        this.month = Integer.parseInt(dates[1]);
                        showDialog();
                        personNumDetailPresenter.getStatisticPersonDetailList(status, userId, year, month);
                    }
                }
                break;
            case R.id.img_reduce:
                // Takes the same steps as img_add but with offset -1.
                String newDate1 = DateUtil.dateFormat(tvTime.getText().toString(), -1);
                tvTime.setText(newDate1);
                if (!TextUtils.isEmpty(newDate1)) {
                    String[] dates = newDate1.split("-");
                    if (dates.length == 2) {
                        this.year = Integer.parseInt(dates[0]);
                        this.month = Integer.parseInt(dates[1]);
                        showDialog();
                        personNumDetailPresenter.getStatisticPersonDetailList(status, userId, year, month);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initDatas; the null check covers a presenter that was
        // never injected.
        if (personNumDetailPresenter != null) {
            personNumDetailPresenter.detachView();
        }
    }
}
