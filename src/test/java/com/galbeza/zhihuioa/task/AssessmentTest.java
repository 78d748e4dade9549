package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.Calendar;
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

    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** The names a list of assessment rows shows. */
    @SuppressWarnings("unchecked")
    static List<String> names(View root, int list) {
        EasyRVAdapter<TaskEvaluateBean.TaskEvaluate> a =
                (EasyRVAdapter<TaskEvaluateBean.TaskEvaluate>) ((RecyclerView) root.findViewById(list)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            TaskEvaluateBean.TaskEvaluate e = a.getData(i);
            out.add(e.taskName != null ? e.taskName : e.userName);
        }
        return out;
    }

    static View row(View root, int list, int pos) {
        RecyclerView rv = root.findViewById(list);
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Picks month (1-12) of this year in a month strip (which grows by a year at its left end). */
    @SuppressWarnings("unchecked")
    static void month(View root, int month) {
        RecyclerView rv = root.findViewById(R.id.recyclerView_month);
        EasyRVAdapter<Month> a = (EasyRVAdapter<Month>) rv.getAdapter();
        for (int tries = 0; tries < 3; tries++) {
            for (int i = 0; i < a.getItemCount(); i++) {
                if (a.getData(i).year == YEAR && a.getData(i).month == month) {
                    row(root, R.id.recyclerView_month, i);
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                    if (h != null && a.getData(h.getAdapterPosition()).month == month) {
                        tap(h.itemView);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no month " + month);
    }

    static View popupRow(int pos) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = p.getContentView().findViewById(R.id.recyclerView_popup);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** admin's assessment tab of the task-form screen. */
    static View assessmentTab() {
        TestServer.logIn("admin", "admin123");
        TaskFormActivity a = open(TaskFormActivity.class);
        tap(a, R.id.tv_evaluate_task);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no assessment tab");
    }

    /** Shows 技术部 (which holds 赵敏 and, in its 移动开发组, 王强) as the department picker returns it. */
    static void techDepartment(View tab) {
        tap(tab.findViewById(R.id.linear_department));
        tap(popupRow(1));
        Intent pick = started(SelectDepartmentActivity.class);
        assertEquals(1, pick.getIntExtra("max", 0));
        Organization.Departments tech = new Organization.Departments();
        tech.id = 2;
        tech.name = "技术部";
        ArrayList<Organization.Departments> chosen = new ArrayList<>();
        chosen.add(tech);
        shadowOf((Activity) tab.getContext()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", chosen));
    }

    @Test
    public void gradeADepartmentsPeopleOfAMonth() {
        View tab = assessmentTab();
        // admin's own department first: 总经理办公室 holds admin alone
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).equals(List.of("张伟")));

        techDepartment(tab);
        month(tab, 1);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).containsAll(List.of("王强", "赵敏")));

        batch(tab, R.id.linear_pass, "赵敏");
        TestServer.waitFor(() -> !names(tab, R.id.recyclerView_no).contains("赵敏"));
        assertEquals("考评成功", ShadowToast.getTextOfLatestToast());
        TaskStore.UserCheck c = TaskPartTwo.tasks().userCheck(4, YEAR + "-01");
        assertEquals(2, c.checkResult);
        assertEquals(1, c.checkUserId);
    }

    /** The batch bar: enter selection, tick the named rows, pick a grade button, confirm. */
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
    public void onePersonsFormTasksAndOverallGrade() {
        TaskStore.Task t = task("二月巡检单", 0, 3, 1, 3);
        t.taskOrder = 1;
        t.sTime = YEAR + "-02-03 09:00:00";
        t.eTime = YEAR + "-02-20 18:00:00";
        View tab = assessmentTab();
        techDepartment(tab);
        month(tab, 2);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("王强"));
        tap(row(tab, R.id.recyclerView_no, names(tab, R.id.recyclerView_no).indexOf("王强")));
        Intent i = started(TaskEvaluatePersonSActivity.class);
        assertEquals(YEAR + "-02-01", i.getStringExtra("curDate"));
        assertEquals(2, i.getIntExtra("departmentId", 0));
        Activity person = build(TaskEvaluatePersonSActivity.class, i);
        View root = person.getWindow().getDecorView();
        TestServer.waitFor(() -> names(root, R.id.recyclerView).contains("二月巡检单"));
        tap(row(root, R.id.recyclerView, names(root, R.id.recyclerView).indexOf("二月巡检单")).findViewById(R.id.linear_checked_no));
        tap(popupRow(0));
        TestServer.waitFor(() -> t.check != null);
        assertEquals(1, t.check.checkResult);

        tap(person, R.id.linear_search);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_test));
        Activity total = TaskPartTwo.next(TaskEvaluateTotalActivity.class);
        tap(total, R.id.tv_sure);
        assertEquals("请选择考评成绩", ShadowToast.getTextOfLatestToast());
        assertNull(TaskPartTwo.tasks().userCheck(3, YEAR + "-02"));
        tap(total, R.id.linear_evaluate);
        tap(popupRow(2));
        tap(total, R.id.tv_sure);
        TestServer.waitFor(() -> TaskPartTwo.tasks().userCheck(3, YEAR + "-02") != null);
        assertEquals(3, TaskPartTwo.tasks().userCheck(3, YEAR + "-02").checkResult);
    }

    @Test
    public void nobodyGradesThemselves() {
        View tab = assessmentTab();
        month(tab, 3);
        TestServer.waitFor(() -> names(tab, R.id.recyclerView_no).contains("张伟"));
        batch(tab, R.id.linear_good, "张伟");
        TestServer.waitFor(() -> "不能考评自己".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TaskPartTwo.tasks().userCheck(1, YEAR + "-03"));
    }
}
