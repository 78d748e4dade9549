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
 * Jobs K10 and K11: an executor hands part of his work to a subordinate, who submits it from her
 * work plan; the executor checks it from his subordinates' plans.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWorkPlanTest {

    /** The task's work plan screen, opened from its detail as the user logged in taps 工作计划. */
    static TaskWorkPlanActivity plan(int taskId) {
        TaskDetailActivity detail = TaskDetailTest.detail(taskId);
        TaskPartOne.click(detail.findViewById(R.id.linear_task_work_plan));
        return TaskPartOne.open(TaskWorkPlanActivity.class, TaskPartOne.next(detail));
    }

    /** Taps the work entry of the plan's first row (submit on my tab, check on my subordinates'). */
    static Intent tapWork(TaskWorkPlanActivity plan) {
        RecyclerView rv = plan.findViewById(R.id.recyclerView);
        TaskPartOne.laidOut(rv);
        TaskPartOne.click(rv.getChildAt(0).findViewById(R.id.linear_task_work));
        return TaskPartOne.next(plan);
    }

    @Test
    public void workHandedToASubordinateIsSubmittedAndChecked() {
        TaskPartOne.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("客户端性能优化", 5, "刘洋", 3, "王强");

        TaskPartOne.logIn("wangqiang", "wq123456");
        TaskWorkPlanActivity plan = plan(id);
        TaskPartOne.click(plan.findViewById(R.id.img_distribution));
        Intent asked = TaskPartOne.next(plan);
        assertEquals(TaskDistributionActivity.class.getName(), asked.getComponent().getClassName());
        Activity distribute = TaskPartOne.open(TaskDistributionActivity.class, asked);
        TaskPartOne.click(distribute.findViewById(R.id.tv_save));
        assertEquals("请添加任务执行人", TaskPartOne.toast());
        TaskPartOne.click(distribute.findViewById(R.id.img_add_person));
        Intent pick = TaskPartOne.next(distribute);
        assertEquals(SelectPersonEditeActivity.class.getName(), pick.getComponent().getClassName());
        TaskPartOne.answer(distribute, pick, TaskPartOne.people(4, "赵敏"));
        ((EditText) distribute.findViewById(R.id.et_schedule_content_child)).setText("启动耗时分析");
        TaskPartOne.click(distribute.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TaskPartOne.stored("客户端性能优化").exes.size() == 2);
        TaskStore.Task t = TaskPartOne.stored("客户端性能优化");
        TaskStore.Exe lower = t.exes.get(1);
        assertEquals(t.exes.get(0).id, lower.parentId);
        assertEquals("启动耗时分析", lower.taskContent);

        TaskPartOne.logIn("zhaomin", "zm123456");
        Intent submitAsked = tapWork(plan(id));
        assertEquals(SubmissionProgressActivity.class.getName(), submitAsked.getComponent().getClassName());
        SubmissionProgressActivity submit = TaskPartOne.open(SubmissionProgressActivity.class, submitAsked);
        ((SeekBar) submit.findViewById(R.id.seekBar_progress)).setProgress(100);
        ((EditText) submit.findViewById(R.id.et_daily_describe)).setText("分析完成");
        TaskPartOne.click(submit.findViewById(R.id.tv_send));
        TestServer.waitFor(submit::isFinishing);
        assertEquals(TaskStore.WAITING, lower.users.get(0).submitStatus);

        TaskPartOne.logIn("wangqiang", "wq123456");
        TaskWorkPlanActivity mine = plan(id);
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TaskCheckedActivity check = TaskPartOne.open(TaskCheckedActivity.class, tapWork(mine));
        TaskPartOne.click(check.findViewById(R.id.tv_agree1));
        TaskPartOne.click(check.findViewById(R.id.tv_refuse));
        assertEquals("请填写打回原因", TaskPartOne.toast());
        TaskPartOne.click(check.findViewById(R.id.tv_agree));
        TaskPartOne.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.waitFor(() -> lower.users.get(0).submitStatus == TaskStore.PASSED);
    }
}
