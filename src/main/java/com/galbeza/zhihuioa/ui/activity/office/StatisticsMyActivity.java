/*
 * Shows one user's attendance statistics for one month and lets the user step to the previous or
 * next month. Each load asks the injected presenter for that month's figures, and the result comes
 * back through getUserStatisticList. That method rebuilds two index-aligned lists in place: nine
 * summary items, and one child-record list per item. A grid and an expandable list both show the
 * summary items. The month on screen lives in curyear/curmonth and in the label text, which the
 * arrow buttons parse and rewrite. The first good load may auto-expand one group chosen by the
 * status extra.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.CheckOnStatisticsAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsMyExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsContract;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * 个人统计
 */
public class StatisticsMyActivity extends BaseActivity implements OnRvItemClickListener, StatisticsContract.View {

    @BindView(R.id.tv_1)
    TextView yearTv;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.expand_group)
    ExpandableListView expandGroup;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.recyclerView_check_on)
    RecyclerView recyclerViewCheckOn;
    /**
     * Adapter for the expandable list, built in configViews from the same two lists that
     * getUserStatisticList rebuilds.
     */
    private StatisticsMyExpandAdapter myExpandAdapter;
    /**
     * Nine summary items, in a fixed order, once data arrives. They serve as the grid cells and as
     * the group rows. Their indexes match groupList.
     */
    private List<Statistics> groupDataList = new ArrayList<>();
    /**
     * Child records, one list per summary item at the same index. A missing or empty record list
     * is stored as an empty list so that the indexes stay aligned.
     */
    private List<List<StatisticsMy.StatisticsRecord>> groupList = new ArrayList<>();

    @Inject
    StatisticsPresenter statisticsPresenter;
    private CheckOnStatisticsAdapter statisticsAdapter;

    private Calendar cal;
    /**
     * year and month are the values passed in the intent. curyear and curmonth track the month now
     * on screen, and the arrow buttons change them.
     */
    private int year, month, curyear, curmonth;
    private String realName;
    /**
     * status picks which group, if any, is auto-expanded on the first load. userId goes into every
     * request and every detail screen.
     */
    private int userId, status;
    /**
     * Stays true until the first non-null result arrives, so auto-expansion happens at most once.
     */
    private boolean isFirst = true;

    /**
     * Calendar.MONTH is zero-based, so the increment gives 1–12.
     */
    private void getDate() {
        //获取当前时间
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curmonth++;
    }

    /**
     * The extra keys written here must match those read back in initToolBar.
     */
    public static void startActivity(Context context, int status, int year, int month, int userId, String realName) {
        Intent intent = new Intent(context, StatisticsMyActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("userId", userId);
        intent.putExtra("realName", realName);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_my;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // A missing extra reads as -1. For status, -1 matches no auto-expand case.
        status = intent.getIntExtra("status", -1); //状态
        year = intent.getIntExtra("year", -1);
        month = intent.getIntExtra("month", -1);
        userId = intent.getIntExtra("userId", -1);
        realName = intent.getStringExtra("realName");

        // The screen opens on the month passed in. After that, only the arrow buttons change
        // curyear and curmonth.
        curyear = year;
        curmonth = month;
        setStatus(0);
        setTitle(realName);
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached and the loading dialog shown before the first request.
        // getUserStatisticList, complete and tokenExceed dismiss the dialog.
        statisticsPresenter.attachView(this);
        showDialog();
        statisticsPresenter.getUserStatisticList(curyear, curmonth, userId); //个人统计
    }

    @Override
    public void configViews() {
        // The label is written as year, a dash, then a two-digit month; 3 becomes "03".
        // onViewClicked reads this text back and splits it on "-", so the two formats must agree.
        yearTv.setText(curyear + "-" + (curmonth < 10 ? "0" + curmonth : curmonth));
        // The grid and the expandable list get the same groupDataList, so one rebuild and two
        // notify calls refresh both.
        statisticsAdapter = new CheckOnStatisticsAdapter(mContext, groupDataList, this);
        recyclerViewCheckOn.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewCheckOn.setAdapter(statisticsAdapter);
        myExpandAdapter = new StatisticsMyExpandAdapter(mContext, groupDataList, groupList);
        expandGroup.setAdapter(myExpandAdapter);
        //只允许展开一项
        myExpandAdapter.setOnStatisticsMyChildClickListener(onStatisticsMyChildClickListener);  //查看详细
        // When a group expands, every other group collapses. With nine groups, expanding 4
        // collapses 0–3 and 5–8.
        expandGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                int count = myExpandAdapter.getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != i) {
                        expandGroup.collapseGroup(j);  //实现仅能展开一项
                    }
                }
            }
        });

        expandGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                StatisticsMy.StatisticsRecord record = groupList.get(groupPosition).get(childPosition);
                return true;
            }
        });
    }

    /**
     * 获取每日数据详情-子项点击事件
     */
    StatisticsMyExpandAdapter.OnStatisticsMyChildClickListener onStatisticsMyChildClickListener = new StatisticsMyExpandAdapter.OnStatisticsMyChildClickListener() {
        @Override
        public void onStatisticsMyChildClick(StatisticsMy.StatisticsRecord record) {
            // A record with no attendance date opens nothing. Otherwise that day's clock details
            // open for this user.
            if (record != null && !TextUtils.isEmpty(record.attendanceDate)) {
                StatisticsClockActivity.startActivity(mContext, record.attendanceDate, userId);
            }
        }
    };

    @OnClick({R.id.img_add, R.id.img_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // DateUtil.dateFormat shifts the label text by +1 here (-1 in the other branch).
                // The result is shown even before it is checked.
                String yearStr1 = DateUtil.dateFormat(yearTv.getText().toString(), 1);
                yearTv.setText(yearStr1);
                if (!TextUtils.isEmpty(yearStr1)) {
                    String[] arr = yearStr1.split("-");
                    // Only text that splits into exactly two parts is used. A part that is not a
                    // plain integer makes parseInt throw. curyear and curmonth are updated before
                    // the request so that onItemClick opens details for the month shown.
                    if (arr.length == 2) {
                        curyear = Integer.parseInt(arr[0]);
                        curmonth = Integer.parseInt(arr[1]);
                        showDialog();
                        statisticsPresenter.getUserStatisticList(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), userId); //个人统计
                    }
                }
                break;
            case R.id.img_reduce:
                String yearStr2 = DateUtil.dateFormat(yearTv.getText().toString(), -1);
                yearTv.setText(yearStr2);
                if (!TextUtils.isEmpty(yearStr2)) {
                    String[] arr = yearStr2.split("-");
                    if (arr.length == 2) {
                        curyear = Integer.parseInt(arr[0]);
                        curmonth = Integer.parseInt(arr[1]);
                        showDialog();
                        statisticsPresenter.getUserStatisticList(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), userId); //个人统计
                    }
                }
                break;
        }
    }


    /**
     * The month shown has no figures: the lists are cleared as for a month with no data, so the
     * last month's are not left under the new month, and the empty layout is shown.
     */
    @Override
    public void showError() {
        getUserStatisticList((StatisticsMy.StatisticsMyData) null);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMsg) {
        // Clears both lists just as the no-argument version does, then shows the message as a
        // toast.
        getUserStatisticList((StatisticsMy.StatisticsMyData) null);
        ToastUtils.showToast(errorMsg);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void complete() {
        dismissDialog();
    }


    @Override
    public void tokenExceed() {
        // Dismisses the loading dialog and clears every stored preference before finishing all
        // activities and opening the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // position is the grid cell index and picks the matching entry of
        // StatisticsMyFragment.DETAIL_STATUS. The details open for the month now shown, not the
        // one passed in the intent.
        StatisticsPersonNumDetailActivity.startActivity(mContext, StatisticsMyFragment.DETAIL_STATUS[position], curyear, curmonth, userId);
    }

    @Override
    public void getUserStatisticList(CheckOn.CheckOnStatisticData statistics) {

    }

    @Override
    public void getUserStatisticList(StatisticsMy.StatisticsMyData statistics) {
        // Both lists are cleared and refilled in place, not replaced, because the adapters were
        // built with these same list objects. A null argument, as passed by showError, leaves both
        // lists empty.
        dismissDialog();
        groupDataList.clear();
        groupList.clear();
        if (statistics != null) {
            // Each summary item has a label, a display text with its unit and the raw count. The
            // order here fixes the group indexes that the auto-expand code uses.
            groupDataList.add(new Statistics("平均工时", statistics.workHour + "小时", statistics.workHour));
            groupDataList.add(new Statistics("出勤天数", statistics.attendanceDay + "天", statistics.attendanceDay));
            groupDataList.add(new Statistics("出勤班次", "共" + statistics.attendanceShift + "次", statistics.attendanceShift));
            groupDataList.add(new Statistics("休息天数", statistics.restDay + "天", statistics.restDay));
            groupDataList.add(new Statistics("迟到", statistics.lateCount + "次", statistics.lateCount));
            groupDataList.add(new Statistics("早退", statistics.earlyCount + "次", statistics.earlyCount));
            groupDataList.add(new Statistics("缺卡", statistics.lackCount + "次", statistics.lackCount));
            groupDataList.add(new Statistics("旷工", statistics.absentCount + "天", statistics.absentCount));
            groupDataList.add(new Statistics("外勤", statistics.outCount + "次", statistics.outCount));

            // An empty placeholder is added when records are missing. This keeps groupList at nine
            // entries, each at the same index as its summary item.
            if (statistics.workHourRecord != null && statistics.workHourRecord.size() > 0) {
                groupList.add(statistics.workHourRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> statisticsWorkHourRecordList = new ArrayList<>();
                groupList.add(statisticsWorkHourRecordList);
            }
            if (statistics.attendanceDayRecord != null && statistics.attendanceDayRecord.size() > 0) {
                groupList.add(statistics.attendanceDayRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> attendanceDayRecordList = new ArrayList<>();
                groupList.add(attendanceDayRecordList);
            }
            if (statistics.attendanceShiftRecord != null && statistics.attendanceShiftRecord.size() > 0) {
                groupList.add(statistics.attendanceShiftRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> attendanceShiftRecordList = new ArrayList<>();
                groupList.add(attendanceShiftRecordList);
            }
            if (statistics.restDayRecord != null && statistics.restDayRecord.size() > 0) {
                groupList.add(statistics.restDayRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> restDayRecordList = new ArrayList<>();
                groupList.add(restDayRecordList);
            }
            if (statistics.lateRecord != null && statistics.lateRecord.size() > 0) {
                groupList.add(statistics.lateRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> lateRecordList = new ArrayList<>();
                groupList.add(lateRecordList);
            }
            if (statistics.ealryRecord != null && statistics.ealryRecord.size() > 0) {
                groupList.add(statistics.ealryRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> ealryRecordList = new ArrayList<>();
                groupList.add(ealryRecordList);
            }
            if (statistics.lackRecord != null && statistics.lackRecord.size() > 0) {
                groupList.add(statistics.lackRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> lackRecordList = new ArrayList<>();
                groupList.add(lackRecordList);
            }
            if (statistics.absentRecord != null && statistics.absentRecord.size() > 0) {
                groupList.add(statistics.absentRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> absentRecordList = new ArrayList<>();
                groupList.add(absentRecordList);
            }
            if (statistics.outClockRecord != null && statistics.outClockRecord.size() > 0) {
                groupList.add(statistics.outClockRecord);
            } else {
                ArrayList<StatisticsMy.StatisticsRecord> outClockRecordList = new ArrayList<>();
                groupList.add(outClockRecordList);
            }

            // The flag is cleared only on a non-null result. If the first request fails, the next
            // successful month still auto-expands.
            if (isFirst) {
                isFirst = false;
                // status maps to a group index: 1 to 0, 2 to 4, 3 to 5, 4 to 6, 5 to 7 and 6 to 8.
                // Any other status expands nothing. A group is expanded only if it has records;
                // for example, status 2 with no late records leaves every group collapsed.
                if (status == 1) {  //平均工时
                    if (groupList != null && groupList.size() > 0) {
                        if (groupList.get(0) != null && groupList.get(0).size() > 0) {
                            expandGroup.expandGroup(0);
                        }
                    }
                } else if (status == 2) { //迟到
                    if (groupList != null && groupList.size() > 4) {
                        if (groupList.get(4) != null && groupList.get(4).size() > 0) {
                            expandGroup.expandGroup(4);
                        }
                    }
                } else if (status == 3) { //早退
                    if (groupList != null && groupList.size() > 5) {
                        if (groupList.get(5) != null && groupList.get(5).size() > 0) {
                            expandGroup.expandGroup(5);
                        }
                    }
                } else if (status == 4) { //缺卡
                    if (groupList != null && groupList.size() > 6) {
                        if (groupList.get(6) != null && groupList.get(6).size() > 0) {
                            expandGroup.expandGroup(6);
                        }
                    }
                } else if (status == 5) { //旷工
                    if (groupList != null && groupList.size() > 7) {
                        if (groupList.get(7) != null && groupList.get(7).size() > 0) {
                            expandGroup.expandGroup(7);
                        }
                    }
                } else if (status == 6) { //外勤
                    if (groupList != null && groupList.size() > 8) {
                        if (groupList.get(8) != null && groupList.get(8).size() > 0) {
                            expandGroup.expandGroup(8);
                        }
                    }
                }
            }
        }
        // Notifies only after both lists are fully rebuilt, so group and child counts agree; a null
        // month notifies the cleared lists too.
        myExpandAdapter.notifyDataSetChanged();
        statisticsAdapter.notifyDataSetChanged();
        // Non-null data always yields nine items, so the empty layout shows only after a null or
        // failed result.
        if (groupDataList != null && groupDataList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
