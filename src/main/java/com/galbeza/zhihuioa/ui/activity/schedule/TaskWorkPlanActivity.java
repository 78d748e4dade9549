/*
 * Shows a task's work arrangements in two tabs: one for the user's own entries and one for
 * subordinates' entries, or the two declaration views when declare is 1. Both lists are first
 * loaded from the launching intent. The type field records which list the shared adapter shows,
 * and it also decides whether the distribution icon appears. Row clicks and header buttons open
 * child screens with request code 1, and an OK result from any of them sets isBack and reloads the
 * task through the presenter; the presenter's getTask(JSONObject) callback rebuilds both lists
 * through setData. Leaving with isBack set reports RESULT_OK to the caller.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskWorkPlanAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskDetailContract;
import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Receives presenter results as TaskDetailContract.View and pull-to-refresh events. Both a refresh
 * and an OK result from a child screen call getTask(taskId) and end in getTask(JSONObject) or one
 * of the error callbacks.
 */
public class TaskWorkPlanActivity extends BaseActivity implements OnRvItemClickListener,TaskDetailContract.View
, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_distribution)
    ImageView distributionImg;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Entries from myTaskExeList, each stamped with type 1 and the current declare value. They are
     * shown on tab 0 and passed to the distribution, check and progress screens.
     */
    private ArrayList<Schedule.LowerTaskExeList> myWorkPlans = new ArrayList<>();
    /**
     * Entries from lowerTaskExeList, each stamped with type 2 and the current declare value; shown
     * on tab 1.
     */
    private ArrayList<Schedule.LowerTaskExeList> lowWorkPlans = new ArrayList<>();
    /**
     * Tab labels for ordinary tasks: own arrangements at index 0 and subordinates' at index 1. The
     * index is stored as the tab tag.
     */
    private String[] work = {"我的工作安排","下级工作安排"};
    /**
     * Labels used instead when declare is 1; index 0 still maps to myWorkPlans and index 1 to
     * lowWorkPlans.
     */
    private String[] work1 = {"申报给我的","我申报的"};
    private TaskWorkPlanAdapter taskWorkPlanAdapter;
    /**
     * Both come from intent extras. declare equal to 1 hides the progress button and the
     * distribution icon, and it sends submit clicks to TaskDeclarePlanActivity.
     */
    private int taskId,declare;

    /**
     * Latest task returned by the presenter; setData copies its two lists into the fields above.
     */
    private Schedule.TaskList taskList;
    /**
     * Which list the adapter currently shows: 1 for myWorkPlans, 2 for lowWorkPlans. setData and
     * setImgVis branch on it.
     */
    private int type = 1;
    /**
     * Set once a child screen returns RESULT_OK, so that leaving this screen reports RESULT_OK to
     * the caller as well.
     */
    private boolean isBack = false;
    /**
     * Extra "c" from the intent; 2 opens the screen on the second tab, and any other value opens
     * it on the first.
     */
    private int check = 1;

    @Inject
    TaskDetailPresenter taskDetailPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_work_plan;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // Missing extras fall back to taskId 0, declare 0 and check 1.
        taskId = intent.getIntExtra("taskId",0);
        declare = intent.getIntExtra("declare",0);
        check = intent.getIntExtra("c",1);

        // The lists arrive as Serializable extras. Each entry gets type 1 or 2 and the current
        // declare value, so every entry carries which list it belongs to and the mode.
        ArrayList<Schedule.LowerTaskExeList> myTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent
                .getSerializableExtra("myTaskExeList");
        if (myTaskExeList != null && myTaskExeList.size() > 0) {
            for (int i=0;i<myTaskExeList.size();i++){
                myTaskExeList.get(i).type = 1;
                myTaskExeList.get(i).declare = declare;
            }
            myWorkPlans.addAll(myTaskExeList);
        }
        ArrayList<Schedule.LowerTaskExeList> lowerTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent
                .getSerializableExtra("lowerTaskExeList");
        if (lowerTaskExeList != null && lowerTaskExeList.size() > 0) {
            for (int i=0;i<lowerTaskExeList.size();i++){
                lowerTaskExeList.get(i).type = 2;
                lowerTaskExeList.get(i).declare = declare;
            }
            lowWorkPlans.addAll(lowerTaskExeList);
        }

        setStatus(0);
        setTitle("工作安排");
        setLineVisible(1);
        // Declaration mode hides the button that opens TaskWorkProgressActivity.
        if (declare == 1){
            linearClassify.setVisibility(View.GONE);
        }else{
            linearClassify.setVisibility(View.VISIBLE);
        }
        tvClass.setText("查看进度");
    }

    @Override
    public void initDatas() {
        // Attaching the view before any getTask call lets presenter results reach the callbacks
        // below; onDestroy detaches it.
        taskDetailPresenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void configViews() {
        // Both branches add two tabs tagged 0 and 1. With check equal to 2, every tab is added as
        // selected, so the last one, index 1, ends up selected; otherwise TabLayout selects the
        // first tab added.
        if (declare == 1){//申报
            for (int i = 0; i < work1.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(work1[i]);

                if (check == 2){
                    tabLayout.addTab(tab,true);
                }else{
                    tabLayout.addTab(tab);//添加tab选项
                }
            }
        }else{
            for (int i = 0; i < work.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(work[i]);

                if (check == 2){
                    tabLayout.addTab(tab,true);
                }else{
                    tabLayout.addTab(tab);//添加tab选项
                }
            }
        }


        // Registered after the tabs are added, so the selections made while adding them do not run
        // it; the initial list is set up further down instead. Switching tabs swaps the adapter
        // data, updates type and the icon, and toggles the empty view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set above is the list index: 0 for myWorkPlans, 1 for lowWorkPlans.
                int pos= (int) tab.getTag();
                switch (pos){
                    case 0://我的工作安排
                        type = 1;
                        taskWorkPlanAdapter.setData(myWorkPlans);
                        setImgVis();
                        if (myWorkPlans != null && myWorkPlans.size() > 0){
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 1://下级工作安排
                        type = 2;
                        taskWorkPlanAdapter.setData(lowWorkPlans);
                        setImgVis();
                        if (lowWorkPlans != null && lowWorkPlans.size() > 0){
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                        }                        break;
                    default:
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

        // type is still 1 here, so this hides the icon; the check == 2 branch switches type to 2
        // and recomputes it.
        setImgVis();

        // The adapter is created here, after the listener, and starts with the list that matches
        // the tab selected above.
        if (check == 2){
            type = 2;
            setImgVis();
            taskWorkPlanAdapter = new TaskWorkPlanAdapter(mContext,lowWorkPlans,this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(taskWorkPlanAdapter);
            taskWorkPlanAdapter.setOnTaskWorkClickListener(onTaskWorkClickListener);

            if (lowWorkPlans != null && lowWorkPlans.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            type = 1;
            taskWorkPlanAdapter = new TaskWorkPlanAdapter(mContext,myWorkPlans,this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(taskWorkPlanAdapter);
            taskWorkPlanAdapter.setOnTaskWorkClickListener(onTaskWorkClickListener);

            if (myWorkPlans != null && myWorkPlans.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On tab 0 the distribution icon is hidden. On tab 1 the method scans every executor of every
     * entry in myWorkPlans whose userId equals the stored "id". For each match, the icon shows
     * unless submitStatus is 8 or 16, and it is hidden again if that executor has a non-empty
     * taskProcess.procdefId. When several executors match, the last one decides; when none match,
     * the icon keeps its previous state. Declaration mode hides it in every case.
     */
    private void setImgVis(){
        if (type == 1){
            distributionImg.setVisibility(View.GONE);
        }else if (type == 2){
            if (myWorkPlans != null && myWorkPlans.size() > 0){
                for (int i=0;i<myWorkPlans.size();i++){
                    if (myWorkPlans.get(i).taskExeUsers != null && myWorkPlans.get(i).taskExeUsers.size() > 0){
                        for (int j=0;j<myWorkPlans.get(i).taskExeUsers.size();j++){
                            if (myWorkPlans.get(i).taskExeUsers.get(j).userId ==
                                    SharedPreferencesUtil.getInstance().getInt("id")) {
                                if (myWorkPlans.get(i).taskExeUsers.get(j).submitStatus == 8
                                        || myWorkPlans.get(i).taskExeUsers.get(j).submitStatus == 16){
                                    distributionImg.setVisibility(View.GONE);
                                }else {
                                    distributionImg.setVisibility(View.VISIBLE);
                                }

                                if (myWorkPlans.get(i).taskExeUsers.get(j).taskProcess != null &&
                                    myWorkPlans.get(i).taskExeUsers.get(j).taskProcess.procdefId != null &&
                                        !TextUtils.isEmpty(myWorkPlans.get(i).taskExeUsers.get(j).taskProcess.procdefId)){
                                    distributionImg.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }else{
                distributionImg.setVisibility(View.GONE);
            }

            if (declare == 1){
                distributionImg.setVisibility(View.GONE);
            }

        }
    }

    private boolean isDistribution(ArrayList<Schedule.LowerTaskExeList> data){
        if (data != null && data.size() > 0){
            for (int i=0;i<data.size();i++){
                if (data.get(i).taskExeUsers != null && data.get(i).taskExeUsers.size() > 0){
                    for (int j=0;j<data.get(i).taskExeUsers.size();j++){
                        if (data.get(i).taskExeUsers.get(j).submitStatus == 8
                                || data.get(i).taskExeUsers.get(j).submitStatus == 16){
                        }else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    /**
     * Row actions from the adapter. Each one opens a child screen with request code 1, so an OK
     * result triggers the reload in onActivityResult.
     */
    TaskWorkPlanAdapter.OnTaskWorkClickListener onTaskWorkClickListener = new TaskWorkPlanAdapter.OnTaskWorkClickListener() {
        @Override
        public void onTaskWorkSubmitClick(Schedule.LowerTaskExeList lowerTaskExeList) {
            // Declaration mode goes to TaskDeclarePlanActivity, otherwise to
            // SubmissionProgressActivity; both receive the clicked entry and taskId.
            if (declare == 1){
                Intent intent = new Intent(mContext,TaskDeclarePlanActivity.class);
                intent.putExtra("taskExeList",lowerTaskExeList);
                intent.putExtra("taskId",taskId);
                startActivityForResult(intent, 1);
            }else{
                Intent intent = new Intent(mContext,SubmissionProgressActivity.class);
                intent.putExtra("taskExeList",lowerTaskExeList);
                intent.putExtra("taskId",taskId);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onTaskWorkCheckClick(Schedule.LowerTaskExeList lowerTaskExeList) {
            Intent intent = new Intent(mContext,TaskCheckedActivity.class);
            intent.putExtra("taskExeList", lowerTaskExeList);
            intent.putExtra("taskId",taskId);
            intent.putExtra("declare",declare);//declare =1申报
            // Empty lists are left out of the intent, so the check screen gets no extra for them
            // instead of an empty list.
            if (lowWorkPlans != null && lowWorkPlans.size() > 0){
                intent.putExtra("lowerTaskExeList", lowWorkPlans);
            }
            if (myWorkPlans != null && myWorkPlans.size() > 0){
                intent.putExtra("myTaskExeList", myWorkPlans);
            }
            startActivityForResult(intent, 1);
        }
    };


    @OnClick({R.id.img_distribution, R.id.linear_back, R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_distribution:
                // Only myWorkPlans is passed, together with taskId.
                Intent intent = new Intent(mContext,TaskDistributionActivity.class);
                intent.putExtra("myWorkPlans",myWorkPlans);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_back:
                // Same exit as the hardware back key in onKeyDown.
                if (isBack){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            // Reachable only when declare is not 1, since initToolBar hides this button otherwise.
            case R.id.linear_classify:
                Intent intent1 = new Intent(mContext, TaskWorkProgressActivity.class);
                intent1.putExtra("taskId", taskId);

                if (lowWorkPlans != null && lowWorkPlans.size() > 0){
                    intent1.putExtra("lowerTaskExeList", lowWorkPlans);
                }
                if (myWorkPlans != null && myWorkPlans.size() > 0){
                    intent1.putExtra("myTaskExeList", myWorkPlans);
                }
                startActivityForResult(intent1,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that reports RESULT_OK marks this screen as changed and fetches the
        // task again. The answer arrives in getTask(JSONObject), and the dialog shown here is
        // dismissed there or in an error callback.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isBack = true;
            showDialog();
            taskDetailPresenter.getTask(taskId);
        }
    }

    /**
     * Copies the fetched lists into the fields and re-stamps type and declare as initToolBar does.
     * A list is replaced only when the new one is non-empty, so an empty lowerTaskExeList from the
     * server leaves the old subordinate entries on screen. Only the visible tab's list is then
     * pushed to the adapter, and the icon is recomputed only on tab 1.
     */
    private void setData(){
        if (taskList != null){
            if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0){
                for (int i=0;i<taskList.myTaskExeList.size();i++){
                    taskList.myTaskExeList.get(i).type = 1;
                    taskList.myTaskExeList.get(i).declare = declare;
                }
                // Clearing and refilling keeps the same list objects that are passed to the
                // adapter and used by the tab listener.
                myWorkPlans.clear();
                myWorkPlans.addAll(taskList.myTaskExeList);
            }
            if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0){
                for (int i=0;i<taskList.lowerTaskExeList.size();i++){
                    taskList.lowerTaskExeList.get(i).type = 2;
                    taskList.lowerTaskExeList.get(i).declare = declare;
                }
                lowWorkPlans.clear();
                lowWorkPlans.addAll(taskList.lowerTaskExeList);
            }
            if (type == 1){
                taskWorkPlanAdapter.setData(myWorkPlans);

                if (myWorkPlans != null && myWorkPlans.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }else if (type == 2){
                taskWorkPlanAdapter.setData(lowWorkPlans);
                setImgVis();

                if (lowWorkPlans != null && lowWorkPlans.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void getTaskLogs(List<Schedule.TaskList> data) {
    }

    @Override
    public void getTask(Schedule.TaskList data) {
    }

    @Override
    public void getTask(Schedule.ScheduleList data) {

    }

    @Override
    public void getProcessTree(ProcessTree.ProcessTreeData processTreeData) {

    }

    /**
     * Stops the spinner and the dialog first. It then turns the fastjson object into a JSON string
     * and parses it with Gson into a TaskList; a null object or a null parse result leaves the
     * lists unchanged.
     */
    @Override
    public void getTask(JSONObject jsonObject) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dismissDialog();
        if (jsonObject != null){
            String result = jsonObject.toString();
            Schedule.TaskList data = new Gson().fromJson(result,Schedule.TaskList.class);
            if (data != null){
                taskList = data;
                setData();
            }
        }
    }

    @Override
    public void declareTaskSuccess(String result) {

    }

    @Override
    public void declareRefuseSuccess(String result) {

    }

    @Override
    public void refuseTaskSuccess(String result) {

    }

    @Override
    public void delwithTaskSuccess(String result, int checkType) {

    }

    @Override
    public void acceptTaskSuccess(String result) {

    }

    @Override
    public void updateTaskSuccess(JSONArray result) {

    }

    @Override
    public void showCreateTaskSuccess(String result) {

    }

    @Override
    public void updateTaskSuccess(String result) {

    }

    @Override
    public void deleteTasksSuccess(String result) {

    }

    @Override
    public void submitProgressSuccess(String result) {

    }

    /**
     * Each error and completion callback clears the spinner and the dialog started by onRefresh or
     * onActivityResult.
     */
    @Override
    public void showError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dismissDialog();
    }

    /**
     * Expired login: shows the message, clears all stored preferences, finishes every activity
     * tracked by ActivityCollector and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initDatas.
        if (taskDetailPresenter != null) {
            taskDetailPresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts back so that the isBack result is set before finishing; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack){
                setResult(RESULT_OK);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pull-to-refresh reloads the task; the spinner is stopped in getTask(JSONObject) or one of
     * the error callbacks.
     */
    @Override
    public void onRefresh() {
        showDialog();
        taskDetailPresenter.getTask(taskId);
    }
}
