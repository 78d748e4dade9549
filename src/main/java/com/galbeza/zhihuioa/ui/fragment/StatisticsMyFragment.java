/*
 * Shows the signed-in user's attendance statistics for one month: a four-column summary grid and
 * an expandable list of matching records, both fed by the same two lists. The month is fetched as
 * year plus a two-digit month string through StatisticsPresenter, whose callback rebuilds the
 * lists in place and refreshes both adapters. The month in view lives in curyear/curmonth and in
 * the yearTv label; the add and reduce buttons step the label and refetch, and the add button
 * refuses months later than the one captured when the views were set up. Taps on summary cells or
 * on records open detail screens for the stored user id.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumDetailActivity;
import com.galbeza.zhihuioa.ui.adapter.CheckOnStatisticsAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsMyExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;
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
 * 我的考勤统计
 */
public class StatisticsMyFragment extends BaseFragment
        implements OnRvItemClickListener, StatisticsContract.View,CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,CalendarView.OnMonthChangeListener {
    /**
     * Filled by the Dagger component built in setupActivityComponent; initDatas attaches this
     * fragment to it as the view that receives results.
     */
    @Inject
    StatisticsPresenter statisticsPresenter;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_1)
    TextView yearTv;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.recyclerView_check_on)
    RecyclerView recyclerViewCheckOn;
    /**
     * Shares groupDataList with myExpandAdapter, so both must be refreshed after the list changes.
     */
    private CheckOnStatisticsAdapter statisticsAdapter;

    @BindView(R.id.expand_group)
    ExpandableListView expandGroup;
    private StatisticsMyExpandAdapter myExpandAdapter;

    /**
     * Captured once by getDate and reused by the add button as "now", so the future-month limit is
     * fixed at setup time.
     */
    private Calendar cal;
    /**
     * One-based month (1 to 12) of the month being shown; together with curyear it is also passed
     * to the detail screen.
     */
    private int curyear;
    private int curmonth;

    /**
     * Nine summary rows in a fixed order; index i here matches index i in groupList and in
     * DETAIL_STATUS.
     */
    private List<Statistics> groupDataList = new ArrayList<>();
    /**
     * Per-row record lists, always filled with one entry per summary row (an empty list when the
     * server sent none) so group and child indexes stay aligned.
     */
    private List<List<StatisticsMy.StatisticsRecord>> groupList = new ArrayList<>();
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_statistics_my;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Loads the displayed month; it relies on curyear and curmonth having been set by getDate in
     * configViews, otherwise both are still 0.
     */
    @Override
    public void initDatas() {
        statisticsPresenter.attachView(this);
        showDialog();
        StatisticsPresenter statisticsPresenter = this.statisticsPresenter;
        int year = curyear;
        // Months below 10 are zero-padded, so month 3 is sent as "03" and month 11 as "11".
        statisticsPresenter.getUserStatisticList(year, curmonth < 10 ? "0"+curmonth: curmonth+"");
    }

    /**
     * Sets the month label, builds both adapters over the shared lists and registers the calendar
     * listeners.
     */
    @Override
    public void configViews() {
        getDate();
        // Label format is year, dash, two-digit month; the month buttons parse it back by
        // splitting on "-".
        yearTv.setText(curyear + "-" + (curmonth < 10 ? "0" + curmonth : curmonth));

        statisticsAdapter = new CheckOnStatisticsAdapter(mContext, groupDataList, this);
        recyclerViewCheckOn.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewCheckOn.setAdapter(statisticsAdapter);
        // The expandable adapter gets the same list objects as the grid adapter, which is why the
        // result callback clears and refills them instead of replacing them.
        myExpandAdapter = new StatisticsMyExpandAdapter(mContext, groupDataList, groupList);
        expandGroup.setAdapter(myExpandAdapter);
        myExpandAdapter.setOnStatisticsMyChildClickListener(onStatisticsMyChildClickListener);
        // Collapsing every other group keeps at most one group open at a time.
        expandGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                int groupCount = myExpandAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandGroup.collapseGroup(i);
                    }
                }
            }
        });
        expandGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                StatisticsMy.StatisticsRecord statisticsRecord = groupList.get(groupPosition).get(childPosition);
                // Returning true tells ExpandableListView the child click has been handled.
                return true;
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }

    /**
     * Calendar.MONTH is zero-based, so the increment turns March's index 2 into the one-based 3
     * used everywhere else here.
     */
    private void getDate(){
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curmonth++;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The detail screen's status for each summary row (groupDataList order): 1 出勤, 6 休息, 2 迟到,
     * 3 早退, 5 缺卡, 4 旷工, 9 外勤.
     */
    public static final int[] DETAIL_STATUS = {1, 1, 1, 6, 2, 3, 5, 4, 9};

    /**
     * The position is an index into DETAIL_STATUS, so that array must keep the same length and
     * order as groupDataList; tapping position 4 (迟到) opens the detail screen with status 2 for
     * curyear/curmonth and the stored user id.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        StatisticsPersonNumDetailActivity.startActivity(mContext, DETAIL_STATUS[position], curyear, curmonth, SharedPreferencesUtil.getInstance().getInt("id"));
    }

    @Override
    public void attachView() {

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

    /**
     * Both buttons move the label by one month, update curyear/curmonth from it and refetch; only
     * the add button checks against today's month.
     */
    @OnClick({R.id.img_add, R.id.img_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // The label is stepped one month forward, then compared with today's month
                // before anything changes.
                String dateString1 = DateUtil.dateFormat(yearTv.getText().toString(), 1);
                // Today's side of the comparison is built from the saved cal without zero padding
                // (month index 2 becomes "3"); only results 1 or 2 let the step go ahead.
                int dateCompareSizeMonth = TimeUtil.getTimeDateCompareSizeMonth(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1), dateString1);
                if (dateCompareSizeMonth == 1 || dateCompareSizeMonth == 2) {
                    yearTv.setText(dateString1);
                    if (!TextUtils.isEmpty(dateString1)) {
                        String[] split = dateString1.split("-");
                        // The state and the request change only when the label splits into exactly
                        // a year and a month.
                        if (split.length == 2) {
                            curyear = Integer.parseInt(split[0]);
                            curmonth = Integer.parseInt(split[1]);

                            showDialog();
                            statisticsPresenter.getUserStatisticList(Integer.parseInt(split[0]), Integer.parseInt(split[1]) < 10 ? "0" + Integer.parseInt(split[1]) : "" + Integer.parseInt(split[1]));
                        }
                    }
                } else {
                    ToastUtils.showToast("不可以选择未来时间");
                }
                break;
            case R.id.img_reduce:
                // The label is replaced before the empty and format checks, so an empty or
                // malformed result still changes the label but loads nothing.
                String dateStringReduce = DateUtil.dateFormat(yearTv.getText().toString(), -1);
                yearTv.setText(dateStringReduce);
                if (!TextUtils.isEmpty(dateStringReduce)) {
                    String[] split = dateStringReduce.split("-");
                    if (split.length == 2) {
                        curyear = Integer.parseInt(split[0]);
                        curmonth = Integer.parseInt(split[1]);

                        showDialog();
                        statisticsPresenter.getUserStatisticList(Integer.parseInt(split[0]), Integer.parseInt(split[1]) < 10 ? "0" + Integer.parseInt(split[1]) : "" + Integer.parseInt(split[1]));
                    }
                }
                break;
        }
    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    public void getUserStatisticList(CheckOn.CheckOnStatisticData data) {
        dismissDialog();
        statisticsAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the nine summary rows and their nine record lists in the same order; a null or
     * empty record list is stored as a fresh empty list, so groupList.get(i) never returns null
     * for i in 0 to 8.
     */
    @Override
    public void getUserStatisticList(StatisticsMy.StatisticsMyData data) {
        dismissDialog();
        // Both lists are cleared first so a new month never mixes with the previous month's rows;
        // with null data they stay empty and this method refreshes no adapter.
        groupDataList.clear();
        groupList.clear();
        if (data != null) {
            groupDataList.add(new Statistics("平均工时", data.workHour + "小时", data.workHour));
            groupDataList.add(new Statistics("出勤天数", data.attendanceDay + "天", data.attendanceDay));
            groupDataList.add(new Statistics("出勤班次", "共" + data.attendanceShift + "次", data.attendanceShift));
            groupDataList.add(new Statistics("休息天数", data.restDay + "天", data.restDay));
            groupDataList.add(new Statistics("迟到", data.lateCount + "次", data.lateCount));
            groupDataList.add(new Statistics("早退", data.earlyCount + "次", data.earlyCount));
            groupDataList.add(new Statistics("缺卡", data.lackCount + "次", data.lackCount));
            groupDataList.add(new Statistics("旷工", data.absentCount + "天", data.absentCount));
            groupDataList.add(new Statistics("外勤", data.outCount + "次", data.outCount));

            if (data.workHourRecord != null && data.workHourRecord.size() > 0) {
                groupList.add(data.workHourRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> workHourRecordOther = new ArrayList<>();
                groupList.add(workHourRecordOther);
            }
            if (data.attendanceDayRecord != null && data.attendanceDayRecord.size() > 0) {
                groupList.add(data.attendanceDayRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> attendanceDayRecordOther = new ArrayList<>();
                groupList.add(attendanceDayRecordOther);
            }
            if (data.attendanceShiftRecord != null && data.attendanceShiftRecord.size() > 0) {
                groupList.add(data.attendanceShiftRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> attendanceShiftRecordOther = new ArrayList<>();
                groupList.add(attendanceShiftRecordOther);
            }
            if (data.restDayRecord != null && data.restDayRecord.size() > 0) {
                groupList.add(data.restDayRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> attendanceShiftRecordOther = new ArrayList<>();
                groupList.add(attendanceShiftRecordOther);
            }
            if (data.lateRecord != null && data.lateRecord.size() > 0) {
                groupList.add(data.lateRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> lateRecordOther = new ArrayList<>();
                groupList.add(lateRecordOther);
            }
            if (data.ealryRecord != null && data.ealryRecord.size() > 0) {
                groupList.add(data.ealryRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> clockRecordOther = new ArrayList<>();
                groupList.add(clockRecordOther);
            }
            if (data.lackRecord != null && data.lackRecord.size() > 0) {
                groupList.add(data.lackRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> clockRecordOther = new ArrayList<>();
                groupList.add(clockRecordOther);
            }
            if (data.absentRecord != null && data.absentRecord.size() > 0) {
                groupList.add(data.absentRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> clockRecordOther = new ArrayList<>();
                groupList.add(clockRecordOther);
            }
            if (data.outClockRecord != null && data.outClockRecord.size() > 0) {
                groupList.add(data.outClockRecord);
            } else {
                List<StatisticsMy.StatisticsRecord> clockRecordOther = new ArrayList<>();
                groupList.add(clockRecordOther);
            }

            // Both adapters read the same lists, so both are notified after the rebuild.
            myExpandAdapter.notifyDataSetChanged();
            statisticsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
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
     * An expired login wipes all stored preferences, finishes every tracked activity and opens the
     * login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Opens the per-day clock screen for a tapped record; records that are null or have an empty
     * attendanceDate are ignored.
     */
    StatisticsMyExpandAdapter.OnStatisticsMyChildClickListener onStatisticsMyChildClickListener = new StatisticsMyExpandAdapter.OnStatisticsMyChildClickListener() {
        @Override
        public void onStatisticsMyChildClick(StatisticsMy.StatisticsRecord record) {
            if (null != record) {
                if (!TextUtils.isEmpty(record.attendanceDate)) {
                    StatisticsClockActivity.startActivity(mContext, record.attendanceDate, SharedPreferencesUtil.getInstance().getInt("id"));
                }
            }
        }
    };
}
