/*
 * Shows a pie chart of task counts per status over a date range and lets the user move either end
 * of the range with date pickers. getDate, run from configViews, sets the six range fields before
 * initDatas builds the first request; if it has not run they are still zero. The presenter answers
 * through the view callbacks, mainly getWorkTaskCount, which redraws the chart and keeps the list
 * for later taps. The same fields feed the labels, every request string, the pickers and the
 * chart-tap intent, and hold months as 1–12.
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
import com.galbeza.zhihuioa.bean.WorkTaskCount;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsPerformanceContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsPerformancePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.PieChartStatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

import org.xclcharts.chart.PieData;
import org.xclcharts.common.MathHelper;

/**
 * Acts as the contract's view for the presenter; onItemClick and lazyLoad are empty, so all
 * loading is driven from initDatas and the date pickers.
 */
public class TaskStatisticsPerformanceFragment extends BaseFragment implements OnRvItemClickListener, TaskStatisticsPerformanceContract.View {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Only read inside getDate to take today's date.
     */
    private Calendar cal;
    @Inject
    TaskStatisticsPerformancePresenter taskStatisticsPerformancePresenter;
    /**
     * End of the range: year, month (1–12) and day, shown in tvEndTime.
     */
    private int curyear;
    private int curmonth;
    private int curday;
    /**
     * Start of the range, same convention, shown in tvStartTime.
     */
    private int curMonthStart;
    private int curDayStart;

    private int curYearStart;

    /**
     * Paging values are fixed at page 1, size 10 and sent unchanged with every request.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    private PieChartStatisticsView view;
    /**
     * Maps a task status code to its slice colour; filled in initDatas, so it must exist before
     * getWorkTaskCount builds slices.
     */
    private Map<Integer, Integer> colorMap;
    /**
     * Last result, reused when the chart is tapped; an empty result replaces it too.
     */
    public ArrayList<WorkTaskCount.PerformenceTask> performenceTaskList;
    /**
     * Builds the office component on top of the app component and injects the presenter field
     * through it.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {
        // Lets the presenter call back into this fragment.
        taskStatisticsPerformancePresenter.attachView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_statistics_performance;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void initDatas() {

        // Attaching again right before the first request makes sure the reply has a view to reach.
        taskStatisticsPerformancePresenter.attachView(this);

        // Range strings are unpadded, e.g. an end of March 5 gives "…-3-5 23:59:59", starting at
        // 00:00:00 so whole days are covered; the user id comes from the "id" preference and the
        // constant 1 matches the "type" extra sent on tap.
        taskStatisticsPerformancePresenter.getStatisticEveryDayDepartList(curYearStart+"-"+curMonthStart+"-"+curDayStart+" 00:00:00",curyear+"-"+curmonth+"-"+curday+" 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"),1,pageNumber,pageCount);
        colorMap = new HashMap<>();
        // chart colour for each task status code

        colorMap.put(1, Color.rgb(239,119,59));
        colorMap.put(2, Color.rgb(91,173,255));
        colorMap.put(3, Color.rgb(11, 134, 18));
        colorMap.put(4, Color.rgb(122,200,65));
        colorMap.put(5, Color.rgb(32,154,139));
        colorMap.put(6, Color.rgb(98,91,223));
        // The chart view is looked up by hand from the inflated layout rather than bound.
        view = parentView.findViewById(R.id.performance_statistics);

        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger release opens the detail screen; returning false leaves the event
                // unconsumed so the view still handles it.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    Intent intent = new Intent(mContext, TaskItemStatisticsActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("startTime",curYearStart+"-"+curMonthStart+"-"+curDayStart+" 00:00:00");
                    intent.putExtra("endTime",curyear+"-"+curmonth+"-"+curday+" 23:59:59");
                    // Keyed by status name, so two entries with the same name keep the later
                    // count; a null or empty list sends an empty map.
                    HashMap map=new HashMap();
                    if(performenceTaskList!=null&&performenceTaskList.size()>0){
                        for (WorkTaskCount.PerformenceTask performenceTask : performenceTaskList) {
                            map.put(performenceTask.statusName,performenceTask.count);
                        }
                    }
                    intent.putExtra("taskCountMap",map);
                    startActivity(intent);
                }

                return false;
            }
        });
    }
    /**
     * Calendar.MONTH is 0-based, hence the increment; the default start is the same month and day
     * one year earlier.
     */
    private void getDate(){
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
         curday = cal.get(Calendar.DAY_OF_MONTH);
        curmonth++;
        curYearStart = curyear-1 ;
        curMonthStart = curmonth ;
        curDayStart = curday ;
    }
    @Override
    public void configViews() {
        getDate();

        tvStartTime.setText(curYearStart+"-"+curMonthStart+"-"+curDayStart);
        tvEndTime.setText(curyear+"-"+curmonth+"-"+curday);

    }

