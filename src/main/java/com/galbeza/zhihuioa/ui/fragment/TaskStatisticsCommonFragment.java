/*
 * Shows a pie chart of task counts by status over a date range that defaults to the year ending
 * today, and lets the user move either end of the range with a date picker. configViews fills the
 * date fields and labels, and initDatas asks the injected presenter for counts and sets chart
 * colors and a touch handler. The presenter answers through the contract methods: getWorkTaskCount
 * draws the slices, and the other callbacks close the loading dialog. Each accepted pick updates
 * the range and sends a new request, and touching the chart opens a detail screen.
 */
package com.galbeza.zhihuioa.ui.fragment;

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
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsCommonContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCommonPresenter;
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

public class TaskStatisticsCommonFragment extends BaseFragment implements OnRvItemClickListener, TaskStatisticsCommonContract.View {
    /**
     * Chart looked up in initDatas. getWorkTaskCount redraws it, and it carries the touch handler
     * that opens the detail screen.
     */
    private PieChartStatisticsView view;
    private Calendar cal;
    /**
     * curyear, curmonth and curday hold the range end, and the three Start fields hold its
     * beginning. Months here are 1-based, unlike Calendar and DatePicker.
     */
    private int curyear;
    private int curmonth;
    private int curday;
    private int curMonthStart;
    private int curDayStart;
    private int curYearStart;
    /**
     * Slice color keyed by task status code; codes 1 to 6 have entries.
     */
    private Map<Integer, Integer> colorMap;
    /**
     * Paging arguments sent with every request. Nothing here changes them, so each request asks
     * for page 1 with 10 entries.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * Last status counts from the presenter, read by the chart's touch handler. It stays null
     * until the first answer arrives.
     */
    private ArrayList<CommonTaskCount.CommonTask> commonTaskList;
    @Inject
    TaskStatisticsCommonPresenter taskStatisticsCommonPresenter;

