package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.list;
import static com.galbeza.zhihuioa.task.TaskPartTwo.next;
import static com.galbeza.zhihuioa.task.TaskPartTwo.stages;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailListActivity;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job K21: task and performance statistics for a date range, down to a task's sub-tasks and stages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkStatisticsTest {

    /** Logs in and shows the office tab; returns its view. */
    static View officeTab(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = next(MainActivity.class);
        tap(main, R.id.office);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfficeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no office tab");
    }

    static void touchUp(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        TestServer.waitFor(() -> true);
    }

    static List<Integer> ids(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (Object o : list(a).getAllData()) {
            out.add(o instanceof TaskItem.TaskDetailBean ? ((TaskItem.TaskDetailBean) o).id
                    : ((TaskStatisticsAndItem.TaskDetailBean) o).id);
        }
        return out;
    }

    static View row(Activity a, int pos) {
        RecyclerView rv = ((com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void performanceChartDownToSubTasksAndStages() {
        TaskStore.Task plan = task("绩效统计的计划任务", 0, 2, 1, 2);
        TaskStore.Task child = task("计划任务的子任务", plan.id, 1, 1, 3);
        stages(child, 50, 100);
        View office = officeTab("admin", "admin123");
        tap(office.findViewById(R.id.tv_performance_statistics));
        FragmentActivity manager = next(TaskStatisticsManagerActivity.class);
        View chart = manager.findViewById(R.id.performance_statistics);
        com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment shown =
                (com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment) manager.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> shown.performenceTaskList != null);
        touchUp(chart);
        Intent i = started(TaskItemStatisticsActivity.class);
        assertEquals(1, i.getIntExtra("type", 0));
        HashMap<String, Integer> counts = (HashMap<String, Integer>) i.getSerializableExtra("taskCountMap");
        assertTrue(String.valueOf(counts), counts.get("执行中") >= 1);

        Activity items = build(TaskItemStatisticsActivity.class, i);
        ((TabLayout) items.findViewById(R.id.tabLayout_task)).getTabAt(1).select();
        TestServer.waitFor(() -> ids(items).contains(plan.id));
        tap(row(items, ids(items).indexOf(plan.id)).findViewById(R.id.show_sub_task));
        Intent sub = started(SubTaskListActivity.class);
        assertEquals(plan.id, sub.getIntExtra("pid", 0));

        Activity subs = build(SubTaskListActivity.class, sub);
        TestServer.waitFor(() -> ids(subs).equals(List.of(child.id)));
        tap(row(subs, 0).findViewById(R.id.show_sub_task));
        Activity stageList = next(TaskStageDetailListActivity.class);
        assertEquals("计划任务的子任务", text(stageList, R.id.tv_task_name));
        assertTrue(text(stageList, R.id.tv_stage_name).startsWith("第1阶段"));
    }

    @Test
    public void closedWithoutTheCodeAndAnEndBeforeTheStartIsRefused() {
        View office = officeTab("zhaomin", "zm123456");
        TaskPartTwo.drainStarted();
        tap(office.findViewById(R.id.tv_performance_statistics));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TaskPartTwo.switchUser("admin", "admin123");
        FragmentActivity manager = TaskPartTwo.open(TaskStatisticsManagerActivity.class);
        String start = text(manager, R.id.tv_start_time);
        tap(manager, R.id.tv_end_time);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar before = java.util.Calendar.getInstance();
        before.add(java.util.Calendar.YEAR, -2);
        picker.updateDate(before.get(java.util.Calendar.YEAR), before.get(java.util.Calendar.MONTH), 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(manager, R.id.tv_start_time));
        assertFalse(text(manager, R.id.tv_end_time).startsWith(String.valueOf(before.get(java.util.Calendar.YEAR))));
    }
}
