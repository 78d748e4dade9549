/*
 * Shows monthly attendance statistics for one year and month, in one of two modes picked by a
 * spinner: a per-department list (type 1) or a list of summary counts (type 2). configViews reads
 * today's month into curyear and curmonth, then builds the spinner and both RecyclerView adapters.
 * initDatas attaches this view to the injected presenter and asks for the type-2 summary. Each
 * request shows a dialog and passes curyear and curmonth to the presenter, which answers through
 * the contract callbacks; each of these dismisses the dialog. The arrow buttons step the month
 * label, and type decides which request the arrows and reshowing the fragment repeat.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.bean.StatisticsEveryMonth;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsEveryDayAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsEveryDayNumAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsEveryMonthContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryMonthPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述：月统计详情
 */
public class StatisticsEveryMonthFragment extends BaseFragment implements OnRvItemClickListener, StatisticsEveryMonthContract.View,
        CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.tv_clock)
    TextView clockNumTv;
    @BindView(R.id.recyclerView_check_on)
    RecyclerView recyclerViewCheckOn;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewNum;
    @BindView(R.id.linear_type)
    LinearLayout linearType;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Summary rows, shared by reference with everyDayNumAdapter, so they are cleared and refilled
     * in place and never replaced; replacing the list would leave the adapter showing stale rows.
     */
    private List<Statistics> checkOns = new ArrayList<>();
    /**
     * Department rows, shared with everyDayAdapter and read by index in onItemClick, so their
     * positions must match the adapter's positions.
     */
    private List<StatisticsEveryDay.StatisticsDe> everyDayDeChecks = new ArrayList<>();
    /**
     * Spinner labels copied from Constant.getTypes(); position 0 selects the department mode and
     * position 1 the summary mode.
     */
    private List<String> types = new ArrayList<>();
    private StatisticsEveryDayNumAdapter everyDayNumAdapter;
    private StatisticsEveryDayAdapter everyDayAdapter;
    /**
     * Captured once in getDate; the add arrow uses its year and month as the current month, so
     * that limit stays fixed while this field is not reset.
     */
    private Calendar cal;
    /**
     * curyear and the 1-based curmonth (1 to 12) name the month on screen; they go to every
     * presenter request and to the activities opened from the lists.
     */
    private int curyear;
    private int curmonth;
    /**
     * Current mode, 1 for departments and 2 for summary; for any other value the arrows and
     * onHiddenChanged send no request.
     */
    private int type = 1;

    @Inject
    StatisticsEveryMonthPresenter statisticsEveryMonthPresenter;

    /**
     * Reads the device clock into curyear and curmonth; a Calendar.MONTH of 0 becomes curmonth 1.
     * It must run before any request, since each request reads these fields.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);// 月份从0开始，需要加1
        curmonth += 1;
    }

    /**
     * Opens the per-person list for the tapped summary row, passing the row position, the shown
     * year and month, and 0 as the last argument.
     */
    OnRvItemClickListener itemClickListener = (view, position, data) -> {
        StatisticsPersonNumActivity.startActivity(mContext, position, curyear, curmonth, 0);
    };

    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        //===================================AdapterView.OnItemSelectedListener===============
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 shows the department list and its header, hides the summary list and asks
            // for department data; position 1 does the reverse. Any other position changes neither
            // the mode nor the lists and sends no request.
            if (position == 0) {
                type = 1;
                recyclerViewCheckOn.setVisibility(View.VISIBLE);
                linearType.setVisibility(View.VISIBLE);
                recyclerViewNum.setVisibility(View.GONE);
                showDialog();
                statisticsEveryMonthPresenter.getStatisticEveryMonthDepartList(curyear, curmonth);
            } else if (position == 1) {
                type = 2;
                recyclerViewCheckOn.setVisibility(View.GONE);
                linearType.setVisibility(View.GONE);
                recyclerViewNum.setVisibility(View.VISIBLE);
                showDialog();
                statisticsEveryMonthPresenter.getStatisticEveryMonthList(curyear, curmonth);
            }
            // Restyles the selected item view; the cast holds for the simple_list_item_1 rows
            // supplied in configViews.
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.black_5));
            tv.setTextSize(14.0f);
            tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the app component; inject fills the @Inject
        // presenter field.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_statistics_everymonth;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {
        //设置视图
        statisticsEveryMonthPresenter.attachView(this);
        // Starts in summary mode, showing only the summary list, and asks for the current month's
        // counts.
        type = 2;
        recyclerViewCheckOn.setVisibility(View.GONE);
        linearType.setVisibility(View.GONE);
        recyclerViewNum.setVisibility(View.VISIBLE);
        showDialog();
        statisticsEveryMonthPresenter.getStatisticEveryMonthList(curyear, curmonth);
    }

    @Override
    public void configViews() {
        // Must come first: the label below and every later request read curyear and curmonth.
        getDate();
        //设置Spinner
        List<String> list = Constant.getTypes();
        types.addAll(list);
        ArrayAdapter<String> shapeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, types);
        spinnerType.setAdapter(shapeAdapter);
        spinnerType.setOnItemSelectedListener(onItemSelectedListener);
        // Label format is year, dash, two-digit month: curmonth 3 becomes "03" while 11 stays
        // "11". The arrow handlers parse this text back into year and month.
        tvTime.setText(curyear + "-" + (curmonth < 10 ? ("0" + curmonth) : curmonth));

        // The department adapter reports taps to this fragment's onItemClick; the list starts
        // hidden until initDatas or the spinner shows a mode.
        everyDayAdapter = new StatisticsEveryDayAdapter(mContext, everyDayDeChecks, this);
        recyclerViewCheckOn.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewCheckOn.setLayoutManager(layoutManager);
        recyclerViewCheckOn.setAdapter(everyDayAdapter);
        recyclerViewCheckOn.setVisibility(View.GONE);

        // Summary taps go to itemClickListener instead of onItemClick; this list also starts
        // hidden.
        everyDayNumAdapter = new StatisticsEveryDayNumAdapter(mContext, checkOns, itemClickListener);
        recyclerViewNum.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        recyclerViewNum.setLayoutManager(layoutManager2);
        recyclerViewNum.setAdapter(everyDayNumAdapter);
        recyclerViewNum.setVisibility(View.GONE);

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Opens department detail for the tapped row with its department name and id, the shown
        // year and month, and fixed trailing arguments 0 and 2.
        StatisticsDepartActivity.startActivity(mContext, everyDayDeChecks.get(position).deparment.name,
                everyDayDeChecks.get(position).deparment.id, curyear, curmonth, 0, 2);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void getStatisticEveryMonthDepartList(List<StatisticsEveryDay.StatisticsDe> statisticsDeChecks) {
        // Clearing before copying means a null or empty answer leaves no rows, so the empty layout
        // appears instead of the previous month's departments.
        dismissDialog();
        everyDayDeChecks.clear();
        if (statisticsDeChecks != null && statisticsDeChecks.size() > 0) {
            everyDayDeChecks.addAll(statisticsDeChecks);
        }
        everyDayAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(everyDayDeChecks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getStatisticEveryMonthList(StatisticsEveryMonth.StatisticsPeople statisticsPeople) {
        dismissDialog();
        checkOns.clear();
        // A null answer leaves checkOns empty and the attendance label unchanged; otherwise six
        // fixed rows are built in display order, and only the average-hours row passes true.
        if (statisticsPeople != null) {
            clockNumTv.setText(statisticsPeople.attendanceUserCount + "人出勤");
            checkOns.add(new Statistics("平均工时", "" + statisticsPeople.avgWorkHour, true));
            checkOns.add(new Statistics("迟到", "" + statisticsPeople.lateUserCount, false));
            checkOns.add(new Statistics("早退", "" + statisticsPeople.earlyUserCount, false));
            checkOns.add(new Statistics("缺卡", "" + statisticsPeople.lackUserCount, false));
            checkOns.add(new Statistics("旷工", "" + statisticsPeople.absentUserCount, false));
            checkOns.add(new Statistics("外勤", "" + statisticsPeople.outUserCount, false));
        }
        everyDayNumAdapter.notifyDataSetChanged();
        // With a non-null answer there are always six rows, so the empty layout hides; it shows
        // only after a null answer.
        if (checkOns != null && checkOns.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * Handles an expired login: after a toast it clears all stored preferences, finishes every
     * collected activity and opens the login screen.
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
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @OnClick({R.id.img_add, R.id.img_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // Builds the next label from the shown text and compares it with today's month.
                // Only results 1 or 2 (not later than today) accept the step; anything else keeps
                // the month and warns that future months cannot be chosen.
                String dateAddStr = DateUtil.dateFormat(tvTime.getText().toString(), 1);
                // cal's month is 0-based, so 1 is added; this reference string is not zero-padded,
                // so month 3 is written as "3", unlike the label.
                int dateSize = TimeUtil.getTimeDateCompareSizeMonth(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1), dateAddStr);
                if (dateSize == 1 || dateSize == 2) {
                    tvTime.setText(dateAddStr);
                    // curyear and curmonth change and a request is sent only when the new label
                    // splits into exactly two parts; otherwise only the label changes.
                    if (!TextUtils.isEmpty(dateAddStr)) {
                        String times[] = dateAddStr.split("-");
                        if (times.length == 2) {
                            curyear = Integer.parseInt(times[0]);
                            curmonth = Integer.parseInt(times[1]);
                            if (type == 1) {
                                showDialog();
                                statisticsEveryMonthPresenter.getStatisticEveryMonthDepartList(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                            } else if (type == 2) {
                                showDialog();
                                statisticsEveryMonthPresenter.getStatisticEveryMonthList(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("不可以选择未来时间");
                }
                break;
            case R.id.img_reduce:
                // Stepping back has no lower limit and needs no comparison, so the label is set at
                // once, even when dateFormat returns an empty string.
                String date = DateUtil.dateFormat(tvTime.getText().toString(), -1);
                tvTime.setText(date);
                if (!TextUtils.isEmpty(date)) {
                    String times[] = date.split("-");
                    // Same parsing as the add branch: the two parts become curyear and curmonth
                    // before the request for the current mode.
                    if (times.length == 2) {
                        curyear = Integer.parseInt(times[0]);
                        curmonth = Integer.parseInt(times[1]);
                        if (type == 1) {
                            showDialog();
                            statisticsEveryMonthPresenter.getStatisticEveryMonthDepartList(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                        } else if (type == 2) {
                            showDialog();
                            statisticsEveryMonthPresenter.getStatisticEveryMonthList(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads the current mode for curyear and
        // curmonth, so the lists match the label.
        if (!hidden) {
            if (type == 1) {
                showDialog();
                statisticsEveryMonthPresenter.getStatisticEveryMonthDepartList(curyear, curmonth);
            } else if (type == 2) {
                showDialog();
                statisticsEveryMonthPresenter.getStatisticEveryMonthList(curyear, curmonth);
            }
        }
    }
}
