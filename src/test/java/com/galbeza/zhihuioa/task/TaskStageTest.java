package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.find;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.stages;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.galbeza.zhihuioa.ui.activity.schedule.SubmitProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job K14: a task's stages from its detail; the director accepts or sends back an executor's stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskStageTest {

    /** A task of admin's with two stages; lina has finished her part and waits for acceptance. */
    static TaskStore.Task waitingTask(String name) {
        TaskStore.Task t = task(name, 0, 1, 1, 2);
        stages(t, 40, 100);
        TaskStore.ExeUser lina = t.exes.get(0).users.get(0);
        lina.progress = 100;
        lina.submitStatus = TaskStore.WAITING;
        return t;
    }

    /** A text of the first row, "" while the list is empty. */
    static String rowText(Activity a, int id) {
        View row = row(a, R.id.recyclerView, 0);
        return row == null ? "" : text(row, id);
    }

    /** Opens the acceptance dialog of the first row; returns its progress and reason fields. */
    static EditText[] checkDialog(Activity stages) {
        tap(row(stages, R.id.recyclerView, 0).findViewById(R.id.tv_check));
        ViewGroup form = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        form = (ViewGroup) form.getChildAt(0);
        return new EditText[] {(EditText) form.getChildAt(0), (EditText) form.getChildAt(1)};
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.waitFor(() -> true);
    }

    @Test
    public void directorAcceptsAStage() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = waitingTask("阶段验收任务");
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> find(detail.getWindow().getDecorView(), "阶段验收任务") != null);
        tap(detail, R.id.linear_task_stage);
        Activity stages = build(TaskStageDetailActivity.class, started(TaskStageDetailActivity.class));
        TabLayout tabs = stages.findViewById(R.id.tabLayout);
        TestServer.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("第1阶段", tabs.getTabAt(0).getText().toString());
        assertEquals("阶段验收任务", text(stages, R.id.tv_title_name));
        assertEquals("李娜", rowText(stages, R.id.tv_task_stage_name));
        assertEquals("待验收", rowText(stages, R.id.tv_checked));

        checkDialog(stages);
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> "已完成".equals(rowText(stages, R.id.tv_checked)));
        assertEquals(5, t.stages.get(0).checks.get(0).status);
        assertEquals(100.0, t.stages.get(0).checks.get(0).rate, 0.01);
    }

    @Test
    public void sendingBackNeedsAReasonAndAProgressInRange() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = waitingTask("阶段打回任务");
        Activity stages = open(TaskStageDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> "待验收".equals(rowText(stages, R.id.tv_checked)));

        checkDialog(stages);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(stages.getString(R.string.reason_2), ShadowToast.getTextOfLatestToast());
        EditText[] f = checkDialog(stages);
        f[0].setText("150");
        f[1].setText("材料不全");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("请输入0到100之间的进度", ShadowToast.getTextOfLatestToast());
        assertTrue(t.stages.get(0).checks.isEmpty());

        f = checkDialog(stages);
        f[0].setText("60");
        f[1].setText("材料不全");
        press(DialogInterface.BUTTON_NEGATIVE);
        TestServer.waitFor(() -> "未完成".equals(rowText(stages, R.id.tv_checked)));
        assertEquals(6, t.stages.get(0).checks.get(0).status);
        assertEquals("材料不全", t.stages.get(0).checks.get(0).description);

        // the second tab shows the second stage, which still waits
        ((TabLayout) stages.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> true);
        assertTrue(text(stages, R.id.tv_stage_time).endsWith(t.eTime));
        assertEquals("待验收", rowText(stages, R.id.tv_checked));
    }

    @Test
    public void executorReportsOnARunningStageButCannotAccept() {
        TestServer.logIn("lina", "lina123");
        TaskStore.Task t = task("执行中的阶段", 0, 1, 1, 2);
        stages(t, 100);
        Activity stages = open(TaskStageDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> "进行中".equals(rowText(stages, R.id.tv_checked)));
        assertFalse(row(stages, R.id.recyclerView, 0).findViewById(R.id.tv_check).isShown());
        tap(row(stages, R.id.recyclerView, 0).findViewById(R.id.tv_sub_progress));
        assertEquals(t.id, started(SubmitProgressActivity.class).getIntExtra("taskId", 0));
    }
}