    /**
     * Fills all six range fields from the device clock. Every request and both labels read these
     * fields, so this must run before them. For example, a Calendar.MONTH of 4 is stored as 5.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);  //获取月份，0表示1月份
        curday = cal.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        curmonth = curmonth + 1;  //获取当前月份
        curYearStart = curyear - 1;   //默认显示一年前的数据
        curMonthStart = curmonth;
        curDayStart = curday;
    }

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_statistics_common;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void attachView() {
        taskStatisticsCommonPresenter.attachView(this);
    }

    @Override
    public void initDatas() {
        taskStatisticsCommonPresenter.attachView(this);
        // Builds the range as unpadded strings such as year-5-3, with the start at 00:00:00 and
        // the end at 23:59:59, so both end days are fully included. The user id comes from stored
        // preferences.
        taskStatisticsCommonPresenter.getStatisticEveryMonthDepartList(curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00", curyear + "-" + curmonth + "-" + curday + " 23:59:59", SharedPreferencesUtil.getInstance().getInt("id"), 2,pageNumber,pageCount);
        view = parentView.findViewById(R.id.normal_task_statistics);
        //饼图形状颜色
        colorMap = new HashMap<>();
        colorMap.put(1, Color.rgb(0xEF, 0x77, 0x3b));
        colorMap.put(2, Color.rgb(0x5B, 0xAD, 0xFF));
        colorMap.put(3, Color.rgb(0x0B, 0x86, 0x12));
        colorMap.put(4, Color.rgb(0x7A, 0xC8, 0x41));
        colorMap.put(5, Color.rgb(0x20, 0x9A, 0x8B));
        colorMap.put(6, Color.rgb(0x62, 0x5B, 0xDF));
        // Only an ACTION_UP event launches the detail screen and consumes the event. Any other
        // action returns false and is left to the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(mContext, TaskItemStatisticsActivity.class);
                    intent.putExtra("type", 2);
                    // The screen gets the same range strings that the current query used.
                    intent.putExtra("startTime", curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00");
                    intent.putExtra("endTime", curyear + "-" + curmonth + "-" + curday + " 23:59:59");
                    // Maps each status name to its count. A null or empty list sends an empty map,
                    // and a repeated status name keeps the later count.
                    HashMap<String, Integer> map = new HashMap<>();
                    if (commonTaskList != null && commonTaskList.size() > 0) {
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
    }

    @Override
    public void configViews() {
        // Must run before the two labels below, which read the fields it fills.
        getDate();
        tvStartTime.setText(curYearStart + "-" + curMonthStart + "-" + curDayStart);
        tvEndTime.setText(curyear + "-" + curmonth + "-" + curday);
    }

    @OnClick({R.id.img_start_time_add, R.id.img_start_time_reduce, R.id.tv_start_time,
            R.id.img_end_time_add, R.id.img_end_time_reduce, R.id.tv_end_time})
    public void onViewClicked(View view) {
        // The add and reduce icons do not step the date. Like the label next to them, each opens
        // the picker for its end of the range.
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

    @Override
    public void onItemClick(View view, int position, Object o) {

    }

    @Override
    public void getWorkTaskCount(CommonTaskCount.CommonTaskCountData data) {
        // For an empty list, the chart is cleared and commonTaskList holds the empty result.
        commonTaskList = data.commonTask;
        if (!data.commonTask.isEmpty()) {
            LinkedList<PieData> pieData = new LinkedList<PieData>();
            for (CommonTaskCount.CommonTask task : data.commonTask) {
                // Zero counts are skipped so that no empty slice is drawn. Each slice's value is
                // its percent of data.commonTaskCount: a count of 3 out of 12 gives 25. Its label
                // joins the status name and count.
                if (task.count != 0) {
                    MathHelper mathHelper = MathHelper.getInstance();
                    float value = (float) mathHelper.div(task.count, data.commonTaskCount) * 100;
                    pieData.add(new PieData(task.statusName, task.statusName + task.count, value, colorMap.get(task.status)));
                }
            }
            // invalidate makes the chart redraw with the new slices.
            view.setChartData(pieData);
            view.invalidate();
        } else {
            view.setChartData(new LinkedList<PieData>());
            view.invalidate();
        }
    }

    @Override
    public void showError() {
        //出现异常，关闭dialog
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        // Also used by both date pickers to report a rejected range as a toast.
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        // Called when a request finishes; it only hides the loading dialog.
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Shows the message first, then removes all stored preferences, including the id used in
        // requests. It then closes every tracked activity and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        //清除登陆信息
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * 展示时间选择框
     * dateType 0结束日期框 1开始日期框
     */
    private void showSetDateDialog(final int dateType) {
        // End pick: the start stays as stored, and a pick that falls before it is rejected.
        if (dateType == 0) {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String start = curYearStart + "-" + curMonthStart + "-" + curDayStart + " 00:00:00";
                            // DatePicker's monthOfYear is 0-based, so adding 1 matches the stored
                            // months.
                            String end = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59";
                            // 结束时间早于开始时间时不查询
                            if (TimeUtil.getTimeCompareSize(start, end) == 1) {
                                // A rejected pick changes no field or label and sends no request.
                                showError("结束时间不能早于开始时间");
                                return;
                            }
                            tvEndTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            // The fields change only after the check passes, so the stored start
                            // never lies after the end.
                            curyear = year;
                            curmonth = monthOfYear + 1;
                            curday = dayOfMonth;
                            // This loading dialog is closed by complete or showError.
                            showDialog();
                            //请求网络,请求耗时多,显示加载动画
                            taskStatisticsCommonPresenter.getStatisticEveryMonthDepartList(start, end,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    2,pageNumber,pageCount);
                        }
                    }, curyear, curmonth - 1, curday);
            // The picker opens at the stored end date, and curmonth - 1 turns the month back into
            // DatePicker's 0-based form.
            dialog.show();
        }
        // Start pick mirrors the end case: the end stays as stored and is compared against the
        // picked start.
        if (dateType == 1) {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String start = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                            String end = curyear + "-" + curmonth + "-" + curday + " 23:59:59";
                            // 结束时间早于开始时间时不查询
                            if (TimeUtil.getTimeCompareSize(start, end) == 1) {
                                showError("结束时间不能早于开始时间");
                                return;
                            }
                            tvStartTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            // As in the end case, the fields are stored only after the range check
                            // passes.
                            curYearStart = year;
                            curMonthStart = monthOfYear + 1;
                            curDayStart = dayOfMonth;
                            showDialog();
                            //请求网络,请求耗时多,显示加载动画
                            taskStatisticsCommonPresenter.getStatisticEveryMonthDepartList(start, end,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    2,pageNumber,pageCount);
                        }
                    }, curYearStart, curMonthStart - 1, curDayStart);
            // The picker opens at the stored start date.
            dialog.show();
        }
    }
}
