package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskChildActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job K12: a task's sub-tasks, listed from the task's detail, and a new one made under it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubTaskTest {

    static List<Integer> ids(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (Object t : items(a, R.id.recyclerView)) {
            out.add(((Schedule.TaskList) t).id);
        }
        return out;
    }

    @Test
    public void detailListsSubTasksAndCreatesOne() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task parent = task("子任务父任务", 0, 1, 1, 2);
        TaskStore.Task first = task("第一个子任务", parent.id, 1, 1, 3);
        Activity detail = open(TaskDetailActivity.class, "taskId", parent.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.linear_child_task_count).isShown());
        tap(detail, R.id.linear_child_task_count);
        Intent i = started(TaskChildActivity.class);
        assertEquals(parent.id, i.getIntExtra("taskId", 0));
        Activity child = build(TaskChildActivity.class, i);
        TestServer.waitFor(() -> ids(child).equals(List.of(first.id)));

        tap(child, R.id.linear_search);
        Intent create = started(CreateTaskActivity.class);
        assertEquals("创建任务", create.getStringExtra("name"));
        assertEquals(1, create.getIntExtra("type", 0));
        assertEquals(parent.id, create.getIntExtra("pid", 0));
        // what the create screen saves under the parent; its RESULT_OK reloads the list
        TaskStore.Task second = task("第二个子任务", parent.id, 1, 1, 4);
        shadowOf(child).receiveResult(create, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> ids(child).contains(second.id));

        tap(row(child, R.id.recyclerView, ids(child).indexOf(first.id)));
        assertEquals(first.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));
    }

    @Test
    public void declaredTasksDeclareOtherKindsCannotAddAndAGoneParentIsReported() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task parent = task("申报父任务", 0, 1, 1, 2);
        tap(open(TaskChildActivity.class, "taskId", parent.id, "type", 1, "declare", 1), R.id.linear_search);
        Intent create = started(CreateTaskActivity.class);
        assertEquals("申报任务", create.getStringExtra("name"));
        assertEquals(2, create.getIntExtra("type", 0));

        Activity plan = open(TaskChildActivity.class, "taskId", parent.id, "type", 2);
        assertFalse(plan.findViewById(R.id.linear_search).isShown());

        parent.deleted = true;
        open(TaskChildActivity.class, "taskId", parent.id, "type", 1);
        TestServer.waitFor(() -> "任务不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
