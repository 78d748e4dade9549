/*
 * Seeds declarations through the shared create helper, then marks them as declared directly in the
 * store while holding its lock. For the check stage it also sets the first executor's submit
 * status to waiting. The approver then logs in, opens each declaration from the participating tab
 * of the task list, and acts from its detail, while the test waits on the store's fields, the
 * detail's status text or the last log line. A last test shows that the declarer gets no check
 * button on his own declaration.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity;
import com.google.android.material.tabs.TabLayout;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The approver of a declaration (its participant) agrees to or refuses a waiting
 * declaration, and accepts or refuses a finished one, from her task list through its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDeclareCheckTest {

    /** A declaration by 王强 to 刘洋, waiting for her check. */
    private static TaskStore.Task declared(String title) {
        // Builds on waiting(), then marks the first user of the first execution group as waiting,
        // which puts the detail into its acceptance status.
        TaskStore.Task t = waiting(title);
        // Direct edits are made while holding the lock of the store's TaskStore object, since the
        // server handles requests while the test runs.
        synchronized (TaskStore.of(TestServer.get().store())) {
            t.exes.get(0).users.get(0).submitStatus = TaskStore.WAITING;
        }
        return t;
    }

    /** A declaration by 王强 to 刘洋, waiting for her approval. */
    private static TaskStore.Task waiting(String title) {
        TaskCreateTest.createTemporary(title, 3, "王强", 5, "刘洋");
        TaskStore.Task t = TaskScreens.stored(title);
        synchronized (TaskStore.of(TestServer.get().store())) {
            // Setting declared to 1 turns the stored temporary task into a declaration, and the
            // list then opens it in the declaration detail.
            t.declared = 1;
        }
        return t;
    }

    /** Opens the declaration from the 我参与的 tab of the task list. */
    private static TaskDeclareDetailActivity fromList(String title) {
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, new Intent());
        ((TabLayout) tasks.findViewById(R.id.tabLayout_1)).getTabAt(1).select();
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains(title));
        TaskScreens.clickRow(tasks, TaskScreens.taskNames(tasks).indexOf(title));
        Intent asked = TaskScreens.next(tasks);
        // The test checks that the row starts the declaration detail before opening it with that
        // same intent.
        assertEquals(TaskDeclareDetailActivity.class.getName(), asked.getComponent().getClassName());
        TaskDeclareDetailActivity d = TaskScreens.open(TaskDeclareDetailActivity.class, asked);
        // The detail fills from the server, so the test waits for its title before any button is
        // used.
        TestServer.waitFor(() -> TaskScreens.text(d, R.id.tv_title_name).equals(title));
        return d;
    }

    @Test
    public void theApproverAcceptsOneDeclarationAndRefusesAnother() {
        TaskScreens.logIn("admin", "admin123");
        TaskStore.Task accepted = declared("季度培训申报");
        TaskStore.Task refused = declared("差旅费用申报");

        TaskScreens.logIn("liuyang", "ly123456");
        TaskDeclareDetailActivity d = fromList("季度培训申报");
        assertEquals("待验收", TaskScreens.text(d, R.id.tv_status));
        // The check button accepts the declaration, which the store records as state ACCEPTED.
        TaskScreens.click(d.findViewById(R.id.tv_check));
        TestServer.waitFor(() -> accepted.state == TaskStore.ACCEPTED);

        TaskDeclareDetailActivity r = fromList("差旅费用申报");
        TaskScreens.click(r.findViewById(R.id.tv_refuse));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The first confirm, with an empty reason, is refused with a toast, so the same dialog can
        // still be filled and confirmed.
        TaskScreens.click(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入原因", TaskScreens.toast());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("超出预算");
        TaskScreens.click(dialog.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> refused.state == TaskStore.REJECTED);
    }

    @Test
    public void theApproverAgreesToOneDeclarationAndRefusesAnother() {
        TaskScreens.logIn("admin", "admin123");
        TaskStore.Task agreed = waiting("年会场地申报");
        TaskStore.Task refused = waiting("旧版本下线申报");

        TaskScreens.logIn("liuyang", "ly123456");
        TaskDeclareDetailActivity d = fromList("年会场地申报");
        assertEquals("待审批", TaskScreens.text(d, R.id.tv_status));
        // Joining performance is ticked before agreeing, and it shows up as performance on the
        // stored task.
        TaskScreens.click(d.findViewById(R.id.linear_join_performance));
        TaskScreens.click(d.findViewById(R.id.tv_agree));
        TestServer.waitFor(() -> TaskScreens.text(d, R.id.tv_status).equals("进行中"));
        // Once the declaration is agreed, the bottom action bar is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.linear_bottom).getVisibility());
        assertTrue(agreed.approved && agreed.performance);

        TaskDeclareDetailActivity r = fromList("旧版本下线申报");
        TaskScreens.click(r.findViewById(R.id.tv_refuse_1));
        // An empty reason only shows a toast. The second click sends the refusal, and the last log
        // line then carries the reason after a fixed prefix.
        assertEquals("请输入原因", TaskScreens.toast());
        ((EditText) r.findViewById(R.id.tv_approval_reason)).setText("大客户仍在用");
        TaskScreens.click(r.findViewById(R.id.tv_refuse_1));
        TestServer.waitFor(() -> refused.state == TaskStore.REJECTED);
        assertEquals("拒绝了申报，原因：大客户仍在用", refused.logs.get(refused.logs.size() - 1).log);
    }

    @Test
    public void theDeclarerCannotCheckHisOwnDeclaration() {
        TaskScreens.logIn("admin", "admin123");
        declared("办公设备申报");
        TaskScreens.logIn("wangqiang", "wq123456");
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, new Intent());
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("办公设备申报"));
        TaskScreens.clickRow(tasks, TaskScreens.taskNames(tasks).indexOf("办公设备申报"));
        TaskDeclareDetailActivity d = TaskScreens.open(TaskDeclareDetailActivity.class, TaskScreens.next(tasks));
        TestServer.waitFor(() -> TaskScreens.text(d, R.id.tv_title_name).equals("办公设备申报"));
        // For the declarer himself, the check button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tv_check).getVisibility());
    }
}
