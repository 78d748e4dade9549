package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job M2: picking a department level by level, for the department task report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DepartmentPickerTest {

    /** The departments of the shown level, a chosen one marked with "*". */
    static List<String> names(Activity picker) {
        List<String> out = new ArrayList<>();
        for (Object o : items(picker, R.id.recyclerView)) {
            Organization.Departments d = (Organization.Departments) o;
            out.add(d.name + (d.isSelect ? "*" : ""));
        }
        return out;
    }

    static void check(Activity picker, int pos) {
        tap(row(picker, R.id.recyclerView, pos).findViewById(R.id.linear_person_check));
    }

    @Test
    public void pickADepartmentForTheReport() {
        TestServer.logIn("admin", "admin123");
        Activity report = open(TaskStatisticsActivity.class);
        tap(report, R.id.tv_department);
        Intent i = started(SelectDepartmentActivity.class);
        Activity picker = build(SelectDepartmentActivity.class, i);
        // the report's own department comes chosen
        TestServer.waitFor(() -> names(picker).equals(List.of("总经理办公室*", "技术部", "行政人事部", "市场部")));

        // down into 技术部 and back up through the trail
        tap(row(picker, R.id.recyclerView, 1).findViewById(R.id.tv_higher_level));
        TestServer.waitFor(() -> names(picker).equals(List.of("移动开发组")));
        assertEquals(2, items(picker, R.id.recyclerView_h).size());
        tap(row(picker, R.id.recyclerView_h, 0));
        TestServer.waitFor(() -> names(picker).size() == 4);
        assertEquals(1, items(picker, R.id.recyclerView_h).size());

        // single choice: 市场部 replaces the chosen one
        check(picker, 3);
        assertEquals(List.of("总经理办公室", "技术部", "行政人事部", "市场部*"), names(picker));
        tap(picker, R.id.linear_classify);
        assertTrue(picker.isFinishing());
        shadowOf(report).receiveResult(i, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("市场部", text(report, R.id.tv_department));
    }

    @Test
    public void confirmingNothingKeepsThePickerOpen() {
        TestServer.logIn("admin", "admin123");
        tap(open(TaskStatisticsActivity.class), R.id.tv_department);
        Activity picker = build(SelectDepartmentActivity.class, started(SelectDepartmentActivity.class));
        TestServer.waitFor(() -> names(picker).contains("总经理办公室*"));
        check(picker, 0);
        tap(picker, R.id.linear_classify);
        assertEquals("请至少选择一个部门", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
