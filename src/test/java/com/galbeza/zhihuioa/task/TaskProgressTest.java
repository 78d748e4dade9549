/*
 * Follows one task from its creation by the admin account, through its executor's progress report,
 * to the creator's view of it. createTemporary returns the new id, which the row's intent and the
 * reopened detail must both carry. Each logIn switches the account the server sees, and the last
 * checks read the server's stored task rather than the screen.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmitProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The executor reports progress on a task; the creator sees it in the task's detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {

    @Test
    public void aTaskReachesItsExecutorWhoseProgressShowsInTheCreatorsDetail() {
        TaskScreens.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("官网首页改版", 5, "刘洋", 3, "王强");

        TaskScreens.logIn("wangqiang", "wq123456");
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, new Intent());
        ((TabLayout) tasks.findViewById(R.id.tabLayout_1)).getTabAt(1).select();   // 我参与的
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("官网首页改版"));
        // The row is found by name, because other tasks may be listed before it.
        TaskScreens.clickRow(tasks, TaskScreens.taskNames(tasks).indexOf("官网首页改版"));
        Intent opened = TaskScreens.next(tasks);
        assertEquals(id, opened.getIntExtra("taskId", 0));
        TaskDetailActivity detail = TaskScreens.open(TaskDetailActivity.class, opened);
        TestServer.waitFor(() -> TaskScreens.text(detail, R.id.tv_title_name).equals("官网首页改版"));

        TaskScreens.click(detail.findViewById(R.id.linear_cur_progress));
        Intent asked = TaskScreens.next(detail);
        assertEquals(SubmitProgressActivity.class.getName(), asked.getComponent().getClassName());
        SubmitProgressActivity submit = TaskScreens.open(SubmitProgressActivity.class, asked);
        TaskScreens.click(submit.findViewById(R.id.linear_classify));
        // With the seek bar still at 0, the submit is refused with this toast and the screen stays
        // open.
        assertEquals("提交的进度必须大于0", TaskScreens.toast());
        ((SeekBar) submit.findViewById(R.id.seekBar_progress)).setProgress(35);
        ((EditText) submit.findViewById(R.id.et_daily_describe)).setText("完成首页设计稿");
        TaskScreens.click(submit.findViewById(R.id.linear_classify));
        // The screen finishing on its own after the second submit is the sign that the report was
        // accepted.
        TestServer.waitFor(submit::isFinishing);

        TaskScreens.logIn("admin", "admin123");
        TaskDetailActivity creators = TaskDetailTest.detail(id);
        assertEquals("35%", TaskScreens.text(creators, R.id.tv_progress1));
        // stored gives the latest undeleted task of that name, and its last log is the one just
        // submitted.
        oaserver.TaskStore.Log log = TaskScreens.stored("官网首页改版").logs.get(TaskScreens.stored("官网首页改版").logs.size() - 1);
        assertEquals("完成首页设计稿", log.log);
        // 3 is the id passed to createTemporary with the executor's name, so the log is credited
        // to the account that wrote it.
        assertEquals(3, log.userId);
    }
}
