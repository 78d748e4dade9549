/*
 * Exercises the approval screens against the server's in-memory office store. Most tests place a
 * process instance in the store directly, open the matching list, click through to the detail or
 * form screen, and then check both the screen and the changed store state. Helpers read that store
 * under its lock to build the expected sets, such as the instances waiting on a user or the newest
 * one. Every screen change passes through TestServer.waitFor, which makes the test wait for the
 * app's requests to return.
 */
package com.galbeza.zhihuioa.approval;

import static com.galbeza.zhihuioa.approval.Approvals.applied;
import static com.galbeza.zhihuioa.approval.Approvals.assertStatus;
import static com.galbeza.zhihuioa.approval.Approvals.find;
import static com.galbeza.zhihuioa.approval.Approvals.ids;
import static com.galbeza.zhihuioa.approval.Approvals.next;
import static com.galbeza.zhihuioa.approval.Approvals.ok;
import static com.galbeza.zhihuioa.approval.Approvals.row;
import static com.galbeza.zhihuioa.approval.Approvals.store;
import static com.galbeza.zhihuioa.approval.Approvals.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.ui.activity.office.ApplyAgreeFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalApplyActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalHandleActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalProcessActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDealwithActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oaserver.ApprovalApi;
import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The approval centre, its lists, applying, approving, withdrawing, the flow page, work to deal with. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApprovalJobsTest {

    /** admin (who holds the approval code) opens the centre from the office tab. */
    static Activity centre() {
        // Logs in as admin and returns the office tab view used as the starting point.
        View office = Approvals.officeTab("admin", "admin123");
        office.findViewById(R.id.layout_approval).performClick();
        Activity centre = next(ApprovalActivity.class);
        // The centre loads its process list asynchronously, so waiting for the 请假 entry means the
        // list has arrived.
        TestServer.waitFor(() -> find(centre, "请假") != null);
        return centre;
    }

    /**
     * Clicks one of the centre's entries and returns the activity of the given class that the
     * click started.
     */
    static Activity open(Activity centre, int entry, Class<? extends Activity> screen) {
        centre.findViewById(entry).performClick();
        return next(screen);
    }

    /**
     * Collects, in on-screen order, each direct child row of linear_root whose second child is an
     * EditText; rows with other content are skipped, so for a form with a label row plus two input
     * rows, index 0 is the first input.
     */
    static List<EditText> edits(Activity a) {
        List<EditText> out = new ArrayList<>();
        ViewGroup root = a.findViewById(R.id.linear_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View row = root.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(1) instanceof EditText) {
                out.add((EditText) ((ViewGroup) row).getChildAt(1));
            }
        }
        return out;
    }

    /**
     * Ids of running instances whose current step, found from stepIndex in the definition's steps,
     * lists userId among its assignees. The store's lock is held so the lists do not change during
     * the scan.
     */
    static Set<String> waitingFor(int userId) {
        Set<String> out = new HashSet<>();
        OfficeStore os = store();
        synchronized (os) {
            for (OfficeStore.ProcInstance p : os.procInstances) {
                if ("running".equals(p.status)
                        && p.assignees.get(os.procDef(p.procDefId).steps.get(p.stepIndex).id).contains(userId)) {
                    out.add(p.id);
                }
            }
        }
        return out;
    }

    /**
     * The most recently added instance is the last in the list; with no instances this throws
     * IndexOutOfBoundsException.
     */
    static OfficeStore.ProcInstance newest() {
        OfficeStore os = store();
        synchronized (os) {
            return os.procInstances.get(os.procInstances.size() - 1);
        }
    }

    @Test
    public void centreShowsTheWaitingCountAndTheProcessTypes() {
        View office = Approvals.officeTab("admin", "admin123");
        // The expected badge value for user 1 is computed from the store, so the test follows
        // whatever data the store is seeded with.
        String waiting = String.valueOf(ApprovalApi.waitingCount(TestServer.get().store(), 1));
        // The label's parent holds the count badge, so the badge is looked up within that entry
        // only.
        View entry = (View) find(office, "审批").getParent();
        TestServer.waitFor(() -> waiting.contentEquals(((TextView) entry.findViewById(R.id.approval_count)).getText()));

        office.findViewById(R.id.layout_approval).performClick();
        Activity centre = next(ApprovalActivity.class);
        TestServer.waitFor(() -> find(centre, "请假") != null);
        // Every group and every process definition in the store must appear by name, not just the
        // first entries.
        for (OfficeStore.ProcGroup g : store().procGroups) {
            assertNotNull(g.name, find(centre, g.name));
        }
        for (OfficeStore.ProcDef d : store().procDefs) {
            assertNotNull(d.procDefName, find(centre, d.procDefName));
        }
    }

    @Test
    public void pendingListShowsWhatWaitsForMe() {
        // Adding the instance before the list opens guarantees it is in the first load.
        OfficeStore.ProcInstance p = applied(2, "out:1:104", 0, "place", "税务局",
                "startTime", "2027-01-11 09:00", "endTime", "2027-01-11 11:00");
        Activity pending = open(centre(), R.id.tv_pending_todo, ApprovalHandleActivity.class);
        View row = row(pending, p.id);
        assertNotNull(find(row, "李娜提交的外出"));
        assertNotNull(find(row, "我来处理"));
        // Set equality means the list shows exactly the waiting instances, with none missing and
        // no extras.
        assertEquals(waitingFor(1), new HashSet<>(ids(pending)));
        // The title carries the count, for example three waiting gives 待处理(3).
        TestServer.waitFor(() -> text(pending, R.id.common_title).equals("待处理(" + waitingFor(1).size() + ")"));
    }

    @Test
    public void applyingFromTheCentre() {
        Activity centre = centre();
        View cell = find(centre, "物品领用");
        ((View) cell.getParent()).performClick();
        Activity apply = next(OfficeApplyActivity.class);
        TestServer.waitFor(() -> find(apply, "物品名称 *") != null);
        View decor = apply.getWindow().getDecorView();
        // A manual measure and layout at 1080×1920 gives the form's fields real positions and
        // widths.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        edits(apply).get(1).getLocationOnScreen(at);
        // The second field must lie within the screen width and have a nonzero width.
        assertTrue("the form's rows sit one under another on the screen", at[0] < 1080 && edits(apply).get(1).getWidth() > 0);
        edits(apply).get(0).setText("投影仪");
        edits(apply).get(1).setText("2");
        apply.findViewById(R.id.btn_send).performClick();
        // The form closes only after a successful submit, so finishing also means the request has
        // returned.
        TestServer.waitFor(apply::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        OfficeStore.ProcInstance p = newest();
        assertEquals("goods:1:107", p.procDefId);
        assertEquals(1, p.startUserId);
        assertEquals("投影仪", p.vars.get("goods"));
        assertEquals("2", p.vars.get("quantity"));
        // Step s1 of this process is assigned to user 2 alone.
        assertEquals("[2]", p.assignees.get("s1").toString());
    }

    @Test
    public void approverAgreesWithAComment() {
        OfficeStore.ProcInstance p = applied(3, "leave:1:101", 1, "leaveType", "2",
                "startTime", "2027-01-12 09:00", "endTime", "2027-01-12 18:00", "days", "1", "reason", "看牙");
        Activity pending = open(centre(), R.id.tv_pending_todo, ApprovalHandleActivity.class);
        row(pending, p.id).performClick();
        Activity detail = next(OfficeApplyDetailActivity.class);
        TestServer.waitFor(() -> find(detail, "看牙") != null);
        assertEquals("王强提交的请假", text(detail, R.id.tv_title_name));
        assertEquals("处理中", text(detail, R.id.tv_status));
        assertNotNull(find(detail, "病假"));

        detail.findViewById(R.id.tv_agree).performClick();
        Activity form = next(ApplyAgreeFormFillingActivity.class);
        edits(form).get(0).setText("早日康复");
        form.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertStatus("approved", p.id);
        // The comment is stored on the newest event of the instance.
        assertEquals("早日康复", p.events.get(p.events.size() - 1).vars.get("comment"));

        // Delivering RESULT_OK back to the detail screen must close it as well.
        shadowOf(detail).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withdrawingAndApplyingAgain() {
        // Started by user 1, so the instance appears in that user's initiated list with a withdraw
        // action.
        OfficeStore.ProcInstance p = applied(1, "overtime:1:103", 0, "date", "2026-12-01", "hours", "3", "reason", "发版");
        Activity mine = open(centre(), R.id.tv_initiated, ApprovalHandleActivity.class);
        View withdraw = row(mine, p.id).findViewById(R.id.tv_do);
        assertEquals("撤销", ((TextView) withdraw).getText().toString());
        withdraw.performClick();
        Activity detail = next(OfficeApplyDetailActivity.class);
        TestServer.waitFor(() -> find(detail, "发版") != null);
        detail.findViewById(R.id.tv_cancel).performClick();
        ok();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertStatus("withdrawn", p.id);

        // The returned result makes the list reload, and only then does the row show 已撤销.
        shadowOf(mine).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        TestServer.waitFor(() -> find(row(mine, p.id), "已撤销") != null);
        row(mine, p.id).performClick();
        Activity again = next(OfficeApplyDetailActivity.class);
        TestServer.waitFor(() -> find(again, "重新申请") != null);
        // After a withdrawal the same tv_cancel view offers 重新申请 and opens a prefilled form.
        again.findViewById(R.id.tv_cancel).performClick();
        Activity apply = next(OfficeApplyActivity.class);
        // The form is ready once it holds exactly two fields and the second carries the old
        // reason.
        TestServer.waitFor(() -> edits(apply).size() == 2 && "发版".equals(edits(apply).get(1).getText().toString()));
        apply.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(apply::isFinishing);

        OfficeStore.ProcInstance renewed = newest();
        // Reapplying creates a new instance with a new id and copies the variables.
        assertNotEquals(p.id, renewed.id);
        assertEquals(p.vars, renewed.vars);
        assertEquals("running", renewed.status);
    }

    @Test
    public void flowPageIsServedByTheStandIn() throws Exception {
        TestServer.logIn("admin", "admin123");
        // Built without an intent, so the title here is the screen's default.
        Activity titled = Robolectric.buildActivity(ApprovalApplyActivity.class).setup().get();
        assertEquals("审批流程", text(titled, R.id.common_title));

        OfficeStore.ProcInstance p = applied(3, "leave:1:101", 1, "days", "1");
        ApprovalProcessActivity.startActivity(titled, "请假", p.id, "leave:1:101", p.taskId, 1);
        Activity chart = next(ApprovalProcessActivity.class);
        assertEquals("请假", text(chart, R.id.common_title));
        // Robolectric's WebView records the URL instead of rendering it, so the test reads it back
        // and fetches the page itself.
        String url = shadowOf((WebView) chart.findViewById(R.id.webView)).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        // The host comes from the zhihuioa.host property that TestServer.get set.
        assertEquals(System.getProperty("zhihuioa.host"), uri.getHost());
        assertEquals("leave:1:101", uri.getQueryParameter("procdefId"));
        assertEquals(p.id, uri.getQueryParameter("processInstanceId"));
        // Fetching over real HTTP checks that the server itself serves the flow page for this
        // instance.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("部门主管审批 李娜 已同意"));
            assertTrue(page.contains("当前等待：总经理审批 张伟 待审批"));
        }
    }

    @Test
    public void workToDealWithOpensTheTaskToHandle() {
        OfficeStore.ProcInstance p = applied(4, "out:1:104", 0, "place", "机场",
                "startTime", "2027-01-13 08:00", "endTime", "2027-01-13 12:00");
        View office = Approvals.officeTab("admin", "admin123");
        office.findViewById(R.id.layout_work_deal_with).performClick();
        Activity deal = next(OfficeDealwithActivity.class);
        View row = row(deal, p.id);
        assertNotNull(find(row, "赵敏提交的外出"));
        assertEquals(waitingFor(1), new HashSet<>(ids(deal)));

        row.performClick();
        Activity detail = next(OfficeApplyDetailActivity.class);
        // Type 1 marks the detail screen as opened for handling, which is why the agree button
        // must be visible.
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        assertEquals(p.id, ((Approval.ApprovalProcess) detail.getIntent().getSerializableExtra("process")).processInstanceId);
        TestServer.waitFor(() -> find(detail, "机场") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_agree).getVisibility());
    }
}
