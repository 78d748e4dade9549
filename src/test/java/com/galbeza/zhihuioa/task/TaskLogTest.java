package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.day;
import static com.galbeza.zhihuioa.task.TaskPartTwo.find;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.stages;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogOperaActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job K15: a task's operation records, and its work logs filtered by time, stage and person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskLogTest {

    static int nextLog = 700_000;

    static void log(TaskStore.Task t, int user, int stage, String time, String text, String before, String after) {
        TaskStore.Log l = new TaskStore.Log();
        l.id = nextLog++;
        l.userId = user;
        l.type = after == null ? 3 : 2;
        l.log = text;
        l.before = before;
        l.after = after;
        l.stageId = stage;
        l.time = time;
        t.logs.add(l);
    }

    /**
     * admin's task with two stages done by lina and wangqiang: lina reported today in stage 1 and
     * last month in stage 2, wangqiang today in stage 2, admin changed the task today.
     */
    static TaskStore.Task loggedTask(String name) {
        TaskStore.Task t = task(name, 0, 1, 1, 2, 3);
        stages(t, 50, 100);
        int s1 = t.stages.get(0).id;
        int s2 = t.stages.get(1).id;
        log(t, 2, s1, day(0) + " 08:00:00", "需求整理", "0", "30");
        log(t, 1, s1, day(0) + " 08:10:00", "修改了任务时间", null, null);
        log(t, 3, s2, day(0) + " 08:20:00", "接口联调", "0", "40");
        log(t, 2, s2, day(-40) + " 10:00:00", "旧记录", "30", "50");
        return t;
    }

    /** The log lines the logs screen lists, as "name:text". */
    @SuppressWarnings("unchecked")
    static List<String> shown(Activity logs) {
        List<String> out = new ArrayList<>();
        EasyRVAdapter<TaskLogs.LogYearMonth> days =
                (EasyRVAdapter<TaskLogs.LogYearMonth>) ((RecyclerView) logs.findViewById(R.id.recyclerView)).getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            for (TaskLogs.DayLogs l : days.getData(i).dayLogs) {
                out.add(l.realName + ":" + l.description);
            }
        }
        return out;
    }

    /** Opens a filter and picks its entry at pos in the drop-down. */
    static void pick(Activity logs, int filter, int pos) {
        tap(logs, filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = popup.getContentView().findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    @Test
    public void operationRecordsAndFilteredLogs() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = loggedTask("日志任务");
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.tv_more).isShown());
        tap(detail, R.id.tv_more);
        Activity opera = build(TaskLogOperaActivity.class, started(TaskLogOperaActivity.class));
        RecyclerView records = opera.findViewById(R.id.recyclerView);
        records.measure(0, 0);
        records.layout(0, 0, 1000, 2000);
        assertEquals(4, records.getAdapter().getItemCount());
        assertTrue(find(records, "李娜提交进度：从0%到30%，需求整理") != null);

        Activity stages = open(TaskStageDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> TaskStageTest.row(stages, 0) != null);
        tap(TaskStageTest.row(stages, 0).findViewById(R.id.linear_daily_record_1));
        Intent i = started(TaskLogsActivity.class);
        assertEquals(t.id, i.getIntExtra("taskId", 0));
        Activity logs = build(TaskLogsActivity.class, i);
        TestServer.waitFor(() -> shown(logs).size() == 4);

        pick(logs, R.id.tv_choose_person, 0);
        TestServer.waitFor(() -> shown(logs).size() == 2);
        assertTrue(shown(logs).toString(), shown(logs).get(0).startsWith("李娜:"));
        pick(logs, R.id.tv_stage, 1);
        TestServer.waitFor(() -> shown(logs).size() == 1);
        assertEquals("第2阶段", ((android.widget.TextView) logs.findViewById(R.id.tv_stage)).getText().toString());
        pick(logs, R.id.tv_all, 1);
        TestServer.waitFor(() -> shown(logs).isEmpty());
        assertTrue(logs.findViewById(R.id.linear_empty).isShown());
    }

    /** The 15th of last month. */
    static String lastMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, -1);
        c.set(java.util.Calendar.DAY_OF_MONTH, 15);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void tabsAskForTodayAndLastMonthAndAShortHistoryNeedsNoMore() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = task("按时间看日志", 0, 1, 1, 2);
        stages(t, 100);
        int s1 = t.stages.get(0).id;
        log(t, 2, s1, day(0) + " 08:00:00", "今天的进度", "0", "30");
        log(t, 2, s1, lastMonth() + " 10:00:00", "上月的进度", "0", "10");
        Activity logs = open(TaskLogsActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> shown(logs).size() == 2);
        com.google.android.material.tabs.TabLayout tabs = logs.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> shown(logs).size() == 1);
        assertEquals("李娜:进度从0%到30%，今天的进度", shown(logs).get(0));
        tabs.getTabAt(4).select();
        TestServer.waitFor(() -> shown(logs).size() == 1 && shown(logs).get(0).endsWith("上月的进度"));

        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.linear_task_log).isShown());
        assertFalse(detail.findViewById(R.id.tv_more).isShown());
    }
}
