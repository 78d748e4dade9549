/*
 * Checks the statistics screens against figures worked out from the server's store: the assessment
 * and form counts in TaskFormActivity's fragments, the department report with its department
 * picker, and the performance chart drilled down through sub-tasks to a stage. Tasks the test
 * needs are added straight to the store with TaskFixtures, and a screen picks them up only after
 * it asks again, so each change is followed by a reselection and a wait for the changed number.
 * Where a reply could leave an old value on screen, the label is cleared first so the wait sees
 * only the new one. heightOnPhone lays a screen out at 1080x1920 to show a list keeps visible room
 * beside the charts.
 */
package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskFixtures.YEAR;
import static com.galbeza.zhihuioa.task.TaskFixtures.build;
import static com.galbeza.zhihuioa.task.TaskFixtures.department;
import static com.galbeza.zhihuioa.task.TaskFixtures.ids;
import static com.galbeza.zhihuioa.task.TaskFixtures.items;
import static com.galbeza.zhihuioa.task.TaskFixtures.next;
import static com.galbeza.zhihuioa.task.TaskFixtures.officeTab;
import static com.galbeza.zhihuioa.task.TaskFixtures.open;
import static com.galbeza.zhihuioa.task.TaskFixtures.row;
import static com.galbeza.zhihuioa.task.TaskFixtures.stages;
import static com.galbeza.zhihuioa.task.TaskFixtures.started;
import static com.galbeza.zhihuioa.task.TaskFixtures.tap;
import static com.galbeza.zhihuioa.task.TaskFixtures.task;
import static com.galbeza.zhihuioa.task.TaskFixtures.tasks;
import static com.galbeza.zhihuioa.task.TaskFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oaserver.Store;
import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Form and assessment counts, the department report and its picker, task statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskStatisticsTest {

    /** The height a view of the screen gets when the screen is laid out at 1080x1920. */
    static int heightOnPhone(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        // Exact specs on the decor view force a full layout at phone size, so the returned height
        // is what the list gets on such a screen; 0 would mean the views above squeezed it out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return a.findViewById(id).getHeight();
    }

    static View shown(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment whose tab is not showing is skipped, so the view returned is the one on
            // screen; the result is null until the fragment has been added.
            if (cls.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** Assessed and not assessed people of the company this month, and 总经理办公室's row (admin alone). */
    static boolean checkCounts(View check) {
        // Uses the same yyyy-MM form that userCheck is queried with.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int checked = 0;
        int people = 0;
        for (Store.User u : TestServer.get().store().users()) {
            // Deleted or forbidden users count neither as people nor as checked; for example, six
            // active users with two checked this month should show 2 checked and 4 not.
            people += u.isDelete || u.isForbidden ? 0 : 1;
            checked += u.isDelete || u.isForbidden || tasks().userCheck(u.id, month) == null ? 0 : 1;
        }
        for (Object o : items(check, R.id.recyclerView)) {
            TaskStatisticsCheck.TaskStatisticsCheckData r = (TaskStatisticsCheck.TaskStatisticsCheckData) o;
            // The row is recognised by its name and a single member, so it must be the admin
            // account's department.
            if (r.name.equals("总经理办公室") && r.departmentUserNum == 1) {
                // User 1's check decides whether the row shows 1 or 0 checked.
                return r.userCheckNum == (tasks().userCheck(1, month) == null ? 0 : 1)
                        && text(check, R.id.tv_checked_num).equals("" + checked)
                        && text(check, R.id.tv_check_no_num).equals("" + (people - checked));
            }
        }
        // Returning false until the row arrives keeps the wait going.
        return false;
    }

    @Test
    public void assessmentAndFormCounts() {
        TestServer.logIn("admin", "admin123");
        TaskFormActivity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_statistic_task);
        View check = shown(a, TaskStatisticCheckFragment.class);
        // All three figures must match at once before the test goes on.
        TestServer.waitFor(() -> checkCounts(check));

        // the form counts start with admin's department, 总经理办公室, which holds admin alone
        ((TabLayout) shown(a, TaskFormStatisticFragment.class).findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The form fragment exists only after its tab is selected.
        TestServer.waitFor(() -> shown(a, TaskStatisticFormFragment.class) != null);
        View form = shown(a, TaskStatisticFormFragment.class);
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("1"));

        // 技术部 in April: one form task of zhaomin's, and a plain task that does not count
        for (int order = 0; order <= 1; order++) {
            TaskStore.Task t = task("四月任务单" + order, 0, 1, 1, 4);
            // taskOrder 0 and 1 give one form task and one plain task, and only one of them is
            // expected in the count below.
            t.taskOrder = order;
            // Dated in April of YEAR, so choosing month 4 finds them.
            t.sTime = YEAR + "-04-03 09:00:00";
            t.eTime = YEAR + "-04-25 18:00:00";
        }
        tap(form, R.id.linear_department);
        // department picks id 2 with its name, as the picker would return it.
        department(a, 2, "技术部");
        TestServer.waitFor(() -> text(form, R.id.tv_user_count).equals("2"));
        ((TextView) form.findViewById(R.id.tv_task_count)).setText("");
        TaskFixtures.month(form, 4);
        TestServer.waitFor(() -> !text(form, R.id.tv_task_count).isEmpty());
        assertEquals("1", text(form, R.id.tv_task_count));
        // a member's row opens only when the member has tasks that month
        ExpandableListView members = form.findViewById(R.id.recyclerView);
        for (int g = 0; g < members.getExpandableListAdapter().getGroupCount(); g++) {
            TaskStatisticsFormUser u = (TaskStatisticsFormUser) members.getExpandableListAdapter().getGroup(g);
            // A click on the group's flat position toggles it as a tap would, and the user's name
            // labels any failing member.
            members.performItemClick(null, members.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
            assertEquals(u.userName, u.countNum > 0, members.isGroupExpanded(g));
        }
    }

    /** The departments of the picker's level, a chosen one marked with "*". */
    static List<String> names(Activity picker) {
        List<String> out = new ArrayList<>();
        for (Object o : items(picker, R.id.recyclerView)) {
            // isSelect marks the chosen department with a trailing *.
            out.add(((Organization.Departments) o).name + (((Organization.Departments) o).isSelect ? "*" : ""));
        }
        return out;
    }

    static int number(Activity a, int id) {
        // Throws on an empty label, so callers wait for a number first.
        return Integer.parseInt(text(a, id));
    }

    @Test
    public void departmentReportThroughThePicker() {
        // Opens the report from the office tab after logging in.
        tap(officeTab("admin", "admin123").findViewById(R.id.tv_task_statistics));
        Activity report = next(TaskStatisticsActivity.class);
        // admin's own department first: 总经理办公室 holds admin alone
        TestServer.waitFor(() -> text(report, R.id.tv_user_count).equals("1") && !text(report, R.id.tv_accepted_num).isEmpty());
        // on a 1080x1920 screen the chart leaves room for the list of responsible people
        assertTrue(heightOnPhone(report, R.id.recyclerView) > 0);
        tap(report, R.id.tv_department);
        // Kept so the picker's result can be passed back to the report as the answer to this
        // request.
        Intent i = started(SelectDepartmentActivity.class);
        Activity picker = build(SelectDepartmentActivity.class, i);
        // The top level lists four departments, with the current one chosen.
        TestServer.waitFor(() -> names(picker).equals(List.of("总经理办公室*", "技术部", "行政人事部", "市场部")));
        // down into 技术部 and back up through the trail
        tap(row(picker, R.id.recyclerView, 1).findViewById(R.id.tv_higher_level));
        // Going into the second department shows its one sub-group.
        TestServer.waitFor(() -> names(picker).equals(List.of("移动开发组")));
        // The trail's first entry leads back to the top level.
        tap(row(picker, R.id.recyclerView_h, 0));
        TestServer.waitFor(() -> names(picker).size() == 4);
        // nothing chosen keeps the picker open; then 市场部 alone
        tap(row(picker, R.id.recyclerView, 0).findViewById(R.id.linear_person_check));
        // With the only chosen department unticked, confirming is refused and the picker stays
        // open.
        tap(picker, R.id.linear_classify);
        assertEquals("请至少选择一个部门", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Ticks the fourth department, leaving it as the only choice.
        tap(row(picker, R.id.recyclerView, 3).findViewById(R.id.linear_person_check));
        tap(picker, R.id.linear_classify);
        ((TextView) report.findViewById(R.id.tv_accepted_num)).setText("");
        // The picker's result is fed back as if the picker had returned it.
        shadowOf(report).receiveResult(i, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestServer.waitFor(() -> !text(report, R.id.tv_accepted_num).isEmpty());
        assertEquals("市场部", text(report, R.id.tv_department));
        // Baseline numbers, read before the finished task is added.
        int accepted = number(report, R.id.tv_accepted_num);
        int total = number(report, R.id.tv_task_count_total);

        // liuyang (市场部) finishes a task this month
        TaskStore.Task done = task("市场部本月完成的任务", 0, 1, 1, 5);
        done.state = TaskStore.ACCEPTED;
        // Marked accepted with a finish time, so the report counts it as finished.
        done.actualFinishTime = done.sTime;
        tap(report, R.id.tv_department);
        // Choosing the same department again makes the report ask the server anew.
        department(report, 4, "市场部");
        TestServer.waitFor(() -> number(report, R.id.tv_accepted_num) == accepted + 1);
        // The new task also adds one to the total.
        assertEquals(total + 1, number(report, R.id.tv_task_count_total));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void performanceChartDownToSubTasksAndStages() {
        TaskStore.Task plan = task("绩效统计的计划任务", 0, 2, 1, 2);
        // The child names the plan as its parent by id.
        TaskStore.Task child = task("计划任务的子任务", plan.id, 1, 1, 3);
        stages(child, 50, 100);
        tap(officeTab("admin", "admin123").findViewById(R.id.tv_performance_statistics));
        FragmentActivity manager = next(TaskStatisticsManagerActivity.class);
        // The manager's first fragment is taken as the performance one.
        TaskStatisticsPerformanceFragment f = (TaskStatisticsPerformanceFragment) manager.getSupportFragmentManager().getFragments().get(0);
        // A non-null list means the fragment's first reply has arrived.
        TestServer.waitFor(() -> f.performenceTaskList != null);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP inside the chart is enough to start the item screen with the counts
        // map.
        manager.findViewById(R.id.performance_statistics).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent i = started(TaskItemStatisticsActivity.class);
        // Both seeded tasks are under way, so 执行中 holds at least one.
        assertTrue(((HashMap<String, Integer>) i.getSerializableExtra("taskCountMap")).get("执行中") >= 1);

        Activity items = build(TaskItemStatisticsActivity.class, i);
        ((TabLayout) items.findViewById(R.id.tabLayout_task)).getTabAt(1).select();
        TestServer.waitFor(() -> ids(items, R.id.recyclerView).contains(plan.id));
        assertTrue(heightOnPhone(items, R.id.recyclerView) > 0);
        // The plan's row is found by id, because other tasks may precede it.
        tap(row(items, R.id.recyclerView, ids(items, R.id.recyclerView).indexOf(plan.id)).findViewById(R.id.show_sub_task));
        Activity subs = next(SubTaskListActivity.class);
        // Only the child is listed under the plan.
        TestServer.waitFor(() -> ids(subs, R.id.recyclerView).equals(List.of(child.id)));
        tap(row(subs, R.id.recyclerView, 0).findViewById(R.id.show_sub_task));
        Activity stageList = next(TaskStageDetailListActivity.class);
        assertEquals("计划任务的子任务", text(stageList, R.id.tv_task_name));
        // The stage title starts with the first of the child's two stages.
        assertTrue(text(stageList, R.id.tv_stage_name).startsWith("第1阶段"));
        TestServer.waitFor(() -> row(stageList, R.id.recyclerView, 0) != null);
        String cost = text(row(stageList, R.id.recyclerView, 0), R.id.time_cost_status);
        // The cost line gives the days elapsed and then either the days or hours left, or an
        // overdue part; the matched text labels a failure.
        assertTrue(cost, cost.matches("用时已进行\\d+天\\s+\\S+?(剩余\\d+(天|小时)|，逾期.+)"));

        // an end before the start is refused
        String end = text(manager, R.id.tv_end_time);
        tap(manager, R.id.tv_end_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 1 January two years before YEAR lies before any start, so the date must be refused.
        picker.updateDate(YEAR - 2, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(end, text(manager, R.id.tv_end_time));

        TaskFixtures.signOut();
        View office = officeTab("zhaomin", "zm123456");
        // Screens started by the new login are drained so they do not hide what the tap does.
        TaskFixtures.drainStarted();
        tap(office.findViewById(R.id.tv_performance_statistics));
        // The account without the right gets this toast and no screen.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }
}
