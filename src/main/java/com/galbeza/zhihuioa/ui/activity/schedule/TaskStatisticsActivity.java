/*
 * Shows task statistics for one department for the current month. The presenter fetches status
 * totals and per-user counts; the totals fill a ring chart and six counters, and the per-user
 * counts fill an ExpandableListView that keeps at most one group open. The department starts from
 * shared preferences and can be changed through SelectDepartmentActivity, which reloads both
 * requests. The presenter is attached in initDatas and detached in onDestroy, and each view
 * callback dismisses the loading dialog.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskStatisticsForm;
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskFormStatisticsAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsFormContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.xclcharts.chart.PieData;

public class TaskStatisticsActivity extends BaseActivity implements TaskStatisticsFormContract.View{
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.statistics_circle_view)
    CircleChartStatisticsView circleChart;
    @BindView(R.id.tv_task_count_total)
    TextView tvTaskCountTotal;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.tv_notaccepted_num)
    TextView tvNotacceptedNum;
    @BindView(R.id.tv_running_num)
    TextView tvRunningNum;
    @BindView(R.id.tv_accepted_num)
    TextView tvAcceptedNum;
    @BindView(R.id.tv_timeout_num)
    TextView tvTimeoutNum;
    @BindView(R.id.tv_overdue_num)
    TextView tvOverdueNum;
    @BindView(R.id.tv_suspend_num)
    TextView tvSuspendNum;
    @BindView(R.id.recyclerView)
    ExpandableListView expandGroup;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @Inject
    TaskStatisticsFormPresenter taskStatisticsFormPresenter;

    private TaskFormStatisticsAdapter taskFormStatisticsAdapter;

    /**
     * The adapter keeps this exact list, so showTaskStatusUserList clears and refills it in place
     * instead of replacing it.
     */
    private ArrayList<TaskStatisticsFormUser> userDatas = new ArrayList<TaskStatisticsFormUser>();
    /**
     * Starts from the "departmentId" preference and is replaced by the first department returned
     * from the selector.
     */
    private int departmentId;
    private Calendar cal;
    private int curYear;
    private int curMonth;
    private int curDay;
    private String curDate;
    /**
     * The current selection, passed to the selector so it can show what is already chosen. Only
     * its first entry is ever used.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<Organization.Departments>();
    @BindView(R.id.linear_user_count)
    LinearLayout linearUserCount;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TaskStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component and injects taskStatisticsFormPresenter. The field is null
        // until this runs, so it must happen before initDatas.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("任务统计");
        setLineVisible(1);
        goBack();
        linearSearch.setVisibility(View.GONE);
        imgSearch.setImageResource(R.mipmap.screen);
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. For example, March comes back as 2 and is
     * stored as 3.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);
        curDay = cal.get(Calendar.DAY_OF_MONTH);
        curMonth += 1;
    }

    /**
     * Uses departmentId and curDate set in configViews; if it ran before them, the requests would
     * carry department 0 and a null date. One dialog covers both requests, and the first callback
     * to arrive dismisses it.
     */
    @Override
    public void initDatas() {
        taskStatisticsFormPresenter.attachView(this);
        try {
            showDialog();
            taskStatisticsFormPresenter.getTaskStatusCountList(departmentId,curDate,0);
            taskStatisticsFormPresenter.getTaskStatusUserList(departmentId,curDate,0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configViews() {
        getDate();
        // Pads the month to two digits, so month 3 becomes "03" and month 11 stays "11". The
        // result is always the first of the current month in yyyy-MM-dd form.
        curDate=curYear+"-"+(curMonth<10?"0"+curMonth:curMonth)+"-01";
        Organization.Departments departments=new Organization.Departments();
        departments.id= SharedPreferencesUtil.getInstance().getInt("departmentId");
        departments.name= SharedPreferencesUtil.getInstance().getString("departmentName");
        selectDepartList.add(departments);
        // Read again from the same preference as departments.id above, so the two always agree at
        // start.
        departmentId = SharedPreferencesUtil.getInstance().getInt("departmentId");
        tvDepartment.setText( SharedPreferencesUtil.getInstance().getString("departmentName"));
        taskFormStatisticsAdapter = new TaskFormStatisticsAdapter(mContext,userDatas);
        expandGroup.setAdapter(taskFormStatisticsAdapter);
        // Collapses every other group whenever one expands, so only one user's breakdown is open
        // at a time.
        expandGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // 折叠所有的组
                int count = taskFormStatisticsAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expandGroup.collapseGroup(i);
                    }
                }
            }
        });
        // Returning true consumes child clicks, and nothing else happens.
        expandGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        // Groups whose user has countNum above zero return false and expand normally. A group with
        // zero tasks returns true from the loop, consuming the click so the group never opens.
        // With no data the click is left to the default behaviour.
        expandGroup.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (userDatas!=null&&userDatas.size()>0) {
                    if (userDatas.get(groupPosition).countNum>0){
                        return false;
                    }else {
                        int groupCount = taskFormStatisticsAdapter.getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            if (i == groupPosition) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Bound to three views by raw id. Only the department label acts, opening the selector with at
     * most one choice, pid 0, the current selection and request code 2.
     */
    @OnClick({2131296964, 2131297492, 2131297713})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                break;
            case R.id.tv_department:
                Intent department = new Intent(mContext, SelectDepartmentActivity.class);
                department.putExtra("name", "选择当前部门");
                department.putExtra("person", selectDepartList);
                department.putExtra("pid", 0);
                department.putExtra("max", 1);
                startActivityForResult(department, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 needs no handling here.
            case 1:
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Replaces the selection with the returned list. When it is null or empty,
                        // nothing reloads and departmentId keeps its old value.
                        selectDepartList= (ArrayList<Organization.Departments> ) data.getSerializableExtra("person");
                        if (selectDepartList!=null&&selectDepartList.size()>0){
                            departmentId=selectDepartList.get(0).id;
                            tvDepartment.setText(selectDepartList.get(0).name);
                            try {
                                showDialog();
                                taskStatisticsFormPresenter.getTaskStatusCountList(departmentId,curDate,0);
                                taskStatisticsFormPresenter.getTaskStatusUserList(departmentId,curDate,0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds userDatas from scratch. Each record becomes a user with six status entries tagged 1
     * to 6, and every entry carries that status's count together with the user's countNum.
     */
    @Override
    public void showTaskStatusUserList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> data) {
        dismissDialog();
        userDatas.clear();
        if (data!=null&&data.size()>0){
            for (int i = 0; i < data.size(); i++) {
                TaskStatisticsFormUser taskStatisticsFormUser = new TaskStatisticsFormUser();
                taskStatisticsFormUser.userId = data.get(i).userId;
                taskStatisticsFormUser.userName = data.get(i).userName;
                taskStatisticsFormUser.headImg = data.get(i).headImg;
                taskStatisticsFormUser.countNum=data.get(i).countNum;
                List<TaskStatisticsFormUser.TaskStatisticsFormUserData> userData = new ArrayList<>();
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData1 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(1, data.get(i).running,data.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData2 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(2, data.get(i).notaccepted,data.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData3 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(3, data.get(i).accepted,data.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData4 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(4, data.get(i).timeout,data.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData5 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(5, data.get(i).overdue,data.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData userData6 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(6, data.get(i).suspend,data.get(i).countNum);
                // Adding order is tag 1, 3, 2, 4, 5, 6 (running, accepted, not accepted, timeout,
                // overdue, suspend), which is not the tag order.
                userData.add(userData1);
                userData.add(userData3);
                userData.add(userData2);
                userData.add(userData4);
                userData.add(userData5);
                userData.add(userData6);
                // Clearing before addAll means the user's data holds exactly these six entries.
                taskStatisticsFormUser.data.clear();
                taskStatisticsFormUser.data.addAll(userData);
                userDatas.add(taskStatisticsFormUser);
            }
        }
        // The user-count row is hidden when the response had no users, and otherwise shows how
        // many there are.
        if (userDatas!=null&&userDatas.size()>0){
            linearUserCount.setVisibility(View.VISIBLE);
            tvUserCount.setText(""+userDatas.size());
        }else {
            linearUserCount.setVisibility(View.GONE);
        }
        taskFormStatisticsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskStatusCountList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> data) {
        dismissDialog();
        if (data!=null&&data.size()>0){
            TaskStatisticsForm.TaskStatisticsFormData datas=data.get(0);
            double notacceptedP = 0;
            double runningP = 0;
            double acceptedP = 0;
            double timeoutP = 0;
            double overdueP = 0;
            double suspendP = 0;
            LinkedList<PieData> mPieDataList = new LinkedList<PieData>();
            int total=datas.notaccepted+datas.running+datas.accepted+datas.timeout+datas.overdue+datas.suspend;
            if (total > 0) {
                notacceptedP = ((double)datas.notaccepted/(double)total)*100;
                runningP = ((double)datas.running/(double)total)*100;
                acceptedP = ((double)datas.accepted/(double)total)*100;
                timeoutP = ((double)datas.timeout/(double)total)*100;
                overdueP = ((double)datas.overdue/(double)total)*100;
                suspendP = ((double)datas.suspend/(double)total)*100;
            }
            // Slices are added in a fixed order of not accepted, running, accepted, timeout,
            // overdue and suspend, each in its own color and with an empty label.
            mPieDataList.add(new PieData("", notacceptedP, mContext.getResources().getColor(R.color.notaccepted)));
            mPieDataList.add(new PieData("", runningP, mContext.getResources().getColor(R.color.running)));
            mPieDataList.add(new PieData("", acceptedP, mContext.getResources().getColor(R.color.accepted)));
            mPieDataList.add(new PieData("", timeoutP, mContext.getResources().getColor(R.color.timeout)));
            mPieDataList.add(new PieData("", overdueP, mContext.getResources().getColor(R.color.overdue)));
            mPieDataList.add(new PieData("", suspendP, mContext.getResources().getColor(R.color.suspend)));
            circleChart.setData(mPieDataList);
            circleChart.setInnerRadius(0.7f);
            circleChart.invalidate();
            // The headline shows the server's countNum, not the six-status sum used for the
            // percentages.
            tvTaskCountTotal.setText(""+datas.countNum);
            tvNotacceptedNum.setText(""+datas.notaccepted);
            tvRunningNum.setText(""+datas.running);
            tvAcceptedNum.setText(""+datas.accepted);
            tvTimeoutNum.setText(""+datas.timeout);
            tvOverdueNum.setText(""+datas.overdue);
            tvSuspendNum.setText(""+datas.suspend);
            // With countNum at zero, the six empty slices are replaced by a single 100 slice in
            // the divider color and a thinner 0.9 ring.
            if (datas.countNum>0){
                circleChart.setArc(mContext.getResources().getColor(R.color.common_divider_narrow_6));
            }else {
                // 无任务时显示满圆占位
                LinkedList<PieData> mPieDataList0 = new LinkedList<PieData>();
                mPieDataList0.add(new PieData("", 100, mContext.getResources().getColor(R.color.common_divider_narrow_6)));
                circleChart.setData(mPieDataList0);
                circleChart.setInnerRadius(0.9f);
                circleChart.invalidate();
                circleChart.setArc(mContext.getResources().getColor(R.color.common_divider_narrow_6));
            }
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

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_statistics;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskStatisticsFormPresenter!=null){
            taskStatisticsFormPresenter.detachView();
        }
    }
}
