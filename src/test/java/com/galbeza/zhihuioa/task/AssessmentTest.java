package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.YEAR;
import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.month;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.popupRow;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job K18: assessing people of a department by month, and the form tasks of one person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AssessmentTest {

    /** The names (people) or task names (form tasks) a list of assessment rows shows. */
    static List<String> names(Object screen, int list) {
        List<String> out = new ArrayList<>();
        for (Object o : items(screen, list)) {
            TaskEvaluateBean.TaskEvaluate e = (TaskEvaluateBean.TaskEvaluate) o;
            out.add(e.taskName != null ? e.taskName : e.userName);
        }
        return out;
    }

    /** admin's assessment tab of the task-form screen. */
    static View assessmentTab() {
        TestServer.logIn("admin", "admin123");
        TaskFormActivity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_evaluate_task);
        View tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            tab = f instanceof TaskFormEvaluateFragment ? f.getView() : tab;
        }
        return tab;
    }

    /** Shows 技术部 (赵敏; 王强 in its 移动开发组) as the department picker returns it. */
    static View tech(View tab) {
        tap(tab.findViewById(R.id.linear_department));
        popupRow(R.id.recyclerView_popup, 1);
        TaskPartTwo.department((Activity) tab.getContext(), 2, "技术部");
        // this month's list first, so it cannot overtake the answer for a month picked next
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("赵敏"));
        return tab;
    }

    /** Enters selection from the more menu, ticks the named rows, picks a grade button, confirms. */
    static void batch(View tab, int grade, String... who) {
        tap(tab.findViewById(R.id.linear_search));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_test));
        for (String name : who) {
            tap(row(tab, R.id.recyclerView_no, names(tab, R.id.recyclerView_no).indexOf(name)).findViewById(R.id.layout_select));
        }
        tap(tab.findViewById(grade));
        tap(tab.findViewById(R.id.linear_classify));
    }

    @Test
    public void gradeADepartmentsPeopleOfAMonth() {
        // admin's own department first: 总经理办公室 holds admin alone
        View tab = assessmentTab();
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).equals(List.of("张伟")));

        tech(tab);
        month(tab, 1);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).containsAll(List.of("王强", "赵敏")));
        batch(tab, R.id.linear_pass, "赵敏");
        TestServer.waitFor(() -> !names(tab, R.id.recyclerView_no).contains("赵敏"));
        assertEquals("考评成功", ShadowToast.getTextOfLatestToast());
        TaskStore.UserCheck c = tasks().userCheck(4, YEAR + "-01");
        assertEquals(2, c.checkResult);
        assertEquals(1, c.checkUserId);
    }

    @Test
    public void onePersonsFormTasksAndOverallGrade() {
        TaskStore.Task t = task("二月巡检单", 0, 3, 1, 3);
        t.taskOrder = 1;
        t.sTime = YEAR + "-02-03 09:00:00";
        t.eTime = YEAR + "-02-20 18:00:00";
        View tab = tech(assessmentTab());
        month(tab, 2);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("王强"));
        tap(row(tab, R.id.recyclerView_no, names(tab, R.id.recyclerView_no).indexOf("王强")));
        Intent i = started(TaskEvaluatePersonSActivity.class);
        assertEquals(YEAR + "-02-01", i.getStringExtra("curDate"));
        assertEquals(2, i.getIntExtra("departmentId", 0));
        Activity person = build(TaskEvaluatePersonSActivity.class, i);
        TestServer.waitFor(() -> names(person, R.id.recyclerView).contains("二月巡检单"));
        tap(row(person, R.id.recyclerView, names(person, R.id.recyclerView).indexOf("二月巡检单"))
                .findViewById(R.id.linear_checked_no));
        popupRow(R.id.recyclerView_popup, 0);
        TestServer.waitFor(() -> t.check != null && t.check.checkResult == 1);

        tap(person, R.id.linear_search);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_test));
        Activity total = TaskPartTwo.next(TaskEvaluateTotalActivity.class);
        tap(total, R.id.tv_sure);
        assertEquals("请选择考评成绩", ShadowToast.getTextOfLatestToast());
        assertNull(tasks().userCheck(3, YEAR + "-02"));
        tap(total, R.id.linear_evaluate);
        popupRow(R.id.recyclerView_popup, 2);
        tap(total, R.id.tv_sure);
        TestServer.waitFor(() -> tasks().userCheck(3, YEAR + "-02") != null);
        assertEquals(3, tasks().userCheck(3, YEAR + "-02").checkResult);
    }

    @Test
    public void nobodyGradesThemselves() {
        View tab = assessmentTab();
        month(tab, 3);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("张伟"));
        batch(tab, R.id.linear_good, "张伟");
        TestServer.waitFor(() -> "不能考评自己".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(tasks().userCheck(1, YEAR + "-03"));
    }
}
