/*
 * Shows a monthly task dashboard for one department: a bar chart of task counts per status, a task
 * total, and an expandable list of users with their own per-status counts. configViews reads the
 * stored department and today's month, builds a horizontal strip of months that grows one year
 * backwards each time it is scrolled to its left edge, and wires up the user list. Tapping a
 * month, picking another department, or showing the fragment again sets curDate or departmentId
 * and asks the injected presenter for both the status totals and the per-user list. The presenter
 * answers through showTaskStatusCountList and showTaskStatusUserList, which refill the chart and
 * the shared userDatas list.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskStatisticsForm;
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskFormStatisticsAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsFormContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.BarChartStatisticsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.xclcharts.chart.BarData;

//任务看板
public class TaskStatisticFormFragment extends BaseFragment implements TaskStatisticsFormContract.View {
    /**
     * Supplied by Dagger in setupActivityComponent; every data request goes through it, and its
     * answers come back to the show and error methods below.
     */
    @Inject
    TaskStatisticsFormPresenter taskStatisticsFormPresenter;
    @BindView(R.id.my_task_statistics_bar)
    BarChartStatisticsView barView;
    /**
     * Position in months of the highlighted month; it has to be moved whenever months are inserted
     * in front of it, as addMonth does.
     */
    private int monthIndex;
    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.linear_user_count)
    LinearLayout linearUserCount;

    @BindView(R.id.tv_user_count)
    TextView tvUserCount;

    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.tv_task_count)
    TextView tvTaskCount;

    @BindView(R.id.recyclerView)
    ExpandableListView expandGroup;

    @BindView(R.id.recyclerView_month)
    RecyclerView recyclerViewMonth;

    private TaskFormStatisticsAdapter taskFormStatisticsAdapter;
    /**
     * Shared by reference with taskFormStatisticsAdapter, so it is cleared and refilled in place
     * and the adapter is then notified; assigning a new list here would leave the adapter reading
     * the old one.
     */
    private ArrayList<TaskStatisticsFormUser> userDatas = new ArrayList<>();

    private ScheduleWeekAdapter monthAdapter;
    /**
     * Kept oldest year first, with twelve entries per year; monthAdapter reads this same list.
     */
    private List<Month> months = new ArrayList<>();
    private String startMonth;
    private String endMonth;
    private int pageNumber = 1;
    private int pageCount = 10;
    private boolean isMonthChange = false;

    /**
     * First day of the selected month, with the month padded to two digits, sent with every
     * request; for March it ends in -03-01.
     */
    private String curDate;

    /**
     * Department sent with every request; it starts from the stored departmentId and changes only
     * in onActivityResult.
     */
    private int departmentId;
    /**
     * Current selection handed to the department picker and replaced by what the picker returns.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    private Calendar cal;
    private int curYear;
    private int curMonth;
    private int curDay;

    /**
     * Reads today's date once into curYear, curMonth and curDay; curMonth ends up in the range 1
     * to 12, matching Month.month.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);//从0开始，所以要加1
        curDay = cal.get(Calendar.DAY_OF_MONTH);
        curMonth = curMonth + 1;
    }

    public static TaskStatisticFormFragment newInstance() {
        return new TaskStatisticFormFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // taskStatisticsFormPresenter stays null until this injection runs.
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Attaches this fragment to the presenter before any request, then loads both the status
     * totals and the per-user list for departmentId and curDate; each success, error or completion
     * callback dismisses the dialog shown here.
     */
    @Override
    public void initDatas() {
        taskStatisticsFormPresenter.attachView(this);
        try {
            showDialog();
            taskStatisticsFormPresenter.getTaskStatusCountList(departmentId, curDate, 1);
            taskStatisticsFormPresenter.getTaskStatusUserList(departmentId, curDate, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configViews() {
        // Must run before curDate is built below, because curYear and curMonth come from it.
        getDate();

        // Seeds the picker's selection with the stored department, so the picker opens with that
        // department marked.
        Organization.Departments department = new Organization.Departments();
        department.id = SharedPreferencesUtil.getInstance().getInt("departmentId");
        department.name = SharedPreferencesUtil.getInstance().getString("departmentName");
        selectDepartList.add(department);

        tvDepartment.setText(SharedPreferencesUtil.getInstance().getString("departmentName"));
        departmentId = SharedPreferencesUtil.getInstance().getInt("departmentId");

        // Pads the month to two digits: month 7 gives a string ending -07-01, and month 12 one
        // ending -12-01.
        curDate = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-01";
        // Fills months with the current year only; monthAdapter is still null at this point, so
        // this first addMonth call does not shift monthIndex.
        addMonth(curYear);
        monthAdapter = new ScheduleWeekAdapter(mContext, months, itemMClickListener);
        recyclerViewMonth.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMonth.setLayoutManager(linearLayoutManager1);
        recyclerViewMonth.setAdapter(monthAdapter);
        // With only the current year loaded, the match sits at curMonth - 1, for example index 4
        // for May; -1 leaves nothing highlighted and the strip unscrolled.
        int pos = indexMonth();
        if (pos != -1) {
            monthIndex = pos;
            monthAdapter.setPos(pos);
            monthAdapter.notifyDataSetChanged();
            recyclerViewMonth.scrollToPosition(pos);
        }
        recyclerViewMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerViewMonth.canScrollHorizontally(-1)) {  //已滑到最左端，加载上一年
                    if (months != null && months.size() > 0) {
                        // Prepending stops once the earliest loaded year is 2000, so 2000 is the
                        // oldest year the strip can reach.
                        if (months.get(0).year > 2000) {
                            addMonth(months.get(0).year - 1);
                        }
                    }
                }
            }
        });

        taskFormStatisticsAdapter = new TaskFormStatisticsAdapter(mContext, userDatas);
        expandGroup.setAdapter(taskFormStatisticsAdapter);

        // Keeps at most one user expanded: opening any group collapses every other group,
        // including groups that are already closed.
        expandGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            /*监听打开的组*/
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = taskFormStatisticsAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        /*关闭除groupPosition外的其它分组*/
                        expandGroup.collapseGroup(i);
                    }
                }
            }
        });
        // Returning true consumes child taps, so tapping a status row does nothing.
        expandGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        expandGroup.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
                // Returning false lets the list expand the group, and true consumes the tap. A
                // user with a positive countNum can therefore expand, while a user with countNum 0
                // cannot; with no user data, the tap passes through.
                if (userDatas != null && userDatas.size() > 0) {
                    if (userDatas.get(position).countNum > 0) {//可以点击，否则不能
                        return false;
                    } else {//true不展开
                        int count = taskFormStatisticsAdapter.getGroupCount();
                        // The loop returns true as soon as it reaches position, which happens
                        // whenever position is below the group count.
                        for (int i = 0; i < count; i++) {
                            if (i == position) {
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
     * Builds the twelve months of year and puts them at the front of months when the list already
     * has entries, so the list stays oldest first.
     */
    private void addMonth(int year) {
        List<Month> months2 = new ArrayList<>();
        months2.add(new Month(year, 1, "一月"));
        months2.add(new Month(year, 2, "二月"));
        months2.add(new Month(year, 3, "三月"));
        months2.add(new Month(year, 4, "四月"));
        months2.add(new Month(year, 5, "五月"));
        months2.add(new Month(year, 6, "六月"));
        months2.add(new Month(year, 7, "七月"));
        months2.add(new Month(year, 8, "八月"));
        months2.add(new Month(year, 9, "九月"));
        months2.add(new Month(year, 10, "十月"));
        months2.add(new Month(year, 11, "十一月"));
        months2.add(new Month(year, 12, "十二月"));
        if (months != null && months.size() > 0) {
            months.addAll(0, months2);
        } else {
            months.addAll(months2);
        }
        // Once the strip is live, the highlighted index moves up by 12 so the same month stays
        // selected: index 5 becomes 17 after one earlier year is prepended.
        if (monthAdapter != null) {
            if (months != null && months.size() > 0) {
                if (monthIndex < months.size()) {
                    monthAdapter.setPos(months2.size() + monthIndex);
                    monthIndex = months2.size() + monthIndex;
                }
            }
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap on a month: it moves the highlight, shows the year and month in tvYear,
     * recomputes that month's first-day and last-day strings and curDate, and reloads both lists
     * for the current department.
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
                // Number of days in the tapped month; when this returns 0, startMonth and endMonth
                // keep their previous values.
                int day = TimeUtil.getMonthOfDay(month.year, month.month);
                if (day != 0) {
                    startMonth = month.year + "-" + month.month + "-" + 1;
                    endMonth = month.year + "-" + month.month + "-" + day;
                }
            }

            // Same padded format as the one built in configViews, so the presenter receives dates
            // in one shape.
            curDate = month.year + "-" + (month.month < 10 ? "0" + month.month : month.month) + "-01";
            try {
                showDialog();
                taskStatisticsFormPresenter.getTaskStatusCountList(departmentId, curDate, 1);
                taskStatisticsFormPresenter.getTaskStatusUserList(departmentId, curDate, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Finds the entry for today's year and month and sets startMonth and endMonth to its first and
     * last day without zero padding; for example, month 2 with 28 days gives strings ending -2-1
     * and -2-28. Returns -1 when months is empty or holds no match.
     */
    public int indexMonth() {
        if (months != null && months.size() > 0) {
            for (int i = 0; i < months.size(); i++) {
                if (curYear == months.get(i).year && curMonth == months.get(i).month) {
                    int day = TimeUtil.getMonthOfDay(months.get(i).year, months.get(i).month);
                    if (day != 0) {
                        startMonth = months.get(i).year + "-" + months.get(i).month + "-" + 1;
                        endMonth = months.get(i).year + "-" + months.get(i).month + "-" + day;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    @OnClick({R.id.linear_department})
    public void onViewClicked(View view) {
        // Opens the department picker with the current selection and the extras name, person, pid
        // and max; request code 2 is matched in onActivityResult.
        switch (view.getId()) {
            case R.id.linear_department:
                Intent intent = new Intent(mContext, SelectDepartmentActivity.class);
                intent.putExtra("name", "选择当前部门");
                intent.putExtra("person", selectDepartList);
                intent.putExtra("pid", 0);
                intent.putExtra("max", 1);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first returned department is used; a null or empty result leaves
                // departmentId and the label as they were.
                selectDepartList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                if (selectDepartList != null && selectDepartList.size() > 0) {
                    departmentId = selectDepartList.get(0).id;
                    tvDepartment.setText(selectDepartList.get(0).name);

                    // Reloads both lists for the new department, keeping the month already held in
                    // curDate.
                    try {
                        showDialog();
                        taskStatisticsFormPresenter.getTaskStatusCountList(departmentId, curDate, 1);
                        taskStatisticsFormPresenter.getTaskStatusUserList(departmentId, curDate, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_statistics_form;
    }

    @Override
    public void showTaskStatusUserList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> datas) {
        dismissDialog();
        userDatas.clear();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                TaskStatisticsFormUser taskFormStatisticsUser = new TaskStatisticsFormUser();
                taskFormStatisticsUser.userId = datas.get(i).userId;
                taskFormStatisticsUser.userName = datas.get(i).userName;
                taskFormStatisticsUser.headImg = datas.get(i).headImg;
                taskFormStatisticsUser.countNum = datas.get(i).countNum;
                ArrayList<TaskStatisticsFormUser.TaskStatisticsFormUserData> taskStatisticsFormUserDatas = new ArrayList<>();
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData = new TaskStatisticsFormUser.TaskStatisticsFormUserData(1, datas.get(i).running, datas.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData2 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(2, datas.get(i).notaccepted, datas.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData3 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(3, datas.get(i).accepted, datas.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData4 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(4, datas.get(i).timeout, datas.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData5 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(5, datas.get(i).overdue, datas.get(i).countNum);
                TaskStatisticsFormUser.TaskStatisticsFormUserData taskStatisticsFormUserData6 = new TaskStatisticsFormUser.TaskStatisticsFormUserData(6, datas.get(i).suspend, datas.get(i).countNum);
                // Rows are added in key order 1, 3, 2, 4, 5, 6, so accepted appears before
                // notaccepted when a user is expanded.
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData);
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData3);
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData2);
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData4);
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData5);
                taskStatisticsFormUserDatas.add(taskStatisticsFormUserData6);
                taskFormStatisticsUser.data.clear();
                taskFormStatisticsUser.data.addAll(taskStatisticsFormUserDatas);
                userDatas.add(taskFormStatisticsUser);
            }
        }
        // userDatas was already cleared above, so an empty or null response both empties the list
        // and hides the user count row.
        if (userDatas != null && userDatas.size() > 0) {
            linearUserCount.setVisibility(View.VISIBLE);
            tvUserCount.setText(userDatas.size() + "");
        } else {
            linearUserCount.setVisibility(View.GONE);
        }
        taskFormStatisticsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskStatusCountList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> datas) {
        dismissDialog();
        if (datas != null && datas.size() > 0) {
            TaskStatisticsForm.TaskStatisticsFormData formData = datas.get(0);
            tvTaskCount.setText(formData.countNum + "");
            // maxVal tracks the largest of the six counts to size the axis. With counts 5, 10, 3,
            // 0, 2 and 1, maxVal is 10, so the axis tops out at 12 with steps of 3, leaving
            // headroom above the tallest bar.
            int maxVal = 0;
            LinkedList<BarData> chartData = new LinkedList<>();
            List<Double> chartVal = new LinkedList<>();
            List<Integer> colorVal = new LinkedList<>();
            List<String> chartLabels = new LinkedList<>();
            //柱状图数据
            chartVal.add(Double.valueOf(formData.running));
            chartLabels.add("进行中");
            if (formData.running > maxVal) {
                maxVal = formData.running;
            }
            chartVal.add(Double.valueOf(formData.notaccepted));
            chartLabels.add("待验收");
            if (formData.notaccepted > maxVal) {
                maxVal = formData.notaccepted;
            }
            chartVal.add(Double.valueOf(formData.accepted));
            chartLabels.add("已验收");
            if (formData.accepted > maxVal) {
                maxVal = formData.accepted;
            }
            chartVal.add(Double.valueOf(formData.timeout));
            chartLabels.add("超时");
            if (formData.timeout > maxVal) {
                maxVal = formData.timeout;
            }
            chartVal.add(Double.valueOf(formData.overdue));
            chartLabels.add("逾期");
            if (formData.overdue > maxVal) {
                maxVal = formData.overdue;
            }
            chartVal.add(Double.valueOf(formData.suspend));
            chartLabels.add("挂起");
            if (formData.suspend > maxVal) {
                maxVal = formData.suspend;
            }
            Resources resources = mContext.getResources();
            // Colors are added in the same order as chartVal and chartLabels, so the i-th color
            // paints the i-th bar.
            colorVal.add(resources.getColor(R.color.running));
            colorVal.add(resources.getColor(R.color.notaccepted));
            colorVal.add(resources.getColor(R.color.accepted));
            colorVal.add(resources.getColor(R.color.timeout));
            colorVal.add(resources.getColor(R.color.overdue));
            colorVal.add(resources.getColor(R.color.suspend));
            BarData barData = new BarData("柱形渐显动画", chartVal, colorVal, Color.rgb(53, 106, 246));
            chartData.add(barData);
            barView.setChartData(chartData);
            barView.setChartLabels(chartLabels);

            barData.setKey("1");
            // 坐标轴上限为最大值的1.2倍，步长为最大值的0.3倍
            barView.setDataAxis(1.2 * maxVal, 0, 0.3 * maxVal);
            barView.invalidate();
        }
    }

    /**
     * The error and completion callbacks only dismiss the loading dialog; the variant with a
     * message also shows that message as a toast.
     */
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
     * On an expired login, clears all stored preferences, finishes every activity that
     * ActivityCollector tracks, and opens the login screen.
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter it was attached to in initDatas.
        if (taskStatisticsFormPresenter != null) {
            taskStatisticsFormPresenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads both lists whenever the fragment becomes visible again, using the current
        // department and month.
        if (!hidden) {
            try {
                showDialog();
                taskStatisticsFormPresenter.getTaskStatusCountList(departmentId, curDate, 1);
                taskStatisticsFormPresenter.getTaskStatusUserList(departmentId, curDate, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
