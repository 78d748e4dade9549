package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.day;
import static com.galbeza.zhihuioa.task.TaskPartTwo.find;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.list;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.popupRow;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.stages;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogOperaActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job K15: a task's operation records, and its work logs filtered by time, stage and person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskLogTest {

    static int nextLog = 700_000;

    /** A log line: a progress report when after is given, else another operation. */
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

    /** The log lines the logs screen lists, as "name:text". */
    static List<String> shown(Activity logs) {
        List<String> out = new ArrayList<>();
        for (Object day : items(logs, R.id.recyclerView)) {
            for (TaskLogs.DayLogs l : ((TaskLogs.LogYearMonth) day).dayLogs) {
                out.add(l.realName + ":" + l.description);
            }
        }
        return out;
    }

    /** Opens a filter and picks its entry at pos in the drop-down. */
    static void pick(Activity logs, int filter, int pos) {
        tap(logs, filter);
        popupRow(R.id.recyclerView, pos);
    }

    @Test
    public void operationRecordsAndFilteredLogs() {
        TestServer.logIn("admin", "admin123");
        // lina reported in stage 1 today and in stage 2 long ago, wangqiang in stage 2 today
        TaskStore.Task t = task("日志任务", 0, 1, 1, 2, 3);
        stages(t, 50, 100);
        int s1 = t.stages.get(0).id;
        int s2 = t.stages.get(1).id;
        log(t, 2, s1, day(0) + " 08:00:00", "需求整理", "0", "30");
        log(t, 1, s1, day(0) + " 08:10:00", "修改了任务时间", null, null);
        log(t, 3, s2, day(0) + " 08:20:00", "接口联调", "0", "40");
        log(t, 2, s2, day(-40) + " 10:00:00", "旧记录", "30", "50");
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.tv_more).isShown());
        tap(detail, R.id.tv_more);
        Activity opera = build(TaskLogOperaActivity.class, started(TaskLogOperaActivity.class));
        assertEquals(4, items(opera, R.id.recyclerView).size());
        assertNotNull(find(list(opera, R.id.recyclerView), "李娜提交进度：从0%到30%，需求整理"));

        Activity stages = open(TaskStageDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> row(stages, R.id.recyclerView, 0) != null);
        tap(row(stages, R.id.recyclerView, 0).findViewById(R.id.linear_daily_record_1));
        Intent i = started(TaskLogsActivity.class);
        assertEquals(t.id, i.getIntExtra("taskId", 0));
        Activity logs = build(TaskLogsActivity.class, i);
        TestServer.waitFor(() -> shown(logs).size() == 4);

        pick(logs, R.id.tv_choose_person, 0);
        TestServer.waitFor(() -> shown(logs).size() == 2 && shown(logs).get(0).startsWith("李娜:"));
        pick(logs, R.id.tv_stage, 1);
        TestServer.waitFor(() -> shown(logs).size() == 1);
        assertEquals("第2阶段", text(logs, R.id.tv_stage));
        pick(logs, R.id.tv_all, 1);
        TestServer.waitFor(() -> shown(logs).isEmpty());
        assertEquals(true, logs.findViewById(R.id.linear_empty).isShown());
    }

    @Test
    public void tabsAskForTodayAndLastMonthAndAShortHistoryNeedsNoMore() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = task("按时间看日志", 0, 1, 1, 2);
        stages(t, 100);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 15);
        log(t, 2, t.stages.get(0).id, day(0) + " 08:00:00", "今天的进度", "0", "30");
        log(t, 2, t.stages.get(0).id, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 10:00:00", "上月的进度", "0", "10");
        Activity logs = open(TaskLogsActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> shown(logs).size() == 2);
        TabLayout tabs = logs.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> shown(logs).equals(List.of("李娜:进度从0%到30%，今天的进度")));
        tabs.getTabAt(4).select();
        TestServer.waitFor(() -> shown(logs).equals(List.of("李娜:进度从0%到10%，上月的进度")));

        // up to three records the detail shows itself, without 更多
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> find(detail.getWindow().getDecorView(), "按时间看日志") != null);
        assertEquals(true, detail.findViewById(R.id.linear_task_log).isShown());
        assertFalse(detail.findViewById(R.id.tv_more).isShown());
    }
}
