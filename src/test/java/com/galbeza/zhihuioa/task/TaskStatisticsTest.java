package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import oaserver.Store;
import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs K19 and K20: assessment counts by department, task-form counts of a department and its people, the department task report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskStatisticsTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T fragment(TaskFormActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void assessmentAndFormCounts() {
        TestServer.logIn("admin", "admin123");
        TaskFormActivity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_statistic_task);
        View check = fragment(a, TaskStatisticCheckFragment.class).getView();
        TestServer.waitFor(() -> !text(check, R.id.tv_checked_num).isEmpty());
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        Store store = TestServer.get().store();
        int checked = 0;
        int people = 0;
        for (Store.User u : store.users()) {
            if (!u.isDelete && !u.isForbidden) {
                people++;
                checked += TaskPartTwo.tasks().userCheck(u.id, month) != null ? 1 : 0;
            }
        }
        assertEquals(String.valueOf(checked), text(check, R.id.tv_checked_num));
        assertEquals(String.valueOf(people - checked), text(check, R.id.tv_check_no_num));
        @SuppressWarnings("unchecked")
        EasyRVAdapter<TaskStatisticsCheck.TaskStatisticsCheckData> rows =
                (EasyRVAdapter<TaskStatisticsCheck.TaskStatisticsCheckData>) ((RecyclerView) check.findViewById(R.id.recyclerView)).getAdapter();
        // 总经理办公室: admin alone, not assessed this month
        int adminChecked = TaskPartTwo.tasks().userCheck(1, month) != null ? 1 : 0;
        TestServer.waitFor(() -> {
            for (int i = 0; i < rows.getItemCount(); i++) {
                TaskStatisticsCheck.TaskStatisticsCheckData r = rows.getData(i);
                if (r.name.equals("总经理办公室")) {
                    return r.departmentUserNum == 1 && r.userCheckNum == adminChecked;
                }
            }
            return false;
        });

        // the form counts start with admin's department, 总经理办公室, which holds admin alone
        TabLayout tabs = fragment(a, com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment.class)
                .getView().findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> fragment(a, TaskStatisticFormFragment.class) != null);
        View form = fragment(a, TaskStatisticFormFragment.class).getView();
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("1"));
        assertEquals("总经理办公室", text(form, R.id.tv_department));

        // 技术部 in April: one form task of zhaomin's, one plain task that does not count
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        for (int order = 0; order <= 1; order++) {
            TaskStore.Task t = task("四月任务单" + order, 0, 1, 1, 4);
            t.taskOrder = order;
            t.sTime = year + "-04-03 09:00:00";
            t.eTime = year + "-04-25 18:00:00";
        }
        tap(form.findViewById(R.id.linear_department));
        Intent pick = started(SelectDepartmentActivity.class);
        Organization.Departments d = new Organization.Departments();
        d.id = 2;
        d.name = "技术部";
        ArrayList<Organization.Departments> chosen = new ArrayList<>();
        chosen.add(d);
        shadowOf((Activity) a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", chosen));
        AssessmentTest.month(form, 4);
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("2") && text(form, R.id.tv_task_count).equals("1"));
        assertEquals("技术部", text(form, R.id.tv_department));

        // a member's row opens only when the member has tasks that month
        ExpandableListView members = form.findViewById(R.id.recyclerView);
        for (int g = 0; g < members.getExpandableListAdapter().getGroupCount(); g++) {
            TaskStatisticsFormUser u = (TaskStatisticsFormUser) members.getExpandableListAdapter().getGroup(g);
            members.performItemClick(null, members.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
            assertEquals(u.userName, u.countNum > 0, members.isGroupExpanded(g));
        }
    }

    static void department(Activity a, int id, String name) {
        Intent pick = started(SelectDepartmentActivity.class);
        assertEquals("选择当前部门", pick.getStringExtra("name"));
        assertEquals(1, pick.getIntExtra("max", 0));
        Organization.Departments d = new Organization.Departments();
        d.id = id;
        d.name = name;
        ArrayList<Organization.Departments> chosen = new ArrayList<>();
        chosen.add(d);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", chosen));
    }

    static int number(Activity a, int id) {
        return Integer.parseInt(((TextView) a.findViewById(id)).getText().toString());
    }

    @Test
    public void departmentReportCountsThisMonthsTasks() {
        TestServer.logIn("admin", "admin123");
        Activity report = open(TaskStatisticsActivity.class);
        View root = report.getWindow().getDecorView();
        // admin's own department first: 总经理办公室 holds admin alone
        TestServer.waitFor(() -> text(root, R.id.tv_user_count).equals("1") && !text(root, R.id.tv_accepted_num).isEmpty());
        assertEquals("总经理办公室", text(root, R.id.tv_department));

        tap(report, R.id.tv_department);
        ((TextView) report.findViewById(R.id.tv_accepted_num)).setText("");
        department(report, 4, "市场部");
        TestServer.waitFor(() -> !text(root, R.id.tv_accepted_num).isEmpty());
        assertEquals("市场部", text(root, R.id.tv_department));
        int accepted = number(report, R.id.tv_accepted_num);
        int total = number(report, R.id.tv_task_count_total);

        // liuyang (市场部) finishes a task this month
        TaskStore.Task done = task("市场部本月完成的任务", 0, 1, 1, 5);
        done.state = TaskStore.ACCEPTED;
        done.actualFinishTime = done.sTime;
        tap(report, R.id.tv_department);
        department(report, 4, "市场部");
        TestServer.waitFor(() -> number(report, R.id.tv_accepted_num) == accepted + 1);
        assertEquals(total + 1, number(report, R.id.tv_task_count_total));
    }
}
