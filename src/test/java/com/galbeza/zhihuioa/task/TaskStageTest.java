/*
 * Seeds tasks straight into the server's TaskStore through TaskFixtures and drives the stage
 * screens against them. waitingTask gives a task two stages, with the first stage's first executor
 * at full progress and awaiting acceptance, so the stage screen offers a check on its first row.
 * check fills the acceptance dialog by child position and presses one button; the tests then
 * compare the row's status text with the checks recorded on the stored stage. log appends entries
 * by hand, with ids and times derived from how many logs the task already has, to feed the
 * operation record and the filtered logs screen.
 */
package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskFixtures.build;
import static com.galbeza.zhihuioa.task.TaskFixtures.day;
import static com.galbeza.zhihuioa.task.TaskFixtures.find;
import static com.galbeza.zhihuioa.task.TaskFixtures.items;
import static com.galbeza.zhihuioa.task.TaskFixtures.list;
import static com.galbeza.zhihuioa.task.TaskFixtures.open;
import static com.galbeza.zhihuioa.task.TaskFixtures.popupRow;
import static com.galbeza.zhihuioa.task.TaskFixtures.row;
import static com.galbeza.zhihuioa.task.TaskFixtures.stages;
import static com.galbeza.zhihuioa.task.TaskFixtures.started;
import static com.galbeza.zhihuioa.task.TaskFixtures.tap;
import static com.galbeza.zhihuioa.task.TaskFixtures.task;
import static com.galbeza.zhihuioa.task.TaskFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogOperaActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A task's stages, accepted or sent back by the director, and its logs and records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskStageTest {

    /** A task of admin's with two stages; lina has finished her part and waits for acceptance. */
    static TaskStore.Task waitingTask(String name) {
        TaskStore.Task t = task(name, 0, 1, 1, 2, 3);
        // Two stages are added, which is what gives the stage screen its second tab.
        stages(t, 40, 100);
        // The first executor group's first user has finished and submitted, leaving the stage
        // waiting on the director.
        t.exes.get(0).users.get(0).progress = 100;
        t.exes.get(0).users.get(0).submitStatus = TaskStore.WAITING;
        return t;
    }

    /** The first row's status, "" while the list is empty. */
    static String status(Activity a) {
        View row = row(a, R.id.recyclerView, 0);
        // An empty string rather than null lets callers compare with equals while the list is
        // still loading.
        return row == null ? "" : text(row, R.id.tv_checked);
    }

    /** Opens the first row's acceptance dialog, fills progress and reason, presses button. */
    static void check(Activity stages, String progress, String reason, int button) {
        tap(row(stages, R.id.recyclerView, 0).findViewById(R.id.tv_check));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds one form whose first two children are the progress and
        // reason fields, in that order.
        ViewGroup form = (ViewGroup) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(progress);
        ((EditText) form.getChildAt(1)).setText(reason);
        d.getButton(button).performClick();
        // A condition that is always true only lets queued work and the reply run before the
        // caller looks at toasts and rows.
        TestServer.waitFor(() -> true);
    }

    @Test
    public void directorAcceptsOrSendsBackAStage() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = waitingTask("阶段验收任务");
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> find(detail, "阶段验收任务") != null);
        tap(detail, R.id.linear_task_stage);
        // started gives the intent the tap started, and build creates the stage screen from it.
        Activity stages = build(TaskStageDetailActivity.class, started(TaskStageDetailActivity.class));
        TestServer.waitFor(() -> "待验收".equals(status(stages)));
        TabLayout tabs = stages.findViewById(R.id.tabLayout);
        assertEquals("第2阶段", tabs.getTabAt(1).getText().toString());
        assertEquals("李娜", text(row(stages, R.id.recyclerView, 0), R.id.tv_task_stage_name));

        // A send-back with no reason is refused with the reason_2 toast.
        check(stages, "60", "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(stages.getString(R.string.reason_2), ShadowToast.getTextOfLatestToast());
        // 150 lies outside 0 to 100 and is refused even though a reason is given.
        check(stages, "150", "材料不全", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("请输入0到100之间的进度", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt recorded a check on the stored stage.
        assertTrue(t.stages.get(0).checks.isEmpty());
        check(stages, "60", "材料不全", DialogInterface.BUTTON_NEGATIVE);
        TestServer.waitFor(() -> "未完成".equals(status(stages)));
        // The reason typed in the dialog is stored as the stage's first check.
        assertEquals("材料不全", t.stages.get(0).checks.get(0).description);

        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> true);
        // The last stage's time label ends at the task's own end time.
        assertTrue(text(stages, R.id.tv_stage_time).endsWith(t.eTime));
        check(stages, "100", "", DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> "已完成".equals(status(stages)));
        assertEquals(5, t.stages.get(1).checks.get(0).status);
    }

    /** The log lines the logs screen lists, as "name:text". */
    static List<String> shown(Activity logs) {
        List<String> out = new ArrayList<>();
        for (Object day : items(logs, R.id.recyclerView)) {
            // Each list item is a month group, and its dayLogs are flattened in order.
            for (TaskLogs.DayLogs l : ((TaskLogs.LogYearMonth) day).dayLogs) {
                out.add(l.realName + ":" + l.description);
            }
        }
        return out;
    }

    static void log(TaskStore.Task t, int user, int stage, int day, String text, String after) {
        TaskStore.Log l = new TaskStore.Log();
        // For example, task 7 with two logs gets id 72; ids stay distinct while a task has fewer
        // than ten logs.
        l.id = t.id * 10 + t.logs.size();
        l.userId = user;
        // Entries with an after value are progress reports (type 2); the rest are operations (type
        // 3).
        l.type = after == null ? 3 : 2;
        l.log = text;
        // A before of "0" makes the report read as going from 0% to the after value.
        l.before = after == null ? null : "0";
        l.after = after;
        l.stageId = t.stages.get(stage).id;
        // The minute is the log count, so the third entry on a day is stamped 08:02:00.
        l.time = day(day) + " 08:0" + t.logs.size() + ":00";
        t.logs.add(l);
    }

    @Test
    public void operationRecordsAndLogsByPersonStageAndDay() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = waitingTask("日志任务");
        // User 2 gets two progress logs, one per stage, the second dated 40 days back; user 1 has
        // an operation and user 3 a report on stage 2.
        log(t, 2, 0, 0, "需求整理", "30");
        log(t, 1, 0, 0, "修改了任务时间", null);
        log(t, 3, 1, 0, "接口联调", "40");
        log(t, 2, 1, -40, "旧记录", "50");
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> find(detail, "日志任务") != null);
        tap(detail, R.id.tv_more);
        Activity opera = build(TaskLogOperaActivity.class, started(TaskLogOperaActivity.class));
        // The operation record lists all four entries, the operation included.
        assertEquals(4, items(opera, R.id.recyclerView).size());
        // The line is built from the first entry's name, before, after and text.
        assertNotNull(find(list(opera, R.id.recyclerView), "李娜提交进度：从0%到30%，需求整理"));

        Activity stages = open(TaskStageDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> row(stages, R.id.recyclerView, 0) != null);
        // The first row's daily-record link opens the logs screen for that task.
        tap(row(stages, R.id.recyclerView, 0).findViewById(R.id.linear_daily_record_1));
        Activity logs = build(TaskLogsActivity.class, started(TaskLogsActivity.class));
        TestServer.waitFor(() -> shown(logs).size() == 4);
        tap(logs, R.id.tv_choose_person);
        popupRow(R.id.recyclerView, 0);
        // Choosing the first person keeps that person's two entries.
        TestServer.waitFor(() -> shown(logs).size() == 2 && shown(logs).get(0).startsWith("李娜:"));
        tap(logs, R.id.tv_stage);
        popupRow(R.id.recyclerView, 1);
        // Stage 2 then leaves only the 40-day-old entry.
        TestServer.waitFor(() -> shown(logs).equals(List.of("李娜:进度从0%到50%，旧记录")));
        assertEquals("第2阶段", text(logs, R.id.tv_stage));
        ((TabLayout) logs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The other tab shows none of them, and the empty view replaces the list.
        TestServer.waitFor(() -> shown(logs).isEmpty());
        assertTrue(logs.findViewById(R.id.linear_empty).isShown());
    }
}
