/*
 * Opens a task's detail screen by id, checks its title, director, state and progress against
 * seeded task 1, and checks that the stage and log entries start the stage and log screens.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogOperaActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A task's detail: its name, director, progress and state, its stages and its log. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    /**
     * Returns only after the progress field ends with "%", so callers read the other fields after
     * that point; TaskEditTest reuses it for a task it creates.
     */
    static TaskDetailActivity detail(int taskId) {
        TaskDetailActivity d = TaskScreens.open(TaskDetailActivity.class, new Intent().putExtra("taskId", taskId));
        TestServer.waitFor(() -> TaskScreens.text(d, R.id.tv_progress1).endsWith("%"));
        return d;
    }

    @Test
    public void theCreatorSeesTheTaskWithItsProgressAndOpensItsStagesAndLog() {
        TaskScreens.logIn("admin", "admin123");
        TaskDetailActivity d = detail(1);
        assertEquals("移动端 2.0 版本开发", TaskScreens.text(d, R.id.tv_title_name));
        assertEquals("王强", TaskScreens.text(d, R.id.tv_response));
        assertEquals("进行中", TaskScreens.text(d, R.id.tv_status1));
        // The expected percentage comes from the store through TaskStorePeek.meanProgress, so the
        // assertion follows the seeded stages.
        assertEquals(TaskStorePeek.meanProgress(1) + "%", TaskScreens.text(d, R.id.tv_progress1));

        TaskScreens.click(d.findViewById(R.id.linear_task_stage));
        Intent stages = TaskScreens.next(d);
        assertEquals(TaskStageDetailActivity.class.getName(), stages.getComponent().getClassName());
        // The stage screen must get the same task id the detail was opened with.
        assertEquals(1, stages.getIntExtra("taskId", 0));
        TaskScreens.click(d.findViewById(R.id.tv_more));
        assertEquals(TaskLogOperaActivity.class.getName(), TaskScreens.next(d).getComponent().getClassName());
    }
}
