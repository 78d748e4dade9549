/*
 * Shows the signed-in user's task statistics over a date range as two charts: a pie chart of
 * ordinary tasks and a bar chart of performance tasks. getDate sets a default range from one year
 * back to today, configViews shows it, and initDatas asks the presenter for both counts and wires
 * up the charts. The presenter answers through getWorkTaskCounts and getWorkTaskCountBar, which
 * redraw the charts and keep the lists that a chart tap passes on to TaskItemStatisticsActivity.
 * Picking a new start or end date in showSetDateDialog updates the range fields and repeats both
 * requests.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CommonTaskCount;
import com.galbeza.zhihuioa.bean.WorkTaskCount;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsMyContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsMyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.BarChartStatisticsView;
import com.galbeza.zhihuioa.view.statistics.task.PieChartStatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.xclcharts.chart.BarData;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.MathHelper;

public class TaskStatisticsMyFragment extends BaseFragment implements OnRvItemClickListener, TaskStatisticsMyContract.View {


    /**
     * Paging values never change here, so every request sends page 1 with 10 rows.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    private Calendar cal;
    /**
     * The start fields and the end fields (curyear, curmonth, curday) form the range used in every
     * request string and in the extras sent to the detail screen. Months are stored one-based.
     */
    private int curyear;//当前年
    private int curmonth;//当前月份
    private int curday;//当前日
    private int curYearStart;//开始年
    private int curMonthStart;//开始月份
    private int curDayStart;//开始日

    private PieChartStatisticsView view;
    private BarChartStatisticsView barView;
    @Inject
    TaskStatisticsMyPresenter taskStatisticsMyPresenter;

    /**
     * Maps a task status code to a pie slice color. Only codes 1 to 6 have entries.
     */
    private Map<Integer, Integer> colorMap;

    /**
     * These are the last lists received from the presenter. They stay null until the first reply
     * and are read by the chart touch listeners.
     */
    private ArrayList<WorkTaskCount.PerformenceTask> performenceTaskList;
    private ArrayList<CommonTaskCount.CommonTask> commonTaskList;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void attachView() {
        taskStatisticsMyPresenter.attachView(this);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initDatas() {
        taskStatisticsMyPresenter.attachView(this);
        showDialog();
        // Both requests read the range set by getDate, so configViews must have run first. Type 2
        // pairs with the ordinary-task pie chart and type 1 with the performance bar chart,
        // matching the extras sent on a tap. One loading dialog covers both requests because each
        // reply dismisses it.
        taskStatisticsMyPresenter.getUserStatisticList(curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00",
                curyear + "-" + curmonth + "-" + curday + " 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"), 2, pageNumber, pageCount);
        taskStatisticsMyPresenter.getPerformanceTaskCount(curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00",
                curyear + "-" + curmonth + "-" + curday + " 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"), 1, pageNumber, pageCount);


        // getWorkTaskCounts picks slice colors from this map by status code.
        colorMap = new HashMap<>();
        colorMap.put(1, Color.rgb(239, 119, 59));
        colorMap.put(2, Color.rgb(91, 173, 255));
        colorMap.put(3, Color.rgb(11, 134, 18));
        colorMap.put(4, Color.rgb(122, 200, 65));
        colorMap.put(5, Color.rgb(32, 154, 139));
        colorMap.put(6, Color.rgb(98, 91, 223));


        view = parentView.findViewById(R.id.my_task_statistics);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only lifting the finger opens the detail screen. Other actions return false. The
                // range strings are built the same way as the ones sent to the presenter.
                if (event.getAction() == MotionEvent.ACTION_UP) {//ACTION_UP
                    Intent intent = new Intent(mContext, TaskItemStatisticsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("startTime", curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00");
                    intent.putExtra("endTime", curyear + "-" + curmonth + "-" + curday + " 23:59:59");
                    // Maps status name to count. A duplicate name keeps the last count. The map is
                    // empty if no reply has arrived yet or the list was empty.
                    HashMap<String, Integer> map = new HashMap<>();
                    if (null != commonTaskList && commonTaskList.size() > 0) {
                        for (CommonTaskCount.CommonTask task : commonTaskList) {
                            map.put(task.statusName, task.count);
                        }
                    }
                    intent.putExtra("taskCountMap", map);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        barView = parentView.findViewById(R.id.my_task_statistics_bar);
        barView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {//ACTION_UP
                    Intent intent = new Intent(mContext, TaskItemStatisticsActivity.class);
                    // Type 1 marks the performance-task view, mirroring the type used in the
                    // presenter call.
                    intent.putExtra("type", 1);
                    intent.putExtra("startTime", curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00");
                    intent.putExtra("endTime", curyear + "-" + curmonth + "-" + curday + " 23:59:59");
                    HashMap<String, Integer> map = new HashMap<>();

                    if (null != performenceTaskList && performenceTaskList.size() > 0) {
                        for (WorkTaskCount.PerformenceTask task : performenceTaskList) {
                            map.put(task.statusName, task.count);
                        }
                    }
                    intent.putExtra("taskCountMap", map);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        view.setTitle("  普通任务");
        barView.setTitle("  绩效任务");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_statistics_my;
    }


    @Override
    public void configViews() {
        // The range fields must be filled before the labels show them. The labels leave out the
        // time of day.
        getDate();

        tvStartTime.setText(curYearStart + "-" + curMonthStart + "-" + curDayStart);
        tvEndTime.setText(curyear + "-" + curmonth + "-" + curday);
    }

    /**
     * 得到当前日期
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 after the increment
        // below.
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curmonth += 1;

        // The default start is the same month and day one year before today.
        curYearStart = curyear - 1;
        curMonthStart = curmonth;
        curDayStart = curday;

    }

    @OnClick({R.id.tv_end_time, R.id.img_end_time_add, R.id.img_end_time_reduce,
            R.id.tv_start_time, R.id.img_start_time_add, R.id.img_start_time_reduce
    })
    public void onViewClicked(View view) {
        // A date label and its add and reduce icons all open the same picker. Type 0 edits the end
        // date and type 1 edits the start date.
        switch (view.getId()) {
            case R.id.tv_end_time:
            case R.id.img_end_time_add:
            case R.id.img_end_time_reduce:
                showSetDateDialog(0);
                break;
            case R.id.tv_start_time:
            case R.id.img_start_time_add:
            case R.id.img_start_time_reduce:
                showSetDateDialog(1);
                break;
            default:
        }
    }


    @Override
    public void getWorkTaskCounts(CommonTaskCount.CommonTaskCountData commonTaskCountData) {
        dismissDialog();
        // For an empty list, the chart is cleared and commonTaskList holds the empty result.
        commonTaskList = commonTaskCountData.commonTask;
        if (!commonTaskCountData.commonTask.isEmpty()) {
            LinkedList<PieData> mPieData = new LinkedList<PieData>();
            for (CommonTaskCount.CommonTask task : commonTaskCountData.commonTask) {
                // Zero counts are skipped so that no empty slices are drawn.
                if (task.count != 0) {
                    // The value is the task's percentage of the total: 3 of 12 tasks gives 0.25
                    // times 100, which is 25.0. The slice label joins the status name and the
                    // count.
                    float angle = (float) (MathHelper.getInstance().div(
                            task.count, commonTaskCountData.commonTaskCount) * 100);
                    mPieData.add(new PieData(task.statusName, task.statusName + task.count, angle, colorMap.get(task.status)));
                }
            }
            view.setChartData(mPieData);
            view.invalidate();
        } else {
            view.setChartData(new LinkedList<PieData>());
            view.invalidate();
        }
    }

    @Override
    public void getWorkTaskCountBar(WorkTaskCount.WorkTaskCountData workTaskCountData) {
        dismissDialog();
        // The list is kept even when empty, so a later tap sends an empty map.
        performenceTaskList = workTaskCountData.performenceTask;
        if (!workTaskCountData.performenceTask.isEmpty()) {
            List<BarData> lstBarData = new LinkedList<>();
            List<Double> dataSeriesA = new LinkedList<>();
            List<String> labels = new LinkedList<>();
            int max = 0;
            for (WorkTaskCount.PerformenceTask task : workTaskCountData.performenceTask) {
                // Zero counts are left out of both the series and the labels so that the two stay
                // aligned. max tracks the tallest bar.
                if (task.count != 0) {
                    dataSeriesA.add((double) task.count);
                    labels.add(task.statusName);
                    if (task.count > max) {
                        max = task.count;
                    }
                }
            }
            BarData barDataA = new BarData("柱形渐显动画", dataSeriesA, Color.rgb(53, 106, 246));
            lstBarData.add(barDataA);
            barView.setChartData(lstBarData);
            barView.setChartLabels(labels);
            barDataA.setKey("1");
            // The axis runs from 0 to 1.2 times the tallest bar in steps of 0.3 times it. With a
            // max of 10 the axis tops out at 12 in steps of 3, giving four steps.
            barView.setDataAxis(max * 1.2d, 0d, 0.3d * max);
            barView.invalidate();
        } else {
            // Clearing the data and the labels together stops the chart from keeping bars from an
            // earlier range.
            barView.setChartData(new LinkedList<BarData>());
            barView.setChartLabels(new LinkedList<String>());
            barView.invalidate();
        }
    }

    @Override
    public void showError() {
        dismissDialog();

    }

    @Override
    public void showError(String errorMsg) {
        // The loading dialog is closed before the message shows, because a failed request sends no
        // chart reply to dismiss it.
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void tokenExceed() {
        // When the session has expired, stored preferences are cleared, every activity is closed,
        // and then login opens. The login screen therefore starts without the saved id that the
        // requests here read.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // 清除SharedPreferences
        SharedPreferencesUtil.getInstance().removeAll();
        // 销毁所有的活动
        ActivityCollector.finishAll();
        // 重新登录
        LoginActivity.startActivity(mContext);
    }

    /**
     * 选择时间对话框
     */
    private void showSetDateDialog(int type) {
        // Type 0 picks the end date and checks it against the stored start. Type 1 picks the start
        // date and checks it against the stored end.
        if (type == 0) {
            // The picker opens on the stored end date, with its month turned back to zero-based.
            DatePickerDialog dia1 = new DatePickerDialog(this.mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker DatePicker, int startYear, int startMonth, int startDay) {
                    // The start string comes from the stored fields and the end string from the
                    // picked date. DatePicker months are zero-based, hence the +1.
                    String startTime = curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00";
                    String endTime = startYear + "-" + (startMonth + 1) + "-" + startDay + " 23:59:59";
                    // A result of 1 is taken to mean the start lies after the end. The error toast
                    // then shows and the range stays unchanged.
                    if (TimeUtil.getTimeCompareSize(startTime, endTime) == 1) {
                        showError("结束时间不能早于开始时间");
                    } else {
                        tvEndTime.setText(startYear + "-" + (startMonth + 1) + "-" + startDay);
                        // The fields change only after the check passes, so a rejected pick leaves
                        // both the label and later requests on the old range.
                        curyear = startYear;
                        curmonth = (startMonth + 1);
                        curday = startDay;

                        showDialog();
                        taskStatisticsMyPresenter.getUserStatisticList(startTime, endTime, SharedPreferencesUtil.getInstance().getInt("id"), 2, pageNumber, pageCount);
                        taskStatisticsMyPresenter.getPerformanceTaskCount(startTime, endTime, SharedPreferencesUtil.getInstance().getInt("id"), 1, pageNumber, pageCount);
                    }
                }
            }, curyear, curmonth - 1, curday);
            dia1.show();
        }

        if (type == 1) {
            // This picker opens on the stored start date.
            DatePickerDialog dia1 = new DatePickerDialog(this.mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker DatePicker, int startYear, int startMonth, int startDay) {
                    String startTime = startYear + "-" + (startMonth + 1) + "-" + startDay + " 00:00:00";
                    String endTime = curyear + "-" + curmonth + "-" + curday + " 23:59:59";
                    if (TimeUtil.getTimeCompareSize(startTime, endTime) == 1) {
                        showError("结束时间不能早于开始时间");
                    } else {
                        tvStartTime.setText(startYear + "-" + (startMonth + 1) + "-" + startDay);
                        // As with the end date, the stored start changes only after a valid pick,
                        // and both charts are then re-requested over the new range.
                        curYearStart = startYear;
                        curMonthStart = (startMonth + 1);
                        curDayStart = startDay;

                        showDialog();
                        taskStatisticsMyPresenter.getUserStatisticList(startTime, endTime, SharedPreferencesUtil.getInstance().getInt("id"), 2, pageNumber, pageCount);
                        taskStatisticsMyPresenter.getPerformanceTaskCount(startTime, endTime, SharedPreferencesUtil.getInstance().getInt("id"), 1, pageNumber, pageCount);
                    }
                }
            }, curYearStart, curMonthStart - 1, curDayStart);
            dia1.show();
        }

    }
}
