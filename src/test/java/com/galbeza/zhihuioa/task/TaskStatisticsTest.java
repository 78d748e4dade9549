package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.YEAR;
import static com.galbeza.zhihuioa.task.TaskPartTwo.department;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.next;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tasks;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import oaserver.Store;
import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs K19 and K20: assessment counts by department, a department's task-form counts, the department task report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskStatisticsTest {

    static View shown(TaskFormActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** Assessed and not assessed people of the company this month, and 总经理办公室's row (admin alone). */
    static boolean checkCounts(View check) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int checked = 0;
        int people = 0;
        for (Store.User u : TestServer.get().store().users()) {
            if (!u.isDelete && !u.isForbidden) {
                people++;
                checked += tasks().userCheck(u.id, month) != null ? 1 : 0;
            }
        }
        int admin = tasks().userCheck(1, month) != null ? 1 : 0;
        for (Object o : items(check, R.id.recyclerView)) {
            TaskStatisticsCheck.TaskStatisticsCheckData r = (TaskStatisticsCheck.TaskStatisticsCheckData) o;
            if (r.name.equals("总经理办公室") && r.departmentUserNum == 1 && r.userCheckNum == admin) {
                return text(check, R.id.tv_checked_num).equals("" + checked)
                        && text(check, R.id.tv_check_no_num).equals("" + (people - checked));
            }
        }
        return false;
    }

    @Test
    public void assessmentAndFormCounts() {
        TestServer.logIn("admin", "admin123");
        TaskFormActivity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_statistic_task);
        View check = shown(a, TaskStatisticCheckFragment.class);
        TestServer.waitFor(() -> checkCounts(check));

        // the form counts start with admin's department, 总经理办公室, which holds admin alone
        ((TabLayout) shown(a, TaskFormStatisticFragment.class).findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> shown(a, TaskStatisticFormFragment.class) != null);
        View form = shown(a, TaskStatisticFormFragment.class);
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("1"));
        assertEquals("总经理办公室", text(form, R.id.tv_department));

        // 技术部 in April: one form task of zhaomin's, and a plain task that does not count
        for (int order = 0; order <= 1; order++) {
            TaskStore.Task t = task("四月任务单" + order, 0, 1, 1, 4);
            t.taskOrder = order;
            t.sTime = YEAR + "-04-03 09:00:00";
            t.eTime = YEAR + "-04-25 18:00:00";
        }
        tap(form.findViewById(R.id.linear_department));
        department(a, 2, "技术部");
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("2"));
        ((TextView) form.findViewById(R.id.tv_task_count)).setText("");
        TaskPartTwo.month(form, 4);
        TestServer.waitFor(() -> !text(form, R.id.tv_task_count).isEmpty());
        assertEquals("1", text(form, R.id.tv_task_count));
        assertEquals("技术部", text(form, R.id.tv_department));

        // a member's row opens only when the member has tasks that month
        ExpandableListView members = form.findViewById(R.id.recyclerView);
        for (int g = 0; g < members.getExpandableListAdapter().getGroupCount(); g++) {
            TaskStatisticsFormUser u = (TaskStatisticsFormUser) members.getExpandableListAdapter().getGroup(g);
            members.performItemClick(null, members.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
            assertEquals(u.userName, u.countNum > 0, members.isGroupExpanded(g));
        }
    }

    static int number(Activity a, int id) {
        return Integer.parseInt(text(a, id));
    }

    @Test
    public void departmentReportCountsThisMonthsTasks() {
        tap(TaskPartTwo.officeTab("admin", "admin123").findViewById(R.id.tv_task_statistics));
        Activity report = next(TaskStatisticsActivity.class);
        // admin's own department first: 总经理办公室 holds admin alone
        TestServer.waitFor(() -> text(report, R.id.tv_user_count).equals("1") && !text(report, R.id.tv_accepted_num).isEmpty());
        assertEquals("总经理办公室", text(report, R.id.tv_department));

        tap(report, R.id.tv_department);
        ((TextView) report.findViewById(R.id.tv_accepted_num)).setText("");
        department(report, 4, "市场部");
        TestServer.waitFor(() -> !text(report, R.id.tv_accepted_num).isEmpty());
        assertEquals("市场部", text(report, R.id.tv_department));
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
