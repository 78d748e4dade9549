/*
 * Shows one user's attendance for a selected date: a profile header, clock count and hours, an
 * optional rule line, and a list of clock entries. The date string and user id arrive as intent
 * extras. Every change of date, whether from the arrows, the date picker or a return from an edit,
 * stores the new date in time, shows the loading dialog and asks StatisticsClockPresenter for the
 * list again. Results come back through one of two getStatisticClockList callbacks, which refill
 * the shared userAttendances list and refresh the adapter. Editing an entry is allowed only when a
 * stored authority code is present.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsClockAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsClockContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StatisticsClockActivity extends BaseActivity implements StatisticsClockContract.View {

    @BindView(R.id.layout_rule)
    RelativeLayout ruleLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_name_num)
    TextView tvNameNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The user and attendanceTime fields are set by the result callbacks and read by setData.
     */
    private CheckOn.AttendanceUser user;
    private CheckOn.AttendanceTime attendanceTime;
    private int userId;
    /**
     * Date sent with each request, kept as year-month-day text and split on dashes by
     * showSetDateDialog.
     */
    private String time;
    /**
     * The same list instance is given to the adapter and changed in place, so the callbacks only
     * clear, refill and notify.
     */
    private List<CheckOn.UserAttendances> userAttendances = new ArrayList<>();
    private StatisticsClockAdapter statisticsClockAdapter;

    @Inject
    StatisticsClockPresenter statisticsClockPresenter;

    public static void startActivity(Context context, String time, int userId) {
        Intent intent = new Intent(context, StatisticsClockActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_clock;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        // The userId extra falls back to 0 when absent; time and userId are then used by
        // configViews and initDatas.
        userId = intent.getIntExtra("userId", 0);
        setStatus(0);
        setTitle("考勤月历");
        goBack();
    }

    @Override
    public void initDatas() {
        statisticsClockPresenter.attachView(this);
        // The loading dialog shown here is closed by whichever result or error callback the
        // presenter calls.
        showDialog();
        statisticsClockPresenter.getStatisticClockList(time, userId);
    }

    @Override
    public void configViews() {

        tvTime.setText(time);

        // The adapter receives the shared list itself, not a copy of it.
        statisticsClockAdapter = new StatisticsClockAdapter(mContext, userAttendances);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(statisticsClockAdapter);

        statisticsClockAdapter.setStatisticsClockChangeListener(onStatisticsClockChangeListener);

    }

    StatisticsClockAdapter.OnStatisticsClockChangeListener onStatisticsClockChangeListener=new StatisticsClockAdapter.OnStatisticsClockChangeListener()
    {

        @Override
        public void onStatisticsClockChange(CheckOn.UserAttendances userAttendances) {
            // A missing or empty stored code list makes authIndex return -1, which shows the
            // no-permission toast instead of opening the editor.
            if (authIndex() != -1)
            {
                Intent intent = new Intent(mContext, StatisticsClockChangeActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("attendances", userAttendances);
                // Request code 1 makes onActivityResult reload the same date and user after a
                // successful edit.
                startActivityForResult(intent, 1);
            }
            else
            {
                ToastUtils.showToast("您没有修改考勤权限");
            }
        }

        @Override
        public void onStatisticsPhotoClock(View view, CheckOn.UserAttendances userAttendances) {
            // The viewer gets a one-element list holding this entry's clock photo, opened at index
            // 0.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(userAttendances.clockPhotoPath);
            ImageDetailActivity.go((Activity) mContext, view , urls, 0, 0);
        }

        @Override
        public void onStatisticsClockUpdate() {
        }
    };

    // Index of the attendance-edit authority code in the stored codes, or -1 if absent
    private int authIndex() {
        // The loop keeps the last matching position, but callers only compare the result against
        // -1.
        ArrayList<String> authorityCodes = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int numIndex = -1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10702002")) {
                    numIndex = i;
                }
            }
        }
        return numIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showDialog();
            // Reloads with the unchanged time and userId, so the edited entry appears without the
            // user picking the date again.
            statisticsClockPresenter.getStatisticClockList(time, userId);
        }
    }

    private void setData() {
        if (user != null) {
            // With a head image URL, Glide loads it with a circle crop and head_img as both
            // placeholder and error image, adding the stored loginToken to the request. Without a
            // URL, the image is hidden and tvHead shows text that CommUtil.setSubName builds from
            // the real name.
            if(!TextUtils.isEmpty(user.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                Glide.with(mContext).load("http://oa.example:8110/service20/resource/" + user.headImageUrl
                        + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(user.realName))
                    CommUtil.setSubName(user.realName, tvHead);
            }

            tvName.setText(user.realName);
            tvCompanyName.setText(user.companyName);
        }

        if (attendanceTime != null) {

            tvNameNum.setText(attendanceTime.clockInTime + " - " + attendanceTime.clockOffTime);
            // Concatenating with "" turns the numbers into text; passing an int to setText would
            // be read as a string resource id.
            tvNum.setText("" + attendanceTime.clockHours);

            tvNum1.setText("" + attendanceTime.clockCount);
            tvNum2.setText("" + attendanceTime.actualWorkHours);


        }



    }

    @OnClick({R.id.img_add, R.id.img_reduce, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_reduce:
                // The shifted date is written to tvTime even when empty, but only a non-empty
                // result updates the field and triggers a reload.
                String time = DateUtil.getDateStr(tvTime.getText().toString(), -1);
                tvTime.setText(time);
                if (!TextUtils.isEmpty(time)) {
                    showDialog();
                    this.time = time;
                    statisticsClockPresenter.getStatisticClockList(time, userId);
                }
                break;
            case R.id.img_add:
                // This time is the local declared in the previous case, because switch cases share
                // one scope; the field is set through this.time.
                time = DateUtil.getDateStr(tvTime.getText().toString(), 1);
                tvTime.setText(time);
                if (!TextUtils.isEmpty(time)) {
                    showDialog();
                    this.time = time;
                    statisticsClockPresenter.getStatisticClockList(time, userId);
                }
                break;
            case R.id.tv_time:
                if (view instanceof TextView) {
                    showSetDateDialog((TextView) view);
                }
                break;
        }
    }

    private void showSetDateDialog(TextView textView) {
        // Year, month and day stay 0 unless the text splits into exactly three dash-separated
        // parts, and a non-numeric part makes parseInt throw.
        int year = 0, month = 0, day = 0;
        String timeStr = textView.getText().toString();
        if (!TextUtils.isEmpty(timeStr)) {
            String[] timeArr = timeStr.split("-");
            if (timeArr.length == 3) {
                year = Integer.parseInt(timeArr[0]);
                month = Integer.parseInt(timeArr[1]);
                day = Integer.parseInt(timeArr[2]);
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String m = "";
                        // DatePicker months start at 0, so 1 is added and both parts are
                        // zero-padded. For example, 2024, month 2 and day 5 give "2024-03-05".
                        int monthS = month + 1;
                        if (monthS < 10) {
                            m = "0" + monthS + "";
                        } else {
                            m = monthS + "";
                        }

                        String d = "";
                        if (dayOfMonth < 10) {
                            d = "0" + dayOfMonth + "";
                        } else {
                            d = dayOfMonth + "";
                        }
                        textView.setText(year + "-" + m + "-" + d);
                        showDialog();
                        // The inner listener writes the outer time field here, since this method
                        // declares no local of that name.
                        time = textView.getText().toString();
                        statisticsClockPresenter.getStatisticClockList(textView.getText().toString(), userId);
                    }
                }, year, month - 1, day);

        datePickerDialog.show();
    }


    @Override
    public void getStatisticClockList(CheckOn.AttendanceUser user, CheckOn.AttendanceTime attendanceTime, List<CheckOn.UserAttendances> userAttendances) {
        dismissDialog();
        // Both header sources are replaced before setData, so a null from the presenter hides no
        // stale values and leaves the fields as they were.
        this.user = user;
        this.attendanceTime = attendanceTime;
        setData();

        // The list is emptied even when the new list is null or empty, so a date with no records
        // shows an empty list.
        this.userAttendances.clear();
        if (userAttendances != null && userAttendances.size() > 0) {
            this.userAttendances.addAll(userAttendances);
        }
        statisticsClockAdapter.notifyDataSetChanged();
    }


    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void getStatisticClockList(CheckOn.CheckOnData checkOnData) {
        dismissDialog();
        if (checkOnData != null) {
            this.user = checkOnData.user;
            setData();

            userAttendances.clear();
            if (checkOnData.personalStatistic != null) {
                tvNum1.setText("" + checkOnData.personalStatistic.clockCount);
                tvNum2.setText("" + checkOnData.personalStatistic.workHour);
                // The rule row is hidden when the rule is empty, and tvNameNum then keeps whatever
                // setData wrote.
                if(!TextUtils.isEmpty(checkOnData.personalStatistic.rule)) {
                    ruleLayout.setVisibility(View.VISIBLE);
                    tvNameNum.setText("规则：" + checkOnData.personalStatistic.rule);
                }else {
                    ruleLayout.setVisibility(View.GONE);
                }

                if (checkOnData.personalStatistic.clockRecordList != null && checkOnData.personalStatistic.clockRecordList.size() > 0)
                    userAttendances.addAll(checkOnData.personalStatistic.clockRecordList);
            }
            // The same list instance is passed back to the adapter before it is notified.
            statisticsClockAdapter.setData(userAttendances);
            statisticsClockAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached only if injection ever set it.
        if (statisticsClockPresenter != null)
            statisticsClockPresenter.detachView();
    }

}
