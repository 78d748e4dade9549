/*
 * Checks the delegation path across three logins. 王强 opens the task's work plan and hands part of
 * the work to 赵敏; saving must add a second executor whose parent is his own. 赵敏 then opens her
 * plan, submits 100 progress, and her entry becomes WAITING. 王强 opens his subordinates' tab, is
 * first refused when sending back without a reason, and then approves, which turns her entry
 * PASSED. The helpers plan and tapWork open screens the same way for every login.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonEditeActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmissionProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskCheckedActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDistributionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskWorkPlanActivity;
import com.google.android.material.tabs.TabLayout;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An executor hands part of his work to a subordinate, who submits it from her
 * work plan; the executor checks it from his subordinates' plans.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWorkPlanTest {

    /** The task's work plan screen, opened from its detail as the user logged in taps 工作计划. */
    static TaskWorkPlanActivity plan(int taskId) {
        // The detail screen is opened for whoever is logged in, so the plan shows that user's view
        // of the task.
        TaskDetailActivity detail = TaskDetailTest.detail(taskId);
        TaskScreens.click(detail.findViewById(R.id.linear_task_work_plan));
        return TaskScreens.open(TaskWorkPlanActivity.class, TaskScreens.next(detail));
    }

    /** Taps the work entry of the plan's first row (submit on my tab, check on my subordinates'). */
    static Intent tapWork(TaskWorkPlanActivity plan) {
        RecyclerView rv = plan.findViewById(R.id.recyclerView);
        // The RecyclerView has no child rows until it is laid out, so getChildAt(0) would be null
        // without this step.
        TaskScreens.laidOut(rv);
        TaskScreens.click(rv.getChildAt(0).findViewById(R.id.linear_task_work));
        return TaskScreens.next(plan);
    }

    @Test
    public void workHandedToASubordinateIsSubmittedAndChecked() {
        TaskScreens.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("客户端性能优化", 5, "刘洋", 3, "王强");

        TaskScreens.logIn("wangqiang", "wq123456");
        TaskWorkPlanActivity plan = plan(id);
        TaskScreens.click(plan.findViewById(R.id.img_distribution));
        Intent asked = TaskScreens.next(plan);
        assertEquals(TaskDistributionActivity.class.getName(), asked.getComponent().getClassName());
        Activity distribute = TaskScreens.open(TaskDistributionActivity.class, asked);
        // Saving before anyone is added must be rejected with a toast, and no executor is created.
        TaskScreens.click(distribute.findViewById(R.id.tv_save));
        assertEquals("请添加任务执行人", TaskScreens.toast());
        TaskScreens.click(distribute.findViewById(R.id.img_add_person));
        Intent pick = TaskScreens.next(distribute);
        assertEquals(SelectPersonEditeActivity.class.getName(), pick.getComponent().getClassName());
        // The person picker is not driven; its result, 赵敏, is handed straight back to the
        // distribution screen.
        TaskScreens.answer(distribute, pick, TaskScreens.people(4, "赵敏"));
        ((EditText) distribute.findViewById(R.id.et_schedule_content_child)).setText("启动耗时分析");
        TaskScreens.click(distribute.findViewById(R.id.tv_save));
        // Saving goes through the server asynchronously, so the test polls until the task holds
        // two executors: the original one plus the new one.
        TestServer.waitFor(() -> TaskScreens.stored("客户端性能优化").exes.size() == 2);
        TaskStore.Task t = TaskScreens.stored("客户端性能优化");
        TaskStore.Exe lower = t.exes.get(1);
        // The new executor hangs under 王强's executor, the one at index 0, because its parentId
        // points to that executor's id.
        assertEquals(t.exes.get(0).id, lower.parentId);
        assertEquals("启动耗时分析", lower.taskContent);

        TaskScreens.logIn("zhaomin", "zm123456");
        Intent submitAsked = tapWork(plan(id));
        assertEquals(SubmissionProgressActivity.class.getName(), submitAsked.getComponent().getClassName());
        SubmissionProgressActivity submit = TaskScreens.open(SubmissionProgressActivity.class, submitAsked);
        ((SeekBar) submit.findViewById(R.id.seekBar_progress)).setProgress(100);
        ((EditText) submit.findViewById(R.id.et_daily_describe)).setText("分析完成");
        TaskScreens.click(submit.findViewById(R.id.tv_send));
        TestServer.waitFor(submit::isFinishing);
        // lower is the live stored object, so this reads the status the server wrote when she
        // submitted.
        assertEquals(TaskStore.WAITING, lower.users.get(0).submitStatus);

        TaskScreens.logIn("wangqiang", "wq123456");
        TaskWorkPlanActivity mine = plan(id);
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TaskCheckedActivity check = TaskScreens.open(TaskCheckedActivity.class, tapWork(mine));
        TaskScreens.click(check.findViewById(R.id.tv_agree1));
        // Sending back with no reason filled in is refused by a toast, and the check screen stays
        // usable for the approval that follows.
        TaskScreens.click(check.findViewById(R.id.tv_refuse));
        assertEquals("请填写打回原因", TaskScreens.toast());
        TaskScreens.click(check.findViewById(R.id.tv_agree));
        // Approval asks for confirmation in a dialog. Only its positive button sends the pass.
        TaskScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> lower.users.get(0).submitStatus == TaskStore.PASSED);
    }
}
