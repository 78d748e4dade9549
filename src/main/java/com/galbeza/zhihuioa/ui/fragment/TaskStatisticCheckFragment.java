/*
 * Shows a monthly check statistic: a pie chart of checked against unchecked counts, and a list of
 * check records for the selected month. configViews builds a horizontal month strip starting from
 * the current year, selects the current month, and prepends earlier years as the user scrolls to
 * its left edge. curDate, formatted as year, two-digit month and day 01, is the single request
 * key. It is sent to both presenter calls in initDatas, on a month click, and whenever the
 * fragment becomes visible again. The presenter answers through showEvaluateUserList for the chart
 * and showEvaluateList for the list; error, completion and token-expiry callbacks close the
 * loading dialog.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheckUser;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskStatisticsCheckAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsCheckContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCheckPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.xclcharts.chart.PieData;

public class TaskStatisticCheckFragment extends BaseFragment implements TaskStatisticsCheckContract.View, OnRvItemClickListener {

    @BindView(R.id.statistics_circle_view)
    CircleChartStatisticsView circleChart;

    @BindView(R.id.tv_checked_num)
    TextView checkNumTv;

    @BindView(R.id.tv_check_no_num)
    TextView checkNumNoTv;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewCheck;

    @BindView(R.id.recyclerView_month)
    RecyclerView recyclerViewMonth;

    private Calendar cal; // 用来装日期的
    private int curYear, curMonth, curDay;
    /**
     * Request key in the form year-MM-01, rebuilt whenever the selected month changes.
     */
    private String curDate;

    /**
     * Twelve entries per year, oldest year first; earlier years are inserted at the front.
     */
    private List<Month> months = new ArrayList<>();
    private int pageNumber = 1;
    private int pageCount = 10;
    private boolean isMonthChange = false;
    /**
     * Position of the selected month in months. It must shift when a year is prepended.
     */
    private int monthIndex; //月份选择index
    private ScheduleWeekAdapter monthAdapter;

    /**
     * Unpadded "year-month-day" bounds of the selected month, set only when TimeUtil returns a
     * nonzero day count.
     */
    private String startMonth;
    private String endMonth;

    private TaskStatisticsCheckAdapter taskStatisticsCheckAdapter;
    private List<TaskStatisticsCheck.TaskStatisticsCheckData> statisticsCheckData = new ArrayList<>();

    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);
        curDay = cal.get(Calendar.DATE);
        curMonth = curMonth + 1;
    }

    public static TaskStatisticCheckFragment newInstance() {
        return new TaskStatisticCheckFragment();
    }

    /**
     * Filled by the Dagger component built in setupActivityComponent.
     */
    @Inject
    TaskStatisticsCheckPresenter taskStatisticsCheckPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_statistics_form_check;
    }

    /**
     * Attaches this view to the presenter, then shows the loading dialog and requests both the
     * user counts and the list for curDate.
     */
    @Override
    public void initDatas() {
        taskStatisticsCheckPresenter.attachView(this);

        try {
            showDialog();
            taskStatisticsCheckPresenter.getTaskCheckUserList(curDate);
            taskStatisticsCheckPresenter.getTaskCheckList(curDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configViews() {
        getDate();
        // The month is zero-padded, so month 3 becomes "-03-" and month 11 stays "-11-", with the
        // day always "01".
        curDate = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-01";

        addMonth(curYear);
        monthAdapter = new ScheduleWeekAdapter(mContext, months, itemMClickListener);
        recyclerViewMonth.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMonth.setLayoutManager(layoutManager);
        recyclerViewMonth.setAdapter(monthAdapter);

        // Selects the current month and scrolls to it. The lookup also sets startMonth and
        // endMonth as a side effect.
        int indexMonth = indexMonth();
        if(indexMonth != -1) {
            monthIndex = indexMonth;
            monthAdapter.setPos(indexMonth);
            monthAdapter.notifyDataSetChanged();
            recyclerViewMonth.scrollToPosition(indexMonth);
        }
        recyclerViewMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(-1) is false only at the left edge, which is where an
                // earlier year is prepended. Because this happens only while the first year is
                // above 2000, the earliest year ever added is 2000.
                if (!recyclerViewMonth.canScrollHorizontally(-1)) {
                    if (months == null || months.size() <= 0) {
                        return;
                    } else if (months.get(0).year > 2000) {
                        addMonth(months.get(0).year - 1);
                    }
                }
            }
        });

        taskStatisticsCheckAdapter = new TaskStatisticsCheckAdapter(mContext, statisticsCheckData, this);
        recyclerViewCheck.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // setStackFromEnd makes the list fill from the bottom of its viewport.
        linearLayoutManager.setStackFromEnd(true);
        recyclerViewCheck.setLayoutManager(linearLayoutManager);
        recyclerViewCheck.setAdapter(taskStatisticsCheckAdapter);
    }

    /**
     * Builds the twelve months of the given year and puts them before the existing entries. Once
     * the adapter exists, the selection is moved forward by twelve so that the same month stays
     * selected; for example, monthIndex 5 becomes 17 after one year is prepended.
     */
    private void addMonth(int year) {
        List<Month> list = new ArrayList<>();
        Month month1 = new Month(year, 1, "一月");
        list.add(month1);
        Month month2 = new Month(year, 2, "二月");
        list.add(month2);
        Month month3 = new Month(year, 3, "三月");
        list.add(month3);
        Month month4 = new Month(year, 4, "四月");
        list.add(month4);
        Month month5 = new Month(year, 5, "五月");
        list.add(month5);
        Month month6 = new Month(year, 6, "六月");
        list.add(month6);
        Month month7 = new Month(year, 7, "七月");
        list.add(month7);
        Month month8 = new Month(year, 8, "八月");
        list.add(month8);
        Month month9 = new Month(year, 9, "九月");
        list.add(month9);
        Month month10 = new Month(year, 10, "十月");
        list.add(month10);
        Month month11 = new Month(year, 11, "十一月");
        list.add(month11);
        Month month12 = new Month(year, 12, "十二月");
        list.add(month12);
        if (months != null && months.size() > 0) {
            months.addAll(0, list);
        } else {
            months.addAll(list);
        }
        if (monthAdapter != null) {
            if (months != null && months.size() > 0 && monthIndex < months.size()) {
                monthAdapter.setPos(list.size() + monthIndex);
                monthIndex = list.size() + monthIndex;
            }

            monthAdapter.notifyDataSetChanged();
        }

    }

    // 查找当前月份index
    public int indexMonth() {
        if (months != null && months.size() > 0) {
            for (int i = 0; i < months.size(); i++) {
                if (curYear == months.get(i).year) {
                    if (curMonth == months.get(i).month) {
                        int monthDays = TimeUtil.getMonthOfDay(months.get(i).year, months.get(i).month);
                        if (monthDays != 0) {
                            startMonth = months.get(i).year + "-" + months.get(i).month + "-1";
                            endMonth = months.get(i).year + "-" + months.get(i).month + "-" + monthDays;
                        }
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Handles a tap on a month: it moves the highlight, updates the year-and-month header,
     * recomputes the month bounds and curDate, then requests both data sets again.
     */
    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, Object data) {
            isMonthChange = true;
            monthIndex = pos;
            monthAdapter.setPos(pos);
            monthAdapter.notifyDataSetChanged();
            tvYear.setText(months.get(pos).year + "年" + months.get(pos).month + "月");

            Month month = months.get(pos);
            if (month != null) {
                int monthDays = TimeUtil.getMonthOfDay(months.get(pos).year, months.get(pos).month);
                if (monthDays != 0) {
                    startMonth = months.get(pos).year + "-" + months.get(pos).month + "-1";
                    endMonth = months.get(pos).year + "-" + months.get(pos).month + "-" + monthDays;
                }
            }

            curDate = month.year + "-" + (month.month < 10 ? "0" + month.month : month.month) + "-01";
            try {
                showDialog();
                taskStatisticsCheckPresenter.getTaskCheckUserList(curDate);
                taskStatisticsCheckPresenter.getTaskCheckList(curDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {

    }

    // 获取考核统计列表
    @Override
    public void showEvaluateList(ArrayList<TaskStatisticsCheck.TaskStatisticsCheckData> data) {
        dismissDialog();
        statisticsCheckData.clear();
        if (data != null && data.size() > 0) {
            statisticsCheckData.addAll(data);
        }
        taskStatisticsCheckAdapter.setData(statisticsCheckData);
        taskStatisticsCheckAdapter.notifyDataSetChanged();
    }

    // 显示考核统计
    @Override
    public void showEvaluateUserList(TaskStatisticsCheckUser.TaskStatisticsCheckUserData data) {
        dismissDialog();
        if (data != null) {
            LinkedList<PieData> mPieDataList = new LinkedList<>();
            int total = data.checkNum + data.noCheckNum;
            double checkNum = data.checkNum;
            double center = total == 0 ? 0 : ((checkNum / total) * 100);
            PieData pieData1 = new PieData("", center, mContext.getResources().getColor(R.color.tab_check));
            PieData pieData2 = new PieData("", 100 - center, Color.rgb(230, 235, 254));
            mPieDataList.add(pieData1);
            mPieDataList.add(pieData2);
            circleChart.setData(mPieDataList);
            circleChart.setCenterText("总人数\n" + (data.checkNum + data.noCheckNum));
            circleChart.invalidate();
            checkNumTv.setText(data.checkNum + "");
            checkNumNoTv.setText(data.noCheckNum + "");
        }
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

    /**
     * Shows the expiry message, clears every stored preference, finishes all tracked activities
     * and opens the login screen.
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
    public void onItemClick(View view, int position, Object data) {

    }

    /**
     * Detaches the view from the presenter so that no callbacks reach this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskStatisticsCheckPresenter != null) {
            taskStatisticsCheckPresenter.detachView();
        }
    }

    /**
     * The parent switches children by hide and show, so this fragment reloads both data sets for
     * curDate each time it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                showDialog();
                taskStatisticsCheckPresenter.getTaskCheckUserList(curDate);
                taskStatisticsCheckPresenter.getTaskCheckList(curDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
