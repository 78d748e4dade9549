/*
 * Creates, edits and deletes schedules through the app's own screens against the test server, then
 * checks toasts, result codes and what the lists show. save fills whichever create screen an
 * intent opens (new or edit), with a title, today from 10:00 to 11:00 and a description entered on
 * its own screen, then saves and waits until the screen finishes. Titles carry System.nanoTime()
 * so rows left by earlier runs cannot match. The accounts differ in their codes: admin gets the
 * detail menu, lina can create but gets no menu, and zhaomin is refused creation.
 */
package com.galbeza.zhihuioa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleCalendarActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDescriptionActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating or editing a schedule; viewing, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEditTest {

    /** Fills the create screen the intent opens (title, today 10:00-11:00, a description through its screen) and saves it. */
    static Activity save(Intent open, String title, String description) {
        // For an edit intent the screen opens already filled, so setting the title replaces the
        // old one.
        Activity create = Robolectric.buildActivity(CreateScheduleActivity.class, open).setup().get();
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
        // Only hour and minute are set, so the date stays today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        // MeetingTest.pick sets the time through the field's picker, as a user would.
        MeetingTest.pick(create, R.id.tv_start_time, c);
        // The same Calendar is reused, so the end falls on the same day one hour after the start.
        c.set(Calendar.HOUR_OF_DAY, 11);
        MeetingTest.pick(create, R.id.tv_end_time, c);
        ScheduleUi.click(create.findViewById(R.id.linear_task_description));
        Intent toDescription = ScheduleUi.next(create);
        // The description screen's result must be relayed by hand before the create screen can
        // show it.
        Activity desc = Robolectric.buildActivity(TaskDescriptionActivity.class, toDescription).setup().get();
        ((EditText) desc.findViewById(R.id.et_schedule_content)).setText(description);
        ScheduleUi.click(desc.findViewById(R.id.linear_classify));
        // RESULT_OK is passed whatever code the description screen set; only its data intent is
        // copied.
        shadowOf(create).receiveResult(toDescription, Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        ScheduleUi.click(create.findViewById(R.id.linear_classify));
        // The create screen finishes only after the save succeeds, so a failed save makes this
        // wait time out.
        TestServer.waitFor(create::isFinishing);
        return create;
    }

    @Test
    public void boomMenuCreatesAScheduleThatTheDayListShows() {
        // lina holds the create code, so the menu entry opens the create screen.
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        Fragment tab = ScheduleUi.tab(main, R.id.schedule);
        // The floating button opens a dialog menu whose entries are found by their text.
        ScheduleUi.click(tab.getView().findViewById(R.id.bub));
        ScheduleUi.clickInDialog("创建日程");
        Intent open = ScheduleUi.next(main);
        assertEquals(CreateScheduleActivity.class.getName(), open.getComponent().getClassName());

        // The nanoTime suffix makes the title unique across runs.
        String title = "整理报销单" + System.nanoTime();
        Activity create = save(open, title, "本周的报销单");
        assertEquals("日程创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Once the main screen gets RESULT_OK, the schedule tab must show the new row; waitForRow
        // polls until it appears.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        int row = ScheduleUi.waitForRow(tab.getView(), title);
        assertEquals("本周的报销单", ScheduleUi.list(tab.getView()).getItem(row).description);
    }

    @Test
    public void withoutTheCodeTheMenuRefusesAndAnEmptyTitleIsNotSent() {
        // zhaomin lacks the create code: the menu shows a toast and starts nothing.
        FragmentActivity main = ScheduleUi.main("zhaomin", "zm123456");
        Fragment tab = ScheduleUi.tab(main, R.id.schedule);
        ScheduleUi.click(tab.getView().findViewById(R.id.bub));
        ScheduleUi.clickInDialog("创建日程");
        assertEquals("您没有创建日程的权限", ShadowToast.getTextOfLatestToast());
        assertNull(ScheduleUi.next(main));

        // Opening the create screen directly bypasses the menu check, so this tests the screen's
        // own rule that an empty title is refused with a toast and the screen stays open.
        Activity create = Robolectric.buildActivity(CreateScheduleActivity.class).setup().get();
        ScheduleUi.click(create.findViewById(R.id.linear_classify));
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void theOwnerEditsAndDeletesAScheduleFromTheCalendar() {
        FragmentActivity main = ScheduleUi.main("admin", "admin123");
        String title = "安全检查" + System.nanoTime();
        // A plain intent opens the create screen in new mode.
        save(new Intent(main, CreateScheduleActivity.class), title, "检查机房");

        Fragment office = ScheduleUi.tab(main, R.id.office);
        // The office tab's schedule tile opens the calendar screen.
        ScheduleUi.click(office.getView().findViewById(R.id.layout_schedule_work));
        Intent toCalendar = ScheduleUi.next(main);
        assertEquals(ScheduleCalendarActivity.class.getName(), toCalendar.getComponent().getClassName());
        Activity calendar = Robolectric.buildActivity(ScheduleCalendarActivity.class, toCalendar).setup().get();
        View root = calendar.getWindow().getDecorView();
        // Waits for the new schedule's row in the calendar list, then taps it to open its detail.
        ScheduleUi.clickRow(root, ScheduleUi.waitForRow(root, title));
        // The calendar list holds no row titled 拜访合作伙伴.
        assertEquals(-1, ScheduleUi.rowOf(ScheduleUi.list(root), "拜访合作伙伴"));
        Intent toDetail = ScheduleUi.next(calendar);
        assertEquals(ScheduleDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, toDetail).setup().get();
        TextView shownTitle = detail.findViewById(R.id.tv_title_name);
        assertEquals(title, shownTitle.getText().toString());
        // The owner with edit and delete codes sees the menu button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_search).getVisibility());
        ScheduleUi.click(detail.findViewById(R.id.linear_search));
        // The pop-up's linear_scan entry starts the create screen in edit mode.
        ScheduleUi.click(ScheduleUi.popup().findViewById(R.id.linear_scan));
        Intent toEdit = ScheduleUi.next(detail);
        // A separate copy of the edit screen is built only to check that it opens filled with the
        // current title.
        assertEquals(title, ((EditText) Robolectric.buildActivity(CreateScheduleActivity.class, toEdit).setup().get()
                .findViewById(R.id.et_schedule_title)).getText().toString());
        save(toEdit, title + "(改)", "检查机房和配电间");
        assertEquals("日程修改成功", ShadowToast.getTextOfLatestToast());
        // After RESULT_OK the detail screen reloads and shows the new title.
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> shownTitle.getText().toString().equals(title + "(改)"));

        ScheduleUi.click(detail.findViewById(R.id.linear_search));
        // The pop-up's linear_create_group_chat entry asks for confirmation before deleting.
        ScheduleUi.click(ScheduleUi.popup().findViewById(R.id.linear_create_group_chat));
        ScheduleUi.confirm();
        // The detail screen finishes once the delete succeeds.
        TestServer.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(calendar).receiveResult(toDetail, Activity.RESULT_OK, null);
        // Neither the old nor the edited title may be left in the calendar list.
        TestServer.waitFor(() -> ScheduleUi.rowOf(ScheduleUi.list(root), title) < 0
                && ScheduleUi.rowOf(ScheduleUi.list(root), title + "(改)") < 0);
    }

    @Test
    public void withoutEditOrDeleteCodesTheOwnerGetsNoMenu() {
        // lina can create and is the owner, but lacks the edit and delete codes.
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        String title = "周会材料" + System.nanoTime();
        save(new Intent(main, CreateScheduleActivity.class), title, "准备周会");
        Activity calendar = Robolectric.buildActivity(ScheduleCalendarActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        ScheduleUi.clickRow(root, ScheduleUi.waitForRow(root, title));
        Activity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, ScheduleUi.next(calendar)).setup().get();
        TestServer.waitFor(() -> true);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
        // Without those codes the detail menu button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_search).getVisibility());
        // Hiding the menu does not remove the schedule from the calendar list.
        assertTrue(ScheduleUi.titles(ScheduleUi.list(root)).contains(title));
    }
}
