package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.next;
import static com.galbeza.zhihuioa.task.TaskPartTwo.officeTab;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.stages;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailListActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job K21: task and performance statistics for a date range, down to a task's sub-tasks and stages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkStatisticsTest {

    static List<Integer> ids(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (Object o : items(a, R.id.recyclerView)) {
            out.add(o instanceof TaskItem.TaskDetailBean ? ((TaskItem.TaskDetailBean) o).id
                    : ((TaskStatisticsAndItem.TaskDetailBean) o).id);
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void performanceChartDownToSubTasksAndStages() {
        TaskStore.Task plan = task("绩效统计的计划任务", 0, 2, 1, 2);
        TaskStore.Task child = task("计划任务的子任务", plan.id, 1, 1, 3);
        stages(child, 50, 100);
        tap(officeTab("admin", "admin123").findViewById(R.id.tv_performance_statistics));
        FragmentActivity manager = next(TaskStatisticsManagerActivity.class);
        TaskStatisticsPerformanceFragment shown =
                (TaskStatisticsPerformanceFragment) manager.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> shown.performenceTaskList != null);
        long now = SystemClock.uptimeMillis();
        manager.findViewById(R.id.performance_statistics)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent i = started(TaskItemStatisticsActivity.class);
        assertEquals(1, i.getIntExtra("type", 0));
        HashMap<String, Integer> counts = (HashMap<String, Integer>) i.getSerializableExtra("taskCountMap");
        assertTrue(String.valueOf(counts), counts.get("执行中") >= 1);

        Activity items = build(TaskItemStatisticsActivity.class, i);
        ((TabLayout) items.findViewById(R.id.tabLayout_task)).getTabAt(1).select();
        TestServer.waitFor(() -> ids(items).contains(plan.id));
        tap(row(items, R.id.recyclerView, ids(items).indexOf(plan.id)).findViewById(R.id.show_sub_task));
        Intent sub = started(SubTaskListActivity.class);
        assertEquals(plan.id, sub.getIntExtra("pid", 0));

        Activity subs = build(SubTaskListActivity.class, sub);
        TestServer.waitFor(() -> ids(subs).equals(List.of(child.id)));
        tap(row(subs, R.id.recyclerView, 0).findViewById(R.id.show_sub_task));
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
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TaskPartTwo.switchUser("admin", "admin123");
        Activity manager = TaskPartTwo.open(TaskStatisticsManagerActivity.class);
        String start = text(manager, R.id.tv_start_time);
        String end = text(manager, R.id.tv_end_time);
        tap(manager, R.id.tv_end_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(TaskPartTwo.YEAR - 2, Calendar.JANUARY, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(manager, R.id.tv_start_time));
        assertEquals(end, text(manager, R.id.tv_end_time));
    }
}
