/*
 * Tests the meeting screens end to end against the test server: browsing by kind and status,
 * creating a meeting with network and local attachments, and editing it. They also cover an
 * invitee accepting or refusing, and the initiator cancelling and deleting. Screens are built one
 * at a time with Robolectric: where the app would start a screen, the test reads the started
 * intent, then builds that screen from it or hands a result back with receiveResult. create drives
 * the create screen's pickers and sub-screens, and meetings opens the list from the office tab.
 * answered waits for the list adapter to report a change, so out-of-order replies cannot race the
 * assertions. Calling ScheduleUi.main again switches the logged-in user between steps of one test.
 */
package com.galbeza.zhihuioa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingPerformerDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDescriptionActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Meetings by kind and status, creating one, answering, cancelling and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /** Sets the picker's date and time for the field, as the user does in the two dialogs. */
    static void pick(Activity a, int field, Calendar c) {
        // Clicking the field opens the date dialog, and confirming it opens the time dialog, so
        // each getLatestDialog call picks up the dialog just shown.
        ScheduleUi.click(a.findViewById(field));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based like Calendar.MONTH, so the value passes through
        // unchanged.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ScheduleUi.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        ScheduleUi.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Builds the list the person picker would return. Each id indexes the names array, so usable
     * ids run from 1 to 5 and a larger one throws ArrayIndexOutOfBoundsException.
     */
    static ArrayList<Organization.Departments> people(int... ids) {
        String[] names = {"", "张伟", "李娜", "王强", "赵敏", "刘洋"};
        ArrayList<Organization.Departments> out = new ArrayList<>();
        for (int id : ids) {
            out.add(new Organization.Departments(id, names[id]));
        }
        return out;
    }

    /** Fills the create screen the intent opens: tomorrow 10:00-11:00, the invitees from the picker, a place. */
    static Activity create(Intent open, String title, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files, int... invitees) {
        Activity create = Robolectric.buildActivity(CreateMeetingActivity.class, open).setup().get();
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
        // The description is written on its own screen. Once that screen's confirm row is clicked,
        // its result intent is fed back to the create screen.
        ScheduleUi.click(create.findViewById(R.id.linear_task_description));
        Intent toDescription = ScheduleUi.next(create);
        Activity desc = Robolectric.buildActivity(TaskDescriptionActivity.class, toDescription).setup().get();
        ((EditText) desc.findViewById(R.id.et_schedule_content)).setText("讨论" + title);
        ScheduleUi.click(desc.findViewById(R.id.linear_classify));
        shadowOf(create).receiveResult(toDescription, Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        // Tomorrow is taken from the current time with the minutes set to 0, so the meeting falls
        // on the next calendar day from 10:00 to 11:00; the pickers take only hour and minute.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        pick(create, R.id.tv_start_time, c);
        // The same Calendar is reused, so the end time keeps tomorrow's date and only the hour
        // moves to 11.
        c.set(Calendar.HOUR_OF_DAY, 11);
        pick(create, R.id.tv_end_time, c);
        ScheduleUi.click(create.findViewById(R.id.linear_participants));
        Intent toPeople = ScheduleUi.next(create);
        assertEquals(SelectPersonSureActivity.class.getName(), toPeople.getComponent().getClassName());
        // The invitees go back under the person extra, passed as a Serializable ArrayList.
        shadowOf(create).receiveResult(toPeople, Activity.RESULT_OK, new Intent().putExtra("person", people(invitees)));
        // With null files neither attachment row is touched.
        if (files != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> net = new ArrayList<>();
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> local = new ArrayList<>();
            // isLocalFile decides which row a file goes through; either list may end up empty.
            for (NetWorkDiskFile.NetWorkDiskFileList f : files) {
                (f.isLocalFile ? local : net).add(f);
            }
            ScheduleUi.click(create.findViewById(R.id.linear_appendix));
            shadowOf(create).receiveResult(ScheduleUi.next(create), Activity.RESULT_OK, new Intent().putExtra("file", net));
            // a file on the phone comes through the 上传附件 row
            ScheduleUi.click(create.findViewById(R.id.linear_upload_attachment));
            shadowOf(create).receiveResult(ScheduleUi.next(create), Activity.RESULT_OK, new Intent().putExtra("file", local));
        }
        ((EditText) create.findViewById(R.id.tv_schedule_place)).setText("A座 3楼会议室");
        // Clicking the confirm row submits the form, and the helper returns only once the create
        // screen is finishing.
        ScheduleUi.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        return create;
    }

    /** Opens the meetings screen from the office tab. */
    static Activity meetings(FragmentActivity main) {
        Fragment office = ScheduleUi.tab(main, R.id.office);
        ScheduleUi.click(office.getView().findViewById(R.id.layout_meeting));
        Intent open = ScheduleUi.next(main);
        assertEquals(MeetingActivity.class.getName(), open.getComponent().getClassName());
        // The controller is stepped by hand instead of setup(), so the list exists after create
        // for answered to watch before start and resume run.
        ActivityController<MeetingActivity> c = Robolectric.buildActivity(MeetingActivity.class, open).create();
        answered(c.get(), () -> c.start().postCreate(null).resume().visible());
        return c.get();
    }

    static void tab(Activity a, int tabs, int index) {
        // The tab's selection goes through answered, so the call returns only after the list has
        // changed.
        answered(a, () -> ((TabLayout) a.findViewById(tabs)).getTabAt(index).select());
    }

    /** Runs the step and waits for the list's answer to it: answers to quick steps can come back out of order. */
    static void answered(Activity a, Runnable step) {
        // A one-element counter, because the anonymous observer can only change effectively final
        // locals.
        int[] n = {0};
        RecyclerView.AdapterDataObserver seen = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only notifyDataSetChanged reaches onChanged; range notifications leave the
                // counter at 0, so the wait depends on the list reporting a full change.
                n[0]++;
            }
        };
        // Registered before the step runs, or a reply that arrives during the step would be
        // missed.
        ScheduleUi.list(a.getWindow().getDecorView()).registerAdapterDataObserver(seen);
        step.run();
        TestServer.waitFor(() -> n[0] > 0);
        // Unregistered once seen, so later steps do not count into this counter.
        ScheduleUi.list(a.getWindow().getDecorView()).unregisterAdapterDataObserver(seen);
    }

    /** The id of the meeting with the title in the list the screen shows. */
    static int idOf(View root, String title) {
        // waitForRow waits until the title shows and returns its position; the item's id is then
        // read from the adapter.
        return ScheduleUi.list(root).getItem(ScheduleUi.waitForRow(root, title)).id;
    }

    static Activity detail(int id) {
        // Built from an intent that carries only the meeting id.
        Activity d = Robolectric.buildActivity(MeetingDetailActivity.class, new Intent().putExtra("meeting", id)).setup().get();
        // Callers can read the other fields at once, because the count line starts with 已接受 only
        // after loading.
        TestServer.waitFor(() -> text(d, R.id.tv_performer_count).startsWith("已接受"));
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meetingsAreBrowsedByKindAndStatus() {
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        Activity list = meetings(main);
        View root = list.getWindow().getDecorView();
        // Visibility of the create button depends on the logged-in user: visible here, GONE for
        // the second user checked below.
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_create_task).getVisibility());
        // 参与的 as the first choice loads its list for the status shown
        tab(list, R.id.tabLayout, 2);
        tab(list, R.id.tabLayout, 1);
        tab(list, R.id.tabLayout_1, 1);
        int row = ScheduleUi.waitForRow(root, "行政工作协调会");
        // The status is read from the row view laid out at that position.
        assertEquals("进行中", ((TextView) ScheduleUi.rowView(root, row).findViewById(R.id.tv_status)).getText().toString());
        ScheduleUi.clickRow(root, row);
        Intent next = ScheduleUi.next(list);
        assertEquals(MeetingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 keeps an absent extra from passing by matching a real value.
        assertEquals(1, next.getIntExtra("meetType", -1));
        assertEquals(4, next.getIntExtra("meetStatus", -1));
        assertEquals(ScheduleUi.list(root).getItem(row).id, next.getIntExtra("meeting", 0));

        Activity closed = meetings(ScheduleUi.main("wangqiang", "wq123456"));
        assertEquals(View.GONE, closed.findViewById(R.id.img_create_task).getVisibility());

        // 已结束 in the status pop-up lists and opens his past meeting as ended, with its check mark
        tab(closed, R.id.tabLayout, 1);
        // The expand button opens a PopupWindow, not a dialog, so its content comes from the
        // application shadow's latest popup.
        ScheduleUi.click(closed.findViewById(R.id.img_expand));
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The status choice is wrapped in answered, so the list has reloaded before its rows are
        // searched.
        answered(closed, () -> popup.findViewById(R.id.tv_task_4).performClick());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.img_task_4).getVisibility());
        View past = closed.getWindow().getDecorView();
        ScheduleUi.clickRow(past, ScheduleUi.waitForRow(past, "版本评审会"));
        // The status is read straight off the intent the past meeting's row started.
        assertEquals(5, ScheduleUi.next(closed).getIntExtra("meetStatus", -1));
    }

    @Test
    public void theInitiatorCreatesAMeetingWithAnAttachmentAndEditsIt() throws Exception {
        FragmentActivity main = ScheduleUi.main("admin", "admin123");
        Activity list = meetings(main);
        tab(list, R.id.tabLayout_1, 0);
        ScheduleUi.click(list.findViewById(R.id.img_create_task));
        Intent open = ScheduleUi.next(list);
        // The network file needs only an id and name. The local one gets a real file in the cache
        // directory, a path and isLocalFile, which create uses to split the two.
        NetWorkDiskFile.NetWorkDiskFileList handbook = new NetWorkDiskFile.NetWorkDiskFileList();
        handbook.id = 102;
        handbook.fileName = "员工手册.txt";
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = new ArrayList<>();
        files.add(handbook);
        File agenda = new File(list.getCacheDir(), "议程.txt");
        Files.write(agenda.toPath(), "议程".getBytes("UTF-8"));
        NetWorkDiskFile.NetWorkDiskFileList local = new NetWorkDiskFile.NetWorkDiskFileList();
        local.fileName = agenda.getName();
        local.filePath = agenda.getPath();
        local.isLocalFile = true;
        files.add(local);
        // nanoTime makes the title unique, so rows left by other tests cannot match it.
        String title = "预算评审会" + System.nanoTime();
        Activity create = create(open, title, files, 2, 3);
        // The local file must still exist after being attached.
        assertTrue(agenda.exists());
        assertEquals("会议创建成功", ShadowToast.getTextOfLatestToast());
        // Handing RESULT_OK back to the list for the create intent lets it reload before the title
        // is searched.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        View root = list.getWindow().getDecorView();
        int id = idOf(root, title);

        Activity detail = detail(id);
        assertEquals("A座 3楼会议室", text(detail, R.id.tv_address));
        assertEquals("讨论" + title, text(detail, R.id.tv_task_description));
        // Both invitees appear on one line, joined by 、.
        assertEquals("李娜、王强", text(detail, R.id.tv_meeting_performer));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_appendix_count).getVisibility());
        // Two attachment rows: the network file and the uploaded local one.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_appendix)).getAdapter().getItemCount());
        ScheduleUi.click(detail.findViewById(R.id.linear_search));
        // Editing is reached through the dialog the linear_search view opens; the edit screen gets
        // the whole meeting as a Serializable.
        ScheduleUi.chooseInDialog("编辑会议");
        Intent toEdit = ScheduleUi.next(detail);
        assertEquals(title, ((Schedule.ScheduleList) toEdit.getSerializableExtra("meeting")).title);
        Activity edit = Robolectric.buildActivity(CreateMeetingActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_schedule_title)).setText(title + "(改)");
        // Only the title changes before submitting; everything else stays as the edit screen
        // loaded it from the intent.
        ScheduleUi.click(edit.findViewById(R.id.linear_classify));
        TestServer.waitFor(edit::isFinishing);
        assertEquals("会议修改成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK for the edit intent makes the detail show the new title, which the wait
        // checks.
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> text(detail, R.id.tv_title_name).equals(title + "(改)"));
        // Attachments must survive an edit that did not touch them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_appendix_count).getVisibility());
    }

    @Test
    public void theInviteesAnswerShowsInTheMeetingAndTheInviteeCalendar() {
        FragmentActivity admin = ScheduleUi.main("admin", "admin123");
        String title = "季度复盘会" + System.nanoTime();
        // One invitee and no files, so the performer counts total one person.
        create(new Intent(admin, CreateMeetingActivity.class), title, null, 2);

        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        Activity list = meetings(main);
        View root = list.getWindow().getDecorView();
        int id = idOf(root, title);
        Activity detail = detail(id);
        // The accept and refuse bar shows only while the invitee has not answered, and turns GONE
        // after the answer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_bottom).getVisibility());
        ScheduleUi.click(detail.findViewById(R.id.tv_agree));
        TestServer.waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.GONE);
        assertEquals("已同意参加", ShadowToast.getTextOfLatestToast());
        // The only invitee accepted: 1 accepted, 0 refused, 0 pending.
        assertEquals("已接受1人，已拒绝0人，未响应0人", text(detail, R.id.tv_performer_count));

        Fragment calendar = ScheduleUi.tab(main, R.id.schedule);
        ((TabLayout) calendar.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The accepted meeting must also appear under the second top tab of the invitee's schedule
        // tab.
        ScheduleUi.waitForRow(calendar.getView(), title);

        FragmentActivity initiator = ScheduleUi.main("admin", "admin123");
        Activity seen = detail(id);
        // The initiator sees the same counts, so the answer was stored on the server and not only
        // in the invitee's screen.
        assertEquals("已接受1人，已拒绝0人，未响应0人", text(seen, R.id.tv_performer_count));
        Activity own = meetings(initiator);
        tab(own, R.id.tabLayout_1, 0);
        View row = ScheduleUi.rowView(own.getWindow().getDecorView(), ScheduleUi.waitForRow(own.getWindow().getDecorView(), title));
        // The joined count in the initiator's row reads 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_join_meet)).getText().toString());
    }

    @Test
    public void aRefusalNeedsAReasonAndTheInitiatorCancelsAndDeletes() {
        FragmentActivity admin = ScheduleUi.main("admin", "admin123");
        String title = "供应商沟通会" + System.nanoTime();
        // Two invitees, so after one refusal the other stays unanswered.
        create(new Intent(admin, CreateMeetingActivity.class), title, null, 2, 3);
        Activity list = meetings(admin);
        tab(list, R.id.tabLayout_1, 0);
        int id = idOf(list.getWindow().getDecorView(), title);

        ScheduleUi.main("lina", "lina123");
        Activity invited = detail(id);
        // The action menu is GONE for an invitee; the initiator uses it below.
        assertEquals(View.GONE, invited.findViewById(R.id.linear_search).getVisibility());
        ScheduleUi.click(invited.findViewById(R.id.tv_refuse));
        View reasonForm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty reason only shows a toast and keeps the form open, so the same form view is
        // used again.
        ScheduleUi.click(reasonForm.findViewById(R.id.tv_sure));
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reasonForm.findViewById(R.id.et_reason)).setText("当天出差");
        ScheduleUi.click(reasonForm.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> invited.findViewById(R.id.linear_bottom).getVisibility() == View.GONE);
        assertEquals("已拒绝参加", ShadowToast.getTextOfLatestToast());

        ScheduleUi.main("admin", "admin123");
        Activity detail = detail(id);
        // One refused, one not answered, none accepted.
        assertEquals("已接受0人，已拒绝1人，未响应1人", text(detail, R.id.tv_performer_count));
        ScheduleUi.click(detail.findViewById(R.id.linear_performer));
        Intent who = ScheduleUi.next(detail);
        Activity answers = Robolectric.buildActivity(MeetingPerformerDetailActivity.class, who).setup().get();
        TabLayout tabs = answers.findViewById(R.id.tabLayout);
        assertEquals("已拒绝 1", tabs.getTabAt(2).getText().toString());
        // The answers screen gets each status's participants under a string key; key 2 holds the
        // refused list.
        assertEquals("李娜", ((ArrayList<Schedule.Participants>) who.getSerializableExtra("2")).get(0).realName);

        ScheduleUi.click(detail.findViewById(R.id.linear_search));
        ScheduleUi.chooseInDialog("取消会议");
        ScheduleUi.confirm();
        // Cancelling only changes the status, so the meeting can still be deleted from the same
        // detail screen.
        TestServer.waitFor(() -> text(detail, R.id.tv_status).equals("已取消"));
        assertEquals("会议已取消", ShadowToast.getTextOfLatestToast());
        ScheduleUi.click(detail.findViewById(R.id.linear_search));
        ScheduleUi.chooseInDialog("删除会议");
        ScheduleUi.confirm();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting finishes the detail with RESULT_OK so the screen that opened it can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Reopens the invitee's meeting list to check that the deleted meeting is gone for them
        // too.
        assertFalse(ScheduleUi.titles(ScheduleUi.list(meetings(ScheduleUi.main("lina", "lina123")).getWindow().getDecorView())).contains(title));
    }
}