    /**
     * The add and reduce icons do not step the date; they open the same picker as the label beside
     * them (0 for end, 1 for start).
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.img_start_time_add, R.id.img_start_time_reduce, R.id.img_end_time_add, R.id.img_end_time_reduce})
    public void onViewClicked(View view) {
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

        }
    }

    /**
     * An empty list clears the previous chart.
     */
    @Override
    public void getWorkTaskCount(WorkTaskCount.WorkTaskCountData countData) {
        // Stored even when empty, so a later tap sends an empty map instead of stale counts.
        performenceTaskList = countData.performenceTask;
        if(!countData.performenceTask.isEmpty()){
            LinkedList<PieData> chartData = new LinkedList<PieData>();
            for (WorkTaskCount.PerformenceTask performenceTask : countData.performenceTask) {
                // Zero counts are skipped so the chart has no empty slices.
                if(performenceTask.count==0){
                    continue;
                }
                // Share of the overall total as a percentage: a count of 3 with
                // performenceTaskCount 12 gives 0.25 × 100 = 25.
                float retio = MathHelper.getInstance().div(performenceTask.count,countData.performenceTaskCount)*100f;
                // Label is the status name followed by its count; colour is chosen by status code
                // from colorMap.
                PieData pieData = new PieData(performenceTask.statusName, performenceTask.statusName+performenceTask.count, retio, colorMap.get(performenceTask.status));
                chartData.add(pieData);
            }
            view.setChartData(chartData);
            view.invalidate();
        } else {
            view.setChartData(new LinkedList<PieData>());
            view.invalidate();
        }
    }

    @Override
    public void showError() {
        // Only closes the loading dialog opened before a request.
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
     * On an expired login: clears every stored preference, closes all tracked activities and opens
     * the login screen.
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
     * 设置日期   0为end 1为start
     */
    private void showSetDateDialog(int dateType) {

        // End picker: the new end (at 23:59:59) is checked against the current start (at
        // 00:00:00), so a one-day range passes; a result of 1 is taken as start after end and
        // rejected.
        if (dateType == 0) {
            new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    String time1 = curYearStart + "-" + curMonthStart + "-" + curDayStart+" 00:00:00";
                    String time2 = year + "-" + (month + 1) + "-" + day+" 23:59:59";
                    if (TimeUtil.getTimeCompareSize(time1, time2) == 1) {
                        showError("结束时间不能早于开始时间");
                        return;
                    }
                    tvEndTime.setText(year + "-" + (month + 1) + "-" + day);
                    // Fields change only after the check passes, so a rejected pick leaves the
                    // range and label as they were.
                    curyear=year ;curmonth=(month + 1) ;curday=day ;
                    // The loading dialog is closed again by complete or showError.
                    showDialog();
                    taskStatisticsPerformancePresenter.getStatisticEveryDayDepartList(curYearStart+"-"+curMonthStart+"-"+curDayStart+" 00:00:00",curyear+"-"+curmonth+"-"+curday+" 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"),1,pageNumber,pageCount);
                }
            }, curyear, (curmonth-1), curday).show();
        }
        if (dateType == 1) {
            new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Start picker: same check with roles swapped, the new start against the
                    // current end.
                    String time2 = year + "-" + (month + 1) + "-" + day+" 00:00:00";
                    String time1 = curyear + "-" + curmonth + "-" + curday+" 23:59:59";
                    if (TimeUtil.getTimeCompareSize(time2, time1) == 1) {
                        showError("结束时间不能早于开始时间");
                        return;
                    }
                    tvStartTime.setText(year + "-" + (month + 1) + "-" + day);
                    curYearStart=year ;curMonthStart=(month + 1) ;curDayStart=day ;
                    showDialog();
                    taskStatisticsPerformancePresenter.getStatisticEveryDayDepartList(curYearStart+"-"+curMonthStart+"-"+curDayStart+" 00:00:00",curyear+"-"+curmonth+"-"+curday+" 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"),1,pageNumber,pageCount);
                }
            }, curYearStart, (curMonthStart-1), curDayStart).show();
        }
    }
}
