/*
 * Seeds form tasks into the task store and drives the form-task screen through its tabs. These are
 * the user's own form tasks grouped by kind, with the grade received this month; the evaluate tab,
 * where a department's people are graded in batch; and the statistic tab. Helpers read the
 * expandable list as group:id strings and the assessment lists as names. The tests poll these
 * helpers with TestServer.waitFor rather than reading them once. Every test logs an account in
 * before opening a screen.
 */
package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskFixtures.YEAR;
import static com.galbeza.zhihuioa.task.TaskFixtures.build;
import static com.galbeza.zhihuioa.task.TaskFixtures.items;
import static com.galbeza.zhihuioa.task.TaskFixtures.month;
import static com.galbeza.zhihuioa.task.TaskFixtures.next;
import static com.galbeza.zhihuioa.task.TaskFixtures.officeTab;
import static com.galbeza.zhihuioa.task.TaskFixtures.open;
import static com.galbeza.zhihuioa.task.TaskFixtures.popup;
import static com.galbeza.zhihuioa.task.TaskFixtures.popupRow;
import static com.galbeza.zhihuioa.task.TaskFixtures.row;
import static com.galbeza.zhihuioa.task.TaskFixtures.started;
import static com.galbeza.zhihuioa.task.TaskFixtures.tap;
import static com.galbeza.zhihuioa.task.TaskFixtures.task;
import static com.galbeza.zhihuioa.task.TaskFixtures.tasks;
import static com.galbeza.zhihuioa.task.TaskFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.bean.TaskFormBean;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormScreenActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My form tasks and my assessment, the form screen's tabs, assessing people and their form tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskFormTest {

    /** The form tasks listed, as "group:id". */
    static List<String> groups(Activity a) {
        // Builds one entry per child row, named after its group, so a group with no children adds
        // nothing; a daily task with id 7 gives "日常:7".
        ExpandableListAdapter ad = ((ExpandableListView) a.findViewById(R.id.task_expand)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                out.add(((TaskFormBean) ad.getGroup(g)).name + ":" + ((Schedule.TaskList) ad.getChild(g, c)).id);
            }
        }
        return out;
    }

    /**
     * Seeds a task directed by user 3 with one executor. taskOrder 1 is the value the create-form
     * entry passes on, as the first test checks.
     */
    static TaskStore.Task form(String name, int type, int executor) {
        TaskStore.Task t = task(name, 0, type, 3, executor);
        t.taskOrder = 1;
        return t;
    }

    /** The fragment the task-form screen shows. */
    static Fragment shown(Activity a) {
        // Returns the first visible fragment, or null when none is visible; the tests tell the
        // evaluate and statistic tabs apart by its class.
        for (Fragment f : ((TaskFormActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void myFormTasksByKindAndMyAssessment() {
        // Type 3 lands in the 日常 group and type 1 in 临时, as the wait below checks; user 2 executes
        // both.
        TaskStore.Task daily = form("每日巡检单", 3, 2);
        TaskStore.Task temp = form("临时盘点单", 1, 2);
        tap(officeTab("wangqiang", "wq123456").findViewById(R.id.tv_performance_rules));
        Activity a = next(TaskFormActivity.class);
        // The list fills after the screen opens, so this waits until both seeded tasks are listed.
        TestServer.waitFor(() -> groups(a).containsAll(List.of("日常:" + daily.id, "临时:" + temp.id)));
        // one tab only: no tab bar
        assertFalse(a.findViewById(R.id.tv_mine_task).isShown());
        // seeded: admin (张伟) rated wangqiang 优秀 this month
        TestServer.waitFor(() -> text(a, R.id.tv_performance1).equals("优秀"));
        assertEquals("考评人：张伟", text(a, R.id.tv_person));

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> groups(a).contains("日常:" + daily.id) && !groups(a).contains("临时:" + temp.id));
        ExpandableListView list = a.findViewById(R.id.task_expand);
        // Clicks the daily task's row through its flat position, built from group 0 and its index
        // in groups(a); the click must start the detail for that task id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0,
                groups(a).indexOf("日常:" + daily.id))), 0);
        assertEquals(daily.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));
        // The create-form button must start the creation form with its title extra and taskOrder
        // 1.
        tap(a, R.id.create_form);
        Intent create = started(CreateTaskActivity1.class);
        assertEquals("创建任务单", create.getStringExtra("name"));
        assertEquals(1, create.getIntExtra("taskOrder", 0));
    }

    @Test
    public void tabsFollowTheCodesAndTheFilterEntriesStayHidden() {
        // This account lacks the performance-rules code, so tapping the entry only shows the
        // no-permission toast.
        View office = officeTab("zhaomin", "zm123456");
        tap(office.findViewById(R.id.tv_performance_rules));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        // Clearing preferences signs that account out before admin logs in.
        TaskFixtures.signOut();
        TestServer.logIn("admin", "admin123");
        Activity a = open(TaskFormActivity.class);
        assertFalse(shown(a).getView().findViewById(R.id.linear_search).isShown());
        tap(a, R.id.tv_evaluate_task);
        assertTrue(shown(a) instanceof TaskFormEvaluateFragment);
        tap(a, R.id.tv_statistic_task);
        assertTrue(shown(a) instanceof TaskFormStatisticFragment);
        // both lists hide the filter entry; the filter screen offers its confirm entry
        assertFalse(shown(a).getView().findViewById(R.id.linear_search).isShown());
        // The filter screen, opened on its own, still shows its confirm text.
        assertEquals("确认筛选", text(open(TaskFormScreenActivity.class), R.id.tv_class));
    }

    /** The people (or, for one person, the form tasks) an assessment list shows. */
    static List<String> names(Object screen, int list) {
        // Rows with a taskName show it and others show the user name, so one helper reads both the
        // people list and one person's form-task list.
        List<String> out = new ArrayList<>();
        for (Object o : items(screen, list)) {
            TaskEvaluateBean.TaskEvaluate e = (TaskEvaluateBean.TaskEvaluate) o;
            out.add(e.taskName != null ? e.taskName : e.userName);
        }
        return out;
    }

    /** admin's assessment tab; first showing 总经理办公室, which holds admin alone. */
    static View assessmentTab() {
        TestServer.logIn("admin", "admin123");
        Activity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_evaluate_task);
        View tab = shown(a).getView();
        // Waiting for exactly one name confirms both that the tab has loaded and that its first
        // department lists admin alone.
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).equals(List.of("张伟")));
        return tab;
    }

    /** Shows 技术部 (赵敏; 王强 in its 移动开发组) this month, then month m. */
    static View tech(View tab, int m) {
        // Opens the department pop-up, takes its second row, answers the picker with department 2,
        // and then picks month m.
        tap(tab.findViewById(R.id.linear_department));
        popupRow(R.id.recyclerView_popup, 1);
        // The picker was started from the activity that hosts the tab, so the answer goes to that
        // activity.
        TaskFixtures.department((Activity) tab.getContext(), 2, "技术部");
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("赵敏"));
        month(tab, m);
        return tab;
    }

    /** Enters selection from the more menu, ticks the named row, picks a grade, confirms. */
    static void batch(View tab, int grade, String who) {
        // Selection mode comes from the more menu's tv_test entry. The row index comes from names,
        // so who must already be listed.
        tap(tab, R.id.linear_search);
        popup(R.id.tv_test);
        tap(row(tab, R.id.recyclerView_no, names(tab, R.id.recyclerView_no).indexOf(who)).findViewById(R.id.layout_select));
        // grade is the id of a grade view, such as R.id.linear_good or R.id.linear_pass.
        tap(tab, grade);
        tap(tab, R.id.linear_classify);
    }

    @Test
    public void gradeADepartmentsPeopleButNotOneself() {
        View tab = assessmentTab();
        // The only person listed is admin, so grading is refused with a toast about not grading
        // oneself.
        batch(tab, R.id.linear_good, "张伟");
        TestServer.waitFor(() -> "不能考评自己".equals(ShadowToast.getTextOfLatestToast()));
        // Leaves selection mode before switching department.
        tap(tab, R.id.linear_back);

        // Month 1 here is January of this year.
        tech(tab, 1);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).containsAll(List.of("王强", "赵敏")));
        batch(tab, R.id.linear_pass, "赵敏");
        // A graded person drops out of the list, which is how the wait knows the grade was saved.
        TestServer.waitFor(() -> !names(tab, R.id.recyclerView_no).contains("赵敏"));
        assertEquals("考评成功", ShadowToast.getTextOfLatestToast());
        // linear_pass is stored as checkResult 2 for user 4 in YEAR-01, with admin, user 1, as the
        // grader.
        assertEquals(2, tasks().userCheck(4, YEAR + "-01").checkResult);
        assertEquals(1, tasks().userCheck(4, YEAR + "-01").checkUserId);
    }

    @Test
    public void onePersonsFormTasksAndOverallGrade() {
        TaskStore.Task t = form("二月巡检单", 3, 3);
        // These dates put the task inside February of this year, so it is listed for month 2.
        t.sTime = YEAR + "-02-03 09:00:00";
        t.eTime = YEAR + "-02-20 18:00:00";
        View tab = tech(assessmentTab(), 2);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("王强"));
        tap(row(tab, R.id.recyclerView_no, names(tab, R.id.recyclerView_no).indexOf("王强")));
        Intent i = started(TaskEvaluatePersonSActivity.class);
        // Tapping a person passes the first day of the picked month; month 2 gives YEAR-02-01.
        assertEquals(YEAR + "-02-01", i.getStringExtra("curDate"));
        Activity person = build(TaskEvaluatePersonSActivity.class, i);
        TestServer.waitFor(() -> names(person, R.id.recyclerView).contains("二月巡检单"));
        tap(row(person, R.id.recyclerView, names(person, R.id.recyclerView).indexOf("二月巡检单"))
                .findViewById(R.id.linear_checked_no));
        // The pop-up's first grade row stores checkResult 1 on the task's own check.
        popupRow(R.id.recyclerView_popup, 0);
        // t is the object the store's add returned, and the wait reads its check field directly.
        TestServer.waitFor(() -> t.check != null && t.check.checkResult == 1);

        tap(person, R.id.linear_search);
        popup(R.id.tv_test);
        Activity total = next(TaskEvaluateTotalActivity.class);
        tap(total, R.id.tv_sure);
        // Confirming the overall grade with none chosen is refused, and nothing is stored for user
        // 3 in February.
        assertEquals("请选择考评成绩", ShadowToast.getTextOfLatestToast());
        assertNull(tasks().userCheck(3, YEAR + "-02"));
        tap(total, R.id.linear_evaluate);
        // The pop-up's third grade row becomes checkResult 3 in user 3's monthly record.
        popupRow(R.id.recyclerView_popup, 2);
        tap(total, R.id.tv_sure);
        TestServer.waitFor(() -> tasks().userCheck(3, YEAR + "-02") != null);
        assertEquals(3, tasks().userCheck(3, YEAR + "-02").checkResult);
    }
}
