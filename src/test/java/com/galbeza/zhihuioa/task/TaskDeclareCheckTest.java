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
 * Job K6: the approver of a declaration (its participant) agrees to or refuses a waiting
 * declaration, and accepts or refuses a finished one, from her task list through its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDeclareCheckTest {

    /** A declaration by 王强 to 刘洋, waiting for her check. */
    private static TaskStore.Task declared(String title) {
        TaskStore.Task t = waiting(title);
        synchronized (TaskStore.of(TestServer.get().store())) {
            t.exes.get(0).users.get(0).submitStatus = TaskStore.WAITING;
        }
        return t;
    }

    /** A declaration by 王强 to 刘洋, waiting for her approval. */
    private static TaskStore.Task waiting(String title) {
        TaskCreateTest.createTemporary(title, 3, "王强", 5, "刘洋");
        TaskStore.Task t = TaskPartOne.stored(title);
        synchronized (TaskStore.of(TestServer.get().store())) {
            t.declared = 1;
        }
        return t;
    }

    /** Opens the declaration from the 我参与的 tab of the task list. */
    private static TaskDeclareDetailActivity fromList(String title) {
        TaskActivity tasks = TaskPartOne.open(TaskActivity.class, new Intent());
        ((TabLayout) tasks.findViewById(R.id.tabLayout_1)).getTabAt(1).select();
        TestServer.waitFor(() -> TaskPartOne.taskNames(tasks).contains(title));
        TaskPartOne.clickRow(tasks, TaskPartOne.taskNames(tasks).indexOf(title));
        Intent asked = TaskPartOne.next(tasks);
        assertEquals(TaskDeclareDetailActivity.class.getName(), asked.getComponent().getClassName());
        TaskDeclareDetailActivity d = TaskPartOne.open(TaskDeclareDetailActivity.class, asked);
        TestServer.waitFor(() -> TaskPartOne.text(d, R.id.tv_title_name).equals(title));
        return d;
    }

    @Test
    public void theApproverAcceptsOneDeclarationAndRefusesAnother() {
        TaskPartOne.logIn("admin", "admin123");
        TaskStore.Task accepted = declared("季度培训申报");
        TaskStore.Task refused = declared("差旅费用申报");

        TaskPartOne.logIn("liuyang", "ly123456");
        TaskDeclareDetailActivity d = fromList("季度培训申报");
        assertEquals("待验收", TaskPartOne.text(d, R.id.tv_status));
        TaskPartOne.click(d.findViewById(R.id.tv_check));
        TestServer.waitFor(() -> accepted.state == TaskStore.ACCEPTED);

        TaskDeclareDetailActivity r = fromList("差旅费用申报");
        TaskPartOne.click(r.findViewById(R.id.tv_refuse));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TaskPartOne.click(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入原因", TaskPartOne.toast());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("超出预算");
        TaskPartOne.click(dialog.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> refused.state == TaskStore.REJECTED);
    }

    @Test
    public void theApproverAgreesToOneDeclarationAndRefusesAnother() {
        TaskPartOne.logIn("admin", "admin123");
        TaskStore.Task agreed = waiting("年会场地申报");
        TaskStore.Task refused = waiting("旧版本下线申报");

        TaskPartOne.logIn("liuyang", "ly123456");
        TaskDeclareDetailActivity d = fromList("年会场地申报");
        assertEquals("待审批", TaskPartOne.text(d, R.id.tv_status));
        TaskPartOne.click(d.findViewById(R.id.linear_join_performance));
        TaskPartOne.click(d.findViewById(R.id.tv_agree));
        TestServer.waitFor(() -> TaskPartOne.text(d, R.id.tv_status).equals("进行中"));
        assertEquals(View.GONE, d.findViewById(R.id.linear_bottom).getVisibility());
        assertTrue(agreed.approved && agreed.performance);

        TaskDeclareDetailActivity r = fromList("旧版本下线申报");
        TaskPartOne.click(r.findViewById(R.id.tv_refuse_1));
        assertEquals("请输入原因", TaskPartOne.toast());
        ((EditText) r.findViewById(R.id.tv_approval_reason)).setText("大客户仍在用");
        TaskPartOne.click(r.findViewById(R.id.tv_refuse_1));
        TestServer.waitFor(() -> refused.state == TaskStore.REJECTED);
        assertEquals("拒绝了申报，原因：大客户仍在用", refused.logs.get(refused.logs.size() - 1).log);
    }

    @Test
    public void theDeclarerCannotCheckHisOwnDeclaration() {
        TaskPartOne.logIn("admin", "admin123");
        declared("办公设备申报");
        TaskPartOne.logIn("wangqiang", "wq123456");
        TaskActivity tasks = TaskPartOne.open(TaskActivity.class, new Intent());
        TestServer.waitFor(() -> TaskPartOne.taskNames(tasks).contains("办公设备申报"));
        TaskPartOne.clickRow(tasks, TaskPartOne.taskNames(tasks).indexOf("办公设备申报"));
        TaskDeclareDetailActivity d = TaskPartOne.open(TaskDeclareDetailActivity.class, TaskPartOne.next(tasks));
        TestServer.waitFor(() -> TaskPartOne.text(d, R.id.tv_title_name).equals("办公设备申报"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_check).getVisibility());
    }
}
