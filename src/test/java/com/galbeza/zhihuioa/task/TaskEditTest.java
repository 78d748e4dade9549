/*
 * Creates a temporary task as admin, then opens its detail as the executor and as the director.
 * For the executor, tapping the description starts nothing. For the director, it starts the
 * description editor, whose returned text must reach both the stored task and the detail screen.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDescriptionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The director edits a task's description from its detail; nobody else may. */
@RunWith(RobolectricTestRunner.class)
public class TaskEditTest {

    @Test
    public void theDirectorRewritesTheDescriptionAndAnExecutorCannot() {
        TaskScreens.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("年会节目排练", 5, "刘洋", 4, "赵敏");

        TaskScreens.logIn("zhaomin", "zm123456");
        TaskDetailActivity executors = TaskDetailTest.detail(id);
        TaskScreens.click(executors.findViewById(R.id.linear_task_description));
        // A null next intent means the tap started no screen at all.
        assertNull(TaskScreens.next(executors));

        TaskScreens.logIn("liuyang", "ly123456");
        TaskDetailActivity detail = TaskDetailTest.detail(id);
        TaskScreens.click(detail.findViewById(R.id.linear_task_description));
        Intent asked = TaskScreens.next(detail);
        assertEquals(TaskDescriptionActivity.class.getName(), asked.getComponent().getClassName());
        // The editor runs apart from the detail here, so its result is handed back by hand with
        // the new description.
        TaskScreens.answer(detail, asked, new Intent().putExtra("description", "三个节目，每周五彩排"));
        // The task is looked up by name, so the new text is checked in the store before it is
        // checked on screen.
        TestServer.waitFor(() -> "三个节目，每周五彩排".equals(TaskScreens.stored("年会节目排练").content));
        TestServer.waitFor(() -> TaskScreens.text(detail, R.id.tv_task_description).contains("每周五彩排"));
    }
}
