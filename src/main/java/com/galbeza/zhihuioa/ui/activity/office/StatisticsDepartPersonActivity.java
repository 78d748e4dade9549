/*
 * Shows one employee's attendance statistics for a single day or a whole month and lets the user
 * move through days or months or pick a day. The launch extras set the user id, the starting date
 * parts and the mode in `type`. Each query goes through the injected presenter. The presenter
 * answers in getStatisticDepartPersonList, which redraws the header and refills the shared
 * `checkOns` rows. The previous/next buttons and the date picker update `curyear`, `curmonth` and
 * `curday` together with the `timeTv` text, then start a new query. Tapping a row opens a
 * clock-record page in day mode or a count-detail page in month mode.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartPersonAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsDepartPersonContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsDepartPersonPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 文件说明：部门统计中的个人详情
 */
public class StatisticsDepartPersonActivity extends BaseActivity implements OnRvItemClickListener, StatisticsDepartPersonContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Read from the extras, where a missing value defaults to -1; it is passed unchanged to every
     * query and to the pages opened from rows.
     */
    private int userId;
    /**
     * The current date parts, with the month 1-based (1–12). They are kept in step with the
     * `timeTv` text, so each query matches what is shown.
     */
    private int curyear, curmonth, curday;
    /**
     * Any other value, such as the -1 default when the extra is missing, sets no time text and
     * starts no query.
     */
    private int type;//1表示按日查询，2表示按月查询
    /**
     * The user from the latest presenter answer; setData draws the header from it.
     */
    private CheckOn.AttendanceUser user;
    private StatisticsDepartPersonAdapter departPersonAdapter;
    /**
     * The same list object is handed to the adapter in configViews, so it is only cleared and
     * refilled, never replaced.
     */
    private List<Statistics> checkOns = new ArrayList<>();

    @Inject
    StatisticsDepartPersonPresenter departPersonPresenter;

    /**
     * `month` is expected 1-based, because it is shown and queried as it is. `monthOrDay` becomes
     * `type`.
     */
    public static void startActivity(Context context, int userId, int year, int month, int day, int monthOrDay) {
        Intent intent = new Intent(context, StatisticsDepartPersonActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("type", monthOrDay);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        // The extras must be read before initDatas and configViews run, because both branch on
        // `type` and the date fields.
        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", -1);
        curyear = intent.getIntExtra("year", -1);
        curmonth = intent.getIntExtra("month", -1);
        curday = intent.getIntExtra("day", -1);
        type = intent.getIntExtra("type", -1);
        setStatus(0);
        setTitle("个人详情");
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before any request, so the presenter can call back into it;
        // onDestroy detaches it.
        departPersonPresenter.attachView(this);
        // A day query passes four arguments and a month query passes three; the presenter overload
        // picks the period.
        if (type == 1) {
            showDialog();
            departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth, curday);
        } else if (type == 2) {
            showDialog();
            departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth);
        }
    }

    @Override
    public void configViews() {
        // The text is not zero-padded, e.g. "Y-3-7". The previous/next buttons later split this
        // text on "-", so its format decides which query they send.
        if (type == 1) {
            timeTv.setText(curyear + "-" + curmonth + "-" + curday);
        } else if (type == 2) {
            timeTv.setText(curyear + "-" + curmonth);
        }
        // The adapter must exist before the first presenter callback, which calls
        // notifyDataSetChanged on it.
        departPersonAdapter = new StatisticsDepartPersonAdapter(mContext, checkOns, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager managerNo = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(managerNo);
        recyclerView.setAdapter(departPersonAdapter);
    }

    /**
     * Does nothing until a user has arrived. It shows either the avatar image or the text avatar,
     * never both, and then the name.
     */
    private void setData() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                // The image address joins a resource path, headImageUrl and the stored loginToken
                // as a query parameter. Glide crops it to a circle and shows head_img while
                // loading and on failure.
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + user.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                // setSubName is skipped for an empty name, but tvName below is still set to
                // realName even when it is empty or null.
                if (!TextUtils.isEmpty(user.realName)){
                    CommUtil.setSubName(user.realName, tvHead);
                }
            }
            tvName.setText(user.realName);
        }
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        if (type == 1) {
            String month = "";
            // Month and day are zero-padded, so month 3 and day 7 give "…-03-07", while 11 stays
            // "11".
            if (curmonth < 10) {
                month = "0" + curmonth;
            } else {
                month = curmonth + "";
            }
            String day = "";
            if (curday < 10) {
                day = "0" + curday;
            } else {
                day = curday + "";
            }
            String clockDay = curyear + "-" + month + "-" + day;
            StatisticsClockActivity.startActivity(mContext, clockDay, userId);
        } else if (type == 2) {
            // The row index plus one is passed, so the first row (attendance days) gives 1 and the
            // tenth (business trips) gives 10. This relies on the row order built in
            // getStatisticDepartPersonList.
            StatisticsPersonNumDetailActivity.startActivity(mContext, position + 1, curyear, curmonth, userId);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_depart_person;
    }


    @OnClick({R.id.img_reduce, R.id.img_add, R.id.tv_time})
    public void onViewClicked(View view) {
        TextView tv = null;
        switch (view.getId()) {
            case R.id.img_reduce:
                tv = timeTv;
                String time = tv.getText().toString();
                String day = "";
                if (type == 1) {
                    day = DateUtil.getDateStr(time, -1);
                } else if (type == 2) {
                    day = DateUtil.dateFormat(time, -1);
                }
                // The text is replaced even with an empty result. An empty result skips the query,
                // and the date fields keep their old values.
                timeTv.setText(day);
                if (!TextUtils.isEmpty(day)) {
                    String[] days = day.split("-");
                    // Two parts mean year and month, and `curday` keeps its old value. Three parts
                    // mean a full date.
                    if (days.length == 2) {
                        curyear = Integer.parseInt(days[0]);
                        curmonth = Integer.parseInt(days[1]);
                        showDialog();
                        departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth);
                    } else if (days.length == 3) {
                        curyear = Integer.parseInt(days[0]);
                        curmonth = Integer.parseInt(days[1]);
                        curday = Integer.parseInt(days[2]);
                        showDialog();
                        departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth, curday);
                    }

                }
                break;
            // Same as the previous button, stepping forward by one.
            case R.id.img_add:
                tv = timeTv;
                String time1 = tv.getText().toString();
                String day1 = "";
                if (type == 1) {
                    day1 = DateUtil.getDateStr(time1, 1);
                } else if (type == 2) {
                    day1 = DateUtil.dateFormat(time1, 1);
                }
                timeTv.setText(day1);
                if (!TextUtils.isEmpty(day1)) {
                    String[] days = day1.split("-");
                    if (days.length == 2) {
                        curyear = Integer.parseInt(days[0]);
                        curmonth = Integer.parseInt(days[1]);
                        showDialog();
                        departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth);
                    } else if (days.length == 3) {
                        curyear = Integer.parseInt(days[0]);
                        curmonth = Integer.parseInt(days[1]);
                        curday = Integer.parseInt(days[2]);
                        showDialog();
                        departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth, curday);
                    }
                }
                break;
            case R.id.tv_time:
                // Only day mode opens the picker; in month mode a tap on the time does nothing.
                if (type == 1) {
                    if (view instanceof TextView) {
                        tv = (TextView) view;
                        showSetDateDialog(tv);
                    }
                }
                break;
        }
    }

    private void showSetDateDialog(TextView textView) {
        // DatePicker months are 0-based, so the dialog opens at `curmonth - 1` and stores `month +
        // 1`. For example, picker month 0 becomes `curmonth` 1 and the text "Y-1-D". The text is
        // set before the query starts.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                curyear = year;
                curmonth = month + 1;
                curday = dayOfMonth;
                showDialog();
                departPersonPresenter.getStatisticDepartPersonList(userId, curyear, curmonth, curday);
            }
        }, curyear, curmonth - 1, curday);
        datePickerDialog.show();
    }

    /**
     * Each presenter outcome dismisses the dialog opened by showDialog before the request; the
     * overload with a message also shows it as a toast.
     */
    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // All stored preferences are removed, including the loginToken read in setData. Then every
        // activity tracked by ActivityCollector is finished and the login page is opened.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This detach is the counterpart of attachView in initDatas.
        if (departPersonPresenter != null) {
            departPersonPresenter.detachView();
        }
    }

    @Override
    public void getStatisticDepartPersonList(CheckOn.AttendanceUser user, CheckOn.CheckOnStatisticData checkOnStatisticData) {
        dismissDialog();
        this.user = user;
        setData();
        // Clearing in place keeps the list object that the adapter holds.
        checkOns.clear();
        if (checkOnStatisticData!=null){
            checkOns.add(new Statistics("出勤天数", checkOnStatisticData.attendanceDay + "天"));
            checkOns.add(new Statistics("迟到", checkOnStatisticData.lateDay + "次"));
            checkOns.add(new Statistics("早退", checkOnStatisticData.leaveEarlyDay + "次"));
            checkOns.add(new Statistics("旷工", checkOnStatisticData.absenteeismDay + "天"));
            checkOns.add(new Statistics("缺卡", checkOnStatisticData.lackClockDay + "次"));
            checkOns.add(new Statistics("休息", checkOnStatisticData.restDay + "天"));
            checkOns.add(new Statistics("加班", checkOnStatisticData.overtimeHour + "小时"));
            checkOns.add(new Statistics("请假", checkOnStatisticData.leaveHour + "小时"));
            checkOns.add(new Statistics("外勤", checkOnStatisticData.outAttendanceCount + "次"));
            checkOns.add(new Statistics("出差", checkOnStatisticData.onBusinessCount + "天"));
        }
        departPersonAdapter.notifyDataSetChanged();
    }
}
