/*
 * Drives the approval screens against the test server and checks both what they show and what
 * lands in the server's store. Each test plants applications with Approvals.applied, logs in, and
 * taps through list, detail and form screens. It covers missing permission codes, form checks
 * before and after the approver steps arrive, refusing and agreeing, the server refusing an
 * already-withdrawn application, picking the next step's handler, filtering by process type, and
 * which actions each list's rows offer. The tests and the server share one OfficeStore, so every
 * direct change to an instance is made while holding the store's lock.
 */
package com.galbeza.zhihuioa.approval;

import static com.galbeza.zhihuioa.approval.Approvals.applied;
import static com.galbeza.zhihuioa.approval.Approvals.assertStatus;
import static com.galbeza.zhihuioa.approval.Approvals.dialog;
import static com.galbeza.zhihuioa.approval.Approvals.drainStarted;
import static com.galbeza.zhihuioa.approval.Approvals.find;
import static com.galbeza.zhihuioa.approval.Approvals.ids;
import static com.galbeza.zhihuioa.approval.Approvals.next;
import static com.galbeza.zhihuioa.approval.Approvals.ok;
import static com.galbeza.zhihuioa.approval.Approvals.row;
import static com.galbeza.zhihuioa.approval.Approvals.store;
import static com.galbeza.zhihuioa.approval.Approvals.text;
import static com.galbeza.zhihuioa.approval.ApprovalJobsTest.centre;
import static com.galbeza.zhihuioa.approval.ApprovalJobsTest.edits;
import static com.galbeza.zhihuioa.approval.ApprovalJobsTest.newest;
import static com.galbeza.zhihuioa.approval.ApprovalJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApplyAgreeFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalClassActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalHandleActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalMeActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the approval jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApprovalRulesTest {

    /** The value view of the i-th row of a form screen (each row is followed by a divider). */
    static TextView value(Activity a, int i) {
        // Rows and dividers alternate under linear_root, so row i sits at child 2*i (row 3 is
        // child 6). Child 1 of a row is its value view.
        return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.linear_root)).getChildAt(2 * i)).getChildAt(1);
    }

    static void pick(int item) {
        // Clicks an entry in the latest dialog's list, passing the same number as both position
        // and id, so pick(1) chooses the second entry.
        dialog().getListView().performItemClick(null, item, item);
        // The condition holds at once, so this is a single pass through TestServer.waitFor, giving
        // the click's follow-up work a turn before the test reads the screen.
        TestServer.waitFor(() -> true);
    }

    static Activity detail(Activity list, String processInstanceId, String shows) {
        // row() first waits until the application is listed, so the click never lands on a list
        // that is still loading.
        row(list, processInstanceId).performClick();
        Activity detail = next(OfficeApplyDetailActivity.class);
        // The detail screen fills in asynchronously, so the test waits until the expected value is
        // shown before anything taps its buttons.
        TestServer.waitFor(() -> find(detail, shows) != null);
        return detail;
    }

    static Activity screen(Class<? extends Activity> cls, String extra, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void approvalEntriesStayClosedWithoutTheCode() {
        // The user logged in here lacks the approval code: the entry stays hidden and no "审批" text
        // is shown anywhere on the tab.
        View office = Approvals.officeTab("zhaomin", "zm123456");
        assertEquals(View.GONE, office.findViewById(R.id.layout_approval).getVisibility());
        assertNull(find(office, "审批"));
        // Clears activities started during login, so the final assertNull checks only what the two
        // taps below start.
        drainStarted();
        office.findViewById(R.id.layout_approval).performClick();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // Without this reset, the second toast check could pass on the first tap's toast.
        ShadowToast.reset();
        TestServer.waitFor(() -> true);
        office.findViewById(R.id.layout_work_deal_with).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void applyingChecksTheFormThenAsksForTheApprover() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeApplyActivity.class)
                .putExtra("procDefName", "出差").putExtra("procDefId", "trip:1:102");
        TestServer.logIn("wangqiang", "wq123456");
        Activity apply = Robolectric.buildActivity(OfficeApplyActivity.class, intent).setup().get();
        TestServer.waitFor(() -> find(apply, "出差地点 *") != null);
        int before = store().procInstances.size();
        apply.findViewById(R.id.btn_send).performClick();
        // The first send with an empty form stops at row 0 (destination) with a toast and never
        // reaches the server.
        assertEquals("请填写出差地点", ShadowToast.getTextOfLatestToast());

        value(apply, 0).setText("广州");
        // Rows 1 and 2 open date pickers; ok() accepts the preset date in each.
        value(apply, 1).performClick();
        ok();
        value(apply, 2).performClick();
        ok();
        value(apply, 3).setText("客户培训");
        // The permission is granted before row 4 is tapped, so the tap opens the file chooser and
        // does not take a permission path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        value(apply, 4).performClick();
        Intent choose = shadowOf(apply).getNextStartedActivity();
        assertEquals(ConstractChatFileActivity.class.getName(), choose.getComponent().getClassName());
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "行程.txt");
        Files.write(plan.toPath(), "广州两日".getBytes(StandardCharsets.UTF_8));
        NetWorkDiskFile.NetWorkDiskFileList file = new NetWorkDiskFile.NetWorkDiskFileList();
        file.filePath = plan.getPath();
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = new ArrayList<>();
        files.add(file);
        // The chooser's reply is faked: a one-element list of file entries under "file", pointing
        // at the real file written just above.
        shadowOf(apply).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("file", files));
        TestServer.waitFor(() -> "行程.txt".contentEquals(value(apply, 4).getText()));
        apply.findViewById(R.id.btn_send).performClick();
        // This send does not submit. The server returns the approver steps, which appear as rows 5
        // and 6, and the screen asks for them to be confirmed.
        TestServer.waitFor(() -> find(apply, "部门主管审批 *") != null);
        assertEquals("请确认审批人", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟", value(apply, 6).getText().toString());
        apply.findViewById(R.id.btn_send).performClick();
        // Row 6 arrived already filled, but row 5 is empty, so this send is refused naming row 5's
        // step.
        assertEquals("请选择部门主管审批", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store().procInstances.size());

        value(apply, 5).performClick();
        // Picks the second entry of row 5's approver dialog; the store later records it as user 5.
        pick(1);
        assertEquals("刘洋", value(apply, 5).getText().toString());
        apply.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(apply::isFinishing);
        OfficeStore.ProcInstance p = newest();
        assertEquals("广州", p.vars.get("destination"));
        // The "plan" variable holds the uploaded document's numeric id, which is resolved through
        // the store to the original file name.
        assertEquals("行程.txt", store().doc(Integer.parseInt(p.vars.get("plan"))).fileName);
        Activity again = Robolectric.buildActivity(OfficeApplyActivity.class, new Intent(intent).putExtra("processInstanceId", p.id)).setup().get();
        TestServer.waitFor(() -> "行程.txt".contentEquals(value(again, 4).getText())); // applying again shows the file's name
        // s1 holds the approver picked in row 5 and s2 the one preset in row 6, one user each.
        assertEquals("[5]", p.assignees.get("s1").toString());
        assertEquals("[1]", p.assignees.get("s2").toString());
    }

    @Test
    public void approverRefusesOrAgreesWithoutAForm() {
        // Both applications wait at step 0 of the same process type, so the logged-in approver
        // finds them both in the pending list.
        OfficeStore.ProcInstance refused = applied(3, "out:1:104", 0, "place", "银行",
                "startTime", "2027-01-14 09:00", "endTime", "2027-01-14 10:00");
        OfficeStore.ProcInstance agreed = applied(5, "out:1:104", 0, "place", "展会",
                "startTime", "2027-01-15 09:00", "endTime", "2027-01-15 17:00");
        Activity pending = open(centre(), R.id.tv_pending_todo, ApprovalHandleActivity.class);

        Activity first = detail(pending, refused.id, "银行");
        // Refusing needs a confirming dialog, hence ok(). Agreeing below finishes without one,
        // since this process type has no agree form.
        first.findViewById(R.id.tv_refuse).performClick();
        ok();
        TestServer.waitFor(first::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // Checks the server's store, not only the toast, for the instance's new status.
        assertStatus("refused", refused.id);

        Activity second = detail(pending, agreed.id, "展会");
        second.findViewById(R.id.tv_agree).performClick();
        TestServer.waitFor(second::isFinishing);
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertStatus("approved", agreed.id);
    }

    @Test
    public void agreeingToAWithdrawnApplicationShowsTheServersReason() {
        OfficeStore.ProcInstance p = applied(2, "out:1:104", 0, "place", "工商局",
                "startTime", "2027-01-16 09:00", "endTime", "2027-01-16 10:00");
        Activity pending = open(centre(), R.id.tv_pending_todo, ApprovalHandleActivity.class);
        Activity detail = detail(pending, p.id, "工商局");
        OfficeStore os = store();
        // The application is withdrawn after the detail loaded, so the screen still offers agree.
        // The lock keeps the server from reading a half-changed instance.
        synchronized (os) {
            p.status = "withdrawn";
            p.taskId = null;
        }
        detail.findViewById(R.id.tv_agree).performClick();
        // The toast carries the server's reason. The screen stays open because the agree call
        // failed.
        TestServer.waitFor(() -> "该审批已处理或已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void approverChoosesWhoHandlesTheNextStep() {
        OfficeStore.ProcInstance p = applied(5, "seal:1:106", 0, "sealType", "1", "fileName", "租赁合同", "copies", "1");
        // Logs in as a user who sees this application among pending ones, for the screen opened on
        // the next line.
        TestServer.logIn("lina", "lina123");
        Activity pending = screen(ApprovalHandleActivity.class, "type", 1);
        Activity detail = detail(pending, p.id, "租赁合同");
        detail.findViewById(R.id.tv_agree).performClick();
        // Agreeing to this process type opens a form instead of finishing, and its first edit
        // field takes the comment.
        Activity form = next(ApplyAgreeFormFillingActivity.class);
        edits(form).get(0).setText("已核对");
        form.findViewById(R.id.btn_send).performClick();
        // As with applying, the first send only loads the next step, adding row 1 "用印经办人 *" and
        // asking for its approver. The second send is refused while that row is empty.
        TestServer.waitFor(() -> find(form, "用印经办人 *") != null);
        assertEquals("请选择用印经办人的审批人", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("请选择用印经办人", ShadowToast.getTextOfLatestToast());

        value(form, 1).performClick();
        // Row 1 opens the person picker. Its reply is faked as a list holding one person with user
        // id 3.
        Intent choose = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectPersonSureActivity.class.getName(), choose.getComponent().getClassName());
        Organization.Departments person = new Organization.Departments();
        person.userId = 3;
        person.realName = "王强";
        ArrayList<Organization.Departments> chosen = new ArrayList<>();
        chosen.add(person);
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("person", chosen));
        assertEquals("王强", value(form, 1).getText().toString());
        form.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // The picked person becomes s2's only assignee, and the typed comment is stored on the
        // first event, the agreement just made.
        assertEquals("[3]", p.assignees.get("s2").toString());
        assertEquals("已核对", p.events.get(0).vars.get("comment"));
    }

    @Test
    public void approvalMeFiltersByProcessType() {
        // Two applications of different process types; the filter below must drop the second.
        OfficeStore.ProcInstance trip = applied(4, "trip:1:102", 1, "destination", "成都",
                "startDate", "2027-01-20", "endDate", "2027-01-21", "reason", "巡检");
        OfficeStore.ProcInstance out = applied(2, "out:1:104", 0, "place", "法院",
                "startTime", "2027-01-20 09:00", "endTime", "2027-01-20 12:00");
        Activity me = open(centre(), R.id.tv_approval_me, ApprovalMeActivity.class);
        // Waiting for the out-of-office row proves that the unfiltered list shows it before the
        // filter is applied.
        row(me, out.id);
        me.findViewById(R.id.linear_search).performClick();
        Activity classes = next(ApprovalClassActivity.class);
        ((View) find(classes, "出差").getParent()).performClick();
        assertTrue(classes.isFinishing());
        // The class screen finishes with a result that Robolectric does not deliver on its own, so
        // its code and intent are handed back to the list by hand.
        shadowOf(me).receiveResult(classes.getIntent(), shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());

        // Waits for both the title change and the reload that removes the other type, because the
        // list refreshes after the title is set.
        TestServer.waitFor(() -> "出差".equals(text(me, R.id.common_title)) && !ids(me).contains(out.id));
        row(me, trip.id);
        for (Approval.ApprovalProcess p : Approvals.list(me).getAllData()) {
            assertEquals("出差", p.proName);
        }
    }

    @Test
    public void eachListOffersWhatItsRowsAllow() {
        // Three applications: one left running, one marked refused and ended below, and one by
        // user 3 that appears in the copy-me list.
        OfficeStore.ProcInstance running = applied(1, "goods:1:107", 0, "goods", "白板", "quantity", "1");
        OfficeStore.ProcInstance ended = applied(1, "goods:1:107", 0, "goods", "椅子", "quantity", "4");
        OfficeStore.ProcInstance copied = applied(3, "seal:1:106", 0, "sealType", "3", "fileName", "报销单", "copies", "1");
        // An ended instance has a status other than running, an end time and no open task; all
        // three are set together under the lock.
        synchronized (store()) {
            ended.status = "refused";
            ended.endTime = OfficeStore.now();
            ended.taskId = null;
        }
        Activity centre = centre();
        Activity mine = open(centre, R.id.tv_initiated, ApprovalHandleActivity.class);
        // The action button (tv_do) shows only on the row that is still running.
        assertEquals(View.VISIBLE, row(mine, running.id).findViewById(R.id.tv_do).getVisibility());
        assertEquals(View.GONE, row(mine, ended.id).findViewById(R.id.tv_do).getVisibility());
        row(mine, ended.id).performClick();
        // The detail screen gets type 3 for an ended application and type 2 for a running one.
        // Each next() consumes the activity its click started.
        assertEquals(3, next(OfficeApplyDetailActivity.class).getIntent().getIntExtra("type", 0));
        row(mine, running.id).performClick();
        assertEquals(2, next(OfficeApplyDetailActivity.class).getIntent().getIntExtra("type", 0));

        Activity copies = open(centre, R.id.tv_copy_me, ApprovalHandleActivity.class);
        assertEquals(View.GONE, row(copies, copied.id).findViewById(R.id.tv_do).getVisibility());
        // Copied rows show the "审批中" (in progress) status in the time field and offer no action
        // button.
        assertEquals("审批中", ((TextView) row(copies, copied.id).findViewById(R.id.tv_time)).getText().toString());
        Activity view = detail(copies, copied.id, "报销单");
        // Opened from the copy list, the detail hides the agree and refuse bar.
        assertEquals(View.GONE, view.findViewById(R.id.linear_deal_with).getVisibility());
    }
}
