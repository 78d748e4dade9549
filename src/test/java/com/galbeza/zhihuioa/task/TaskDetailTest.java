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

/** Job K5: a task's detail: its name, director, progress and state, its stages and its log. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    static TaskDetailActivity detail(int taskId) {
        TaskDetailActivity d = TaskPartOne.open(TaskDetailActivity.class, new Intent().putExtra("taskId", taskId));
        TestServer.waitFor(() -> TaskPartOne.text(d, R.id.tv_progress1).endsWith("%"));
        return d;
    }

    @Test
    public void theCreatorSeesTheTaskWithItsProgressAndOpensItsStagesAndLog() {
        TaskPartOne.logIn("admin", "admin123");
        TaskDetailActivity d = detail(1);
        assertEquals("移动端 2.0 版本开发", TaskPartOne.text(d, R.id.tv_title_name));
        assertEquals("王强", TaskPartOne.text(d, R.id.tv_response));
        assertEquals("进行中", TaskPartOne.text(d, R.id.tv_status1));
        assertEquals(TaskStorePeek.meanProgress(1) + "%", TaskPartOne.text(d, R.id.tv_progress1));

        TaskPartOne.click(d.findViewById(R.id.linear_task_stage));
        Intent stages = TaskPartOne.next(d);
        assertEquals(TaskStageDetailActivity.class.getName(), stages.getComponent().getClassName());
        assertEquals(1, stages.getIntExtra("taskId", 0));
        TaskPartOne.click(d.findViewById(R.id.tv_more));
        assertEquals(TaskLogOperaActivity.class.getName(), TaskPartOne.next(d).getComponent().getClassName());
    }
}
