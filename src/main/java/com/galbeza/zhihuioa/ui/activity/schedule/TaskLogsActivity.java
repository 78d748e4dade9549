/*
 * Lists a task's work logs and lets the user narrow them by date range, task stage and performer.
 * Date ranges come from five tabs or from the date popup and are kept in startTime and endTime.
 * The time and stage popups set taskStageId, and the person popup sets userId. Each pick that
 * reloads sends all of these with taskId through TaskLogsPresenter.getTaskLogs, so the filters
 * combine. One PopupWindow is reused for all four menus, with curPos recording which list it
 * shows. The presenter answers through the TaskLogsContract.View callbacks, and getTaskLogs
 * flattens each log's monthDays into the one list the adapter shows.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.bean.TaskStagePop;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskLogsAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskStagePopAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskLogsContract;
import com.galbeza.zhihuioa.ui.presenter.TaskLogsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class TaskLogsActivity extends BaseActivity implements TaskLogsContract.View {

    @Inject
    TaskLogsPresenter taskLogsPresenter;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.linear_empty)
    LinearLayout emptyLayout;

    /**
     * A tab's index, stored as its tag, selects the case in onTabSelected, so this order must
     * match that switch.
     */
    private String[] titles = {"所有日志", "今天", "本周", "本月","上月"};

    /**
     * Filled once by getDate in configViews. The tab ranges and date presets all use this snapshot
     * and are not recomputed later.
     */
    private Calendar cal;// 获取当前日期
    private int curyear;
    private int curmonth;
    private int curday;
    private int curhour;
    private int curminute;

    @BindView(R.id.linear_task_stage)
    LinearLayout taskStageLayout;
    @BindView(R.id.tv_all)
    CheckedTextView tvAll;
    @BindView(R.id.tv_time)
    CheckedTextView tvTime;
    @BindView(R.id.tv_stage)
    CheckedTextView tvStage;
    @BindView(R.id.tv_stage_name)
    TextView tvStageName;
    @BindView(R.id.tv_choose_person)
    CheckedTextView tvChoosePerson;

    /**
     * Created once in showPopup and reused. onViewClicked only opens it when it exists.
     */
    private PopupWindow taskPopup;
    private RecyclerView taskRe;
    private TaskStagePopAdapter stagePopAdapter;
    @BindView(R.id.linear_title_tab)
    LinearLayout tabTitleLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int taskId;
    private ArrayList<Schedule.TaskStages> taskStages;
    private ArrayList<Schedule.Participants> performerUsers;

    private TaskLogsAdapter taskLogsAdapter;
    private int mCurStage = 0;

    /**
     * Menu contents for the date, time, stage and person popups. onItemClick indexes the list
     * matching curPos with the clicked position.
     */
    private ArrayList<TaskStagePop> allPopList = new ArrayList<>();
    private ArrayList<TaskStagePop> timePopList = new ArrayList<>();
    private ArrayList<TaskStagePop> stagePopList = new ArrayList<>();
    private ArrayList<TaskStagePop> personPopList = new ArrayList<>();

    /**
     * Raw logs from the last response; only their monthDays reach the screen.
     */
    private List<TaskLogs.TaskLog> taskLogList = new ArrayList<>();
    /**
     * Flattened rows given to TaskLogsAdapter, cleared and refilled on every response.
     */
    private List<TaskLogs.LogYearMonth> taskLogMonthDays = new ArrayList<>();

    private int curPos = 0; // 0 按时间筛选，1、2 按阶段，3 按人筛选

    /**
     * Unset until a tab or date preset is picked, so the first request in initDatas passes null
     * for both. Tab 0 and the "全部" preset set empty strings instead.
     */
    private String startTime;
    private String endTime;
    /**
     * Zero until a stage is picked in either the time or the stage menu. Once set, nothing here
     * resets it or userId to zero.
     */
    private int taskStageId = 0;
    private int userId = 0; // 默认为0 没有筛选

    private void getDate() {
        cal = Calendar.getInstance();// 获取当前日期
        curyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based: May gives 4. This is why every date string below adds 1.
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the app component and injects this activity, which
        // fills taskLogsPresenter. initDatas and the listeners call that presenter.
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();

        // Defaults to 0 when the extra is absent.
        taskId = intent.getIntExtra("taskId",0);
        // configViews builds the stage and person menus from these two fields. A missing extra
        // leaves them null and those menus empty.
        taskStages = (ArrayList<Schedule.TaskStages>) intent.getSerializableExtra("taskStages");
        performerUsers = (ArrayList<Schedule.Participants>) intent.getSerializableExtra("performerUsers");

        setStatus(0);

        setTitle("工作日志");

        goBack();
    }

    @Override
    public void initDatas() {
        // Attached before the request so the presenter's callbacks can reach this view.
        taskLogsPresenter.attachView(this);

        showDialog();

        // The first load uses whatever filters are set at this point: stage and user are 0, and
        // the date strings are null unless a pick came earlier.
        taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
    }

    @Override
    public void configViews() {
        getDate();
        // Shared by tab 4 and the "上月" preset, so both cover the same month.
        final int lastMonthYear = curmonth == 0 ? curyear - 1 : curyear;
        final int lastMonth = curmonth == 0 ? 12 : curmonth;

        for (int i = 0;i < titles.length; i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            // The index stored as the tag is what onTabSelected switches on.
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        // Added after all tabs exist, so the automatic selection of the first tab in addTab does
        // not fire it. Tapping the current tab again also loads nothing, since onTabReselected is
        // empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab picks store their ranges in startTime/endTime before reloading, so a later
                // stage or person pick reloads with the tab's range.
                int position = (int) tab.getTag();

                switch (position){
                    case 0:
                        showDialog();
                        startTime = "";
                        endTime = "";
                        taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
                        break;
                    case 1:
                        showDialog();
                        // Dates are not zero-padded: with curmonth 4 and curday 7, both ends read
                        // "Y-5-7" for year Y.
                        startTime = curyear+"-"+ (curmonth + 1)+"-"+curday;
                        endTime = curyear+"-"+ (curmonth + 1)+"-"+curday;
                        taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
                        break;
                    case 2:
                        showDialog();
                        // The week range runs from the first to the last entry TimeUtil returns
                        // for today. If it returns null or an empty list, the old range stays and
                        // no request is sent.
                        List<String> dateList = TimeUtil.getWeekDayList(curyear+"-"+ (curmonth + 1)+"-"+curday,"yyyy-MM-dd");
                        if(dateList != null && dateList.size() > 0){
                            startTime = dateList.get(0);
                            endTime = dateList.get(dateList.size() - 1);
                            taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
                        }
                        break;
                    case 3:
                        showDialog();
                        // Runs from the first of the current month up to today, not to the month's
                        // end.
                        startTime = curyear+"-"+ (curmonth + 1)+"-1";
                        endTime = curyear+"-"+ (curmonth + 1)+"-"+curday;
                        taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
                        break;
                    case 4:
                        showDialog();
                        // Day count of last month. When it is not positive, the previous range
                        // stays and nothing is requested.
                        int monthOfDay = TimeUtil.getMonthOfDay(lastMonthYear,lastMonth);
                        if(monthOfDay > 0){
                            // Without +1 the zero-based curmonth reads as last month's one-based
                            // number, e.g. MONTH 4 (May) asks for "yyyy-4-1" to "yyyy-4-" plus
                            // monthOfDay. January wraps to December of the previous year.
                            startTime = lastMonthYear+"-"+ (lastMonth)+"-1";
                            endTime = lastMonthYear+"-"+ (lastMonth)+"-"+monthOfDay;
                            taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
                        }

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Date presets mirroring the tabs plus yesterday. Each entry carries the range that
        // onItemClick copies into startTime and endTime.
        allPopList.add(new TaskStagePop("","","全部"));
        allPopList.add(new TaskStagePop(curyear+"-"+ (curmonth + 1)+"-"+curday,curyear+"-"+ (curmonth + 1)+"-"+curday,"今天"));
        allPopList.add(new TaskStagePop(TimeUtil.getYesDay(),TimeUtil.getYesDay(),"昨天"));

        List<String> dateList = TimeUtil.getWeekDayList(curyear+"-"+ (curmonth + 1)+"-"+curday,"yyyy-MM-dd");
        if(dateList != null && dateList.size() > 0){
            allPopList.add(new TaskStagePop(dateList.get(0),dateList.get(dateList.size() - 1),"本周"));
        }else{
            // The fallback entries with empty ranges keep this list at six items in a fixed order,
            // so a position always maps to the same preset.
            allPopList.add(new TaskStagePop("","","本周"));
        }
        allPopList.add(new TaskStagePop(curyear+"-"+ (curmonth + 1)+"-1",curyear+"-"+ (curmonth + 1)+"-"+curday,"本月"));

        int monthOfDay = TimeUtil.getMonthOfDay(lastMonthYear,lastMonth);
        if(monthOfDay > 0){
            allPopList.add(new TaskStagePop(lastMonthYear+"-"+ (lastMonth)+"-1",lastMonthYear+"-"+ (lastMonth)+"-"+monthOfDay,"上月"));
        }else{
            allPopList.add(new TaskStagePop("","","上月"));
        }

        if(taskStages != null && taskStages.size() > 0){
            for (int i = 0; i < taskStages.size(); i++){
                // Months below 10 get a leading zero: month 3 of year Y reads "Y-03" and month 11
                // reads "Y-11". Stage numbers count from 1. Both lists hold the same stage with
                // the label and year-month in swapped argument positions, and onItemClick reads
                // the getters in swapped order for them.
                timePopList.add(new TaskStagePop("第"+ (i + 1) +"阶段",taskStages.get(i).year+"-"+(taskStages.get(i).month < 10 ? ("0" + taskStages.get(i).month) : (taskStages.get(i).month)), taskStages.get(i).id));
                stagePopList.add(new TaskStagePop(taskStages.get(i).year+"-"+(taskStages.get(i).month < 10 ? ("0" + taskStages.get(i).month) : (taskStages.get(i).month)),"第"+(i + 1)+"阶段", taskStages.get(i).id));
            }
        }

        if(performerUsers != null && performerUsers.size() > 0){
            for (int i = 0; i < performerUsers.size(); i++){
                // One entry per performer, carrying the userId that the person filter sends.
                personPopList.add(new TaskStagePop(performerUsers.get(i).userId,performerUsers.get(i).realName));
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Given the flattened month-day list, which getTaskLogs clears and refills.
        taskLogsAdapter = new TaskLogsAdapter(mContext,taskLogMonthDays);

        recyclerView.setAdapter(taskLogsAdapter);

        // Builds the popup with curPos 0, which also creates stagePopAdapter. onViewClicked calls
        // setData on it and would hit a null adapter without this.
        showPopup();
    }

    private void showPopup() {
        // The window and its RecyclerView are made only once. Later calls only rebuild the layout
        // manager and the adapter.
        if (taskPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.popupwindow_task_stage, null);
            taskRe = view.findViewById(R.id.recyclerView);

            taskPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskPopup.setFocusable(true);
            taskPopup.setOutsideTouchable(true);
            // The alpha byte is 0, so the background is fully transparent. Setting a drawable
            // together with outside-touchable lets a tap outside close the window.
            ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
            taskPopup.setBackgroundDrawable(colorDrawable);
            taskPopup.setAnimationStyle(R.style.anim_popup);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        taskRe.setLayoutManager(linearLayoutManager);

        // Chooses the menu list from curPos. A value outside 0 to 3 keeps the previous adapter.
        if (curPos == 0) {
            stagePopAdapter = new TaskStagePopAdapter(mContext, allPopList, itemClickListener);
        } else if (curPos == 1) {
            stagePopAdapter = new TaskStagePopAdapter(mContext, timePopList, itemClickListener);
        } else if (curPos == 2) {
            stagePopAdapter = new TaskStagePopAdapter(mContext, stagePopList, itemClickListener);
        } else if (curPos == 3) {
            stagePopAdapter = new TaskStagePopAdapter(mContext, personPopList, itemClickListener);
        }

        taskRe.setAdapter(stagePopAdapter);
    }

    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, Object obj) {
            if (taskPopup != null) {
                taskPopup.dismiss();
            }

            // pos indexes whichever list curPos selected when the popup opened. A date preset
            // replaces any range a tab set earlier.
            if(curPos == 0){
                startTime = allPopList.get(pos).getStartTime();
                endTime = allPopList.get(pos).getEndTime();
                tvAll.setText(allPopList.get(pos).getStageName());
            }
            else if(curPos == 1){
                // The time and stage menus both write taskStageId, so a pick in either changes the
                // same filter and relabels both chips.
                taskStageId = timePopList.get(pos).getStageId();
                tvTime.setText(timePopList.get(pos).getStageName());
                tvStage.setText(timePopList.get(pos).getTime());
            }else if(curPos == 2){
                taskStageId =  stagePopList.get(pos).getStageId();
                tvTime.setText(stagePopList.get(pos).getTime());
                tvStage.setText(stagePopList.get(pos).getStageName());
            }
            else if(curPos == 3){
                // Leaves the date and stage filters as they are, so the person filter stacks on
                // them.
                userId =  personPopList.get(pos).getUserId();
                tvChoosePerson.setText(personPopList.get(pos).getStageName());
            }

            stagePopAdapter.notifyDataSetChanged();

            // Reloads with every current filter. Unlike tab picks, no loading dialog is shown
            // first.
            taskLogsPresenter.getTaskLogs(taskId,startTime,endTime,taskStageId,userId);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_logs;
    }

    @Override
    public void getTaskLogs(List<TaskLogs.TaskLog> logs) {
        // Closes the loading dialog opened before the request.
        dismissDialog();

        // Both lists are cleared first, so each response replaces the rows instead of appending to
        // them.
        taskLogList.clear();
        taskLogMonthDays.clear();

        if(logs != null && logs.size() > 0){
            emptyLayout.setVisibility(View.GONE);

            taskLogList.addAll(logs);

            // Only month-days reach the adapter. Logs with 3 and 2 monthDays give 5 rows, and a
            // log whose monthDays is null or empty adds none.
            for (int i = 0; i < taskLogList.size(); i++){
                if(taskLogList.get(i).monthDays != null && taskLogList.get(i).monthDays.size() > 0){
                    taskLogMonthDays.addAll(taskLogList.get(i).monthDays);
                }
            }
        }else{
            // A null or empty response shows the empty view. The adapter still receives the
            // cleared list, so the old rows disappear.
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // setData receives the same list object the adapter was built with.
        taskLogsAdapter.setData(taskLogMonthDays);
        taskLogsAdapter.notifyDataSetChanged();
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

    @Override
    public void tokenExceed() {
        // An expired login shows the login_exceed text, clears all stored preferences and closes
        // the activities through ActivityCollector, in that order, before opening the login
        // screen.
        dismissDialog();

        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));

        SharedPreferencesUtil.getInstance().removeAll();

        ActivityCollector.finishAll();

        LoginActivity.startActivity(mContext);
    }

    @OnClick({R.id.tv_all, R.id.tv_stage, R.id.tv_time, R.id.tv_choose_person, R.id.linear_task_stage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                curPos = 0;
                stagePopAdapter.setData(allPopList); // 所有日志
                if (taskPopup != null) {
                    taskPopup.showAsDropDown(tabTitleLayout);
                }
                break;
            case R.id.tv_stage:
                curPos = 2;
                stagePopAdapter.setData(stagePopList);
                if (taskPopup != null) {
                    taskPopup.showAsDropDown(tabTitleLayout);
                }
                break;
            case R.id.tv_time:
                curPos = 1;
                stagePopAdapter.setData(timePopList); // 时间筛选
                if (taskPopup != null) {
                    taskPopup.showAsDropDown(tabTitleLayout);
                }
                break;
            case R.id.tv_choose_person:
                curPos = 3;
                stagePopAdapter.setData(personPopList); // 选择人员
                if (taskPopup != null) {
                    taskPopup.showAsDropDown(tabTitleLayout);
                }
                break;
            // Reopens the popup under the stage row with whichever list was last set, without
            // changing curPos.
            case R.id.linear_task_stage:
                if (taskPopup != null) {
                    taskPopup.showAsDropDown(view);
                }
                break;
        }
    }
}
