/*
 * Checks that a director can verify a task through its process form, by logging in as different
 * users against the test server. The admin creates a temporary task. The test then edits the
 * stored task record directly, under the store's lock, so that it looks finished and awaits
 * approval. Then 刘洋 logs in, opens the task detail and taps the verify entry, which must lead to
 * the form-filling screen. Submitting that form must move the stored task to ACCEPTED.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingActivity;
import com.google.gson.JsonObject;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The director verifies a task its executor finished, through the task's process form. */
@RunWith(RobolectricTestRunner.class)
public class TaskVerifyTest {

    @Test
    public void theDirectorVerifiesAFinishedTaskThroughItsForm() {
        TaskScreens.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("年度预算复核", 5, "刘洋", 3, "王强");
        TaskStore.Task t = TaskScreens.stored("年度预算复核");
        // This is the same monitor TaskStorePeek takes, so the server never reads the task while
        // these fields are half set.
        synchronized (TaskStore.of(TestServer.get().store())) {
            // the executor finished and the task carries a filled process form with an approver node
            JsonObject process = new JsonObject();
            // The form is stored as a JSON string inside the property, not as a nested object.
            process.addProperty("processForm", "{\"days\":\"2\"}");
            process.addProperty("processAssigneeParam", "[{\"app\":4,\"nodes\":[{\"id\":1,\"name\":\"张伟\"}],\"node\":{\"name\":\"总经理\"}}]");
            t.process = process;
            t.exes.get(0).users.get(0).progress = 100;
            // Only the first user of the first executor is marked, at 100 progress and WAITING,
            // which is enough for the detail screen to offer verification.
            t.exes.get(0).users.get(0).submitStatus = TaskStore.WAITING;
        }

        TaskScreens.logIn("liuyang", "ly123456");
        TaskDetailActivity detail = TaskDetailTest.detail(id);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.tv_checked).getVisibility());
        TaskScreens.click(detail.findViewById(R.id.tv_checked));
        Intent asked = TaskScreens.next(detail);
        assertEquals(TaskFormFillingActivity.class.getName(), asked.getComponent().getClassName());
        TaskFormFillingActivity form = TaskScreens.open(TaskFormFillingActivity.class, asked);
        TaskScreens.click(form.findViewById(R.id.linear_classify));
        // Submission is asynchronous. Once the form finishes, t is the same Task object the server
        // changed, so its state can be read directly.
        TestServer.waitFor(form::isFinishing);
        assertEquals(TaskStore.ACCEPTED, t.state);
    }
}
