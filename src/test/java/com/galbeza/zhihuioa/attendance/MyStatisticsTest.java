/*
 * Exercises the personal month statistics under Robolectric: the office card's counts, the
 * expandable month list of status groups, one day's clocks, an administrator looking up an
 * employee's month, and an administrator correcting a clock. Most tests seed today's late clock-in
 * with Attendance.lateToday on the OfficeStore from allDayGroup, log in against TestServer, then
 * tap through screens, building each next activity from the intent the tap recorded. expand()
 * opens one group of the month list and returns the nested RecyclerView of its days. The
 * correction test reads the store's clockRecords under its monitor to see what the server saved.
 */
package com.galbeza.zhihuioa.attendance;

import static com.galbeza.zhihuioa.attendance.Attendance.LIUYANG;
import static com.galbeza.zhihuioa.attendance.Attendance.text;
import static com.galbeza.zhihuioa.attendance.Attendance.waitFor;
import static com.galbeza.zhihuioa.attendance.Attendance.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.ui.activity.office.SearchStatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockChangeActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsMyActivity;

import java.time.LocalDate;

import oaserver.OfficeStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My month (summary, days per status, a day), one employee's month, correcting a clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MyStatisticsTest {

    /**
     * ISO form of today's date, the same form the "time" extras carry.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Expands a summary group of an expandable month list by tapping it; returns its days' list. */
    static RecyclerView expand(ExpandableListView groups, int group) {
        // Waits until the group exists in the adapter and a child row is laid out at its index, so
        // getChildAt(group) below is non-null.
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > group
                && groups.getChildCount() > group);
        // Assumes every earlier group is collapsed and the list is unscrolled, so the child index
        // equals the group index; with group 4 tapped first, child 4 is that group.
        View groupRow = groups.getChildAt(group);
        // performItemClick is what a tap on the group row does, which expands it.
        groups.performItemClick(groupRow, group, groups.getItemIdAtPosition(group));
        // Once expanded, the group's child row sits right after it at group + 1; the wait lasts
        // until it holds a RecyclerView with laid-out days.
        waitFor(() -> groups.getChildCount() > group + 1 && groups.getChildAt(group + 1).findViewById(R.id.recyclerView) != null
                && ((RecyclerView) groups.getChildAt(group + 1).findViewById(R.id.recyclerView)).getChildCount() > 0);
        return groups.getChildAt(group + 1).findViewById(R.id.recyclerView);
    }

    @After
    public void settle() {
        Attendance.settle();
    }

    @Test
    public void myMonthShowsTodaysLateClockAndOpensTheDay() {
        OfficeStore os = Attendance.allDayGroup();
        // The store is kept in os; this test does not read it back.
        Attendance.lateToday(os);
        TestServer.logIn("liuyang", "ly123456");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.office).performClick();
        // the office card: this month's figures of the user
        waitFor(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_late_count)));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_clock_in_count));

        main.findViewById(R.id.layout_check_on_work).performClick();
        // The intent from the check-on-work tap is used as is, without checking its target class.
        FragmentActivity check = Robolectric.buildActivity(CheckOnWorkActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        check.findViewById(R.id.tv_statistics).performClick();
        // without the administrator's code only "my" page shows, without tabs
        waitFor(() -> check.findViewById(R.id.expand_group) != null && check.findViewById(R.id.expand_group).isShown());
        assertFalse(check.findViewById(R.id.tabLayout).isShown());
        ExpandableListView groups = check.findViewById(R.id.expand_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 9);
        View late = groups.getChildAt(4);
        // Child 4 is the 迟到 group with one occurrence; child 1 counts in days.
        assertEquals("迟到", text(late, R.id.tv_add_group));
        assertEquals("1次", text(late, R.id.tv_my_count));
        assertEquals("1天", text(groups.getChildAt(1), R.id.tv_my_count));
        // the figures above the groups open the days of their status
        RecyclerView figures = check.findViewById(R.id.recyclerView_check_on);
        waitFor(() -> withText(figures, "迟到") != null);
        withText(figures, "迟到").performClick();
        // Here the 迟到 figure sends status 2, while the company month page's 迟到 row sends status 1.
        assertEquals(2, shadowOf(check).getNextStartedActivity().getIntExtra("status", 0));

        RecyclerView days = expand(groups, 4);
        View day = days.getChildAt(0);
        // The first day row describes today's late clock-in in minutes.
        assertEquals("上班迟到720分钟", text(day, R.id.tv_content));
        day.performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(StatisticsClockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TODAY, next.getStringExtra("time"));
        assertEquals(LIUYANG, next.getIntExtra("userId", 0));

        Activity clock = Robolectric.buildActivity(StatisticsClockActivity.class, next).setup().visible().get();
        RecyclerView clocks = clock.findViewById(R.id.recyclerView);
        // Today's clock screen holds two slots; the first is the late clock-in at 12:00.
        waitFor(() -> clocks.getChildCount() == 2);
        assertEquals("迟到打卡", text(clocks.getChildAt(0), R.id.tv_normal));
        assertEquals("打卡时间：12:00", text(clocks.getChildAt(0), R.id.tv_clock_time));
        assertEquals("1", text(clock.getWindow().getDecorView(), R.id.tv_num_1));
        // only an attendance administrator may correct it
        clocks.getChildAt(0).findViewById(R.id.tv_change).performClick();
        assertEquals("您没有修改考勤权限", ShadowToast.getTextOfLatestToast());

        // a month back, then forward again to this month
        String month = text(check.getWindow().getDecorView(), R.id.tv_1);
        // The header text was saved beforehand, so the round trip is compared against it rather
        // than against a formatted date.
        check.findViewById(R.id.img_reduce).performClick();
        waitFor(() -> true);
        check.findViewById(R.id.img_add).performClick();
        assertEquals(month, text(check.getWindow().getDecorView(), R.id.tv_1));
    }

    @Test
    public void administratorLooksUpAnEmployeesMonth() {
        OfficeStore os = Attendance.allDayGroup();
        Attendance.lateToday(os);
        TestServer.logIn("admin", "admin123");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.office).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.tv_attendance_statistics).performClick();
        // Built without visible(); only the search entry is tapped here.
        Activity manager = Robolectric.buildActivity(StatisticsManagerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        manager.findViewById(R.id.linear_search).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(SearchStatisticsClockActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchStatisticsClockActivity.class, next).setup().visible().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("刘洋");
        // Setting the text alone sends nothing; the search editor action starts the query, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = search.findViewById(R.id.recyclerView);
        waitFor(() -> hits.getChildCount() == 1);
        hits.getChildAt(0).performClick();
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(StatisticsMyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LIUYANG, next.getIntExtra("userId", 0));
        // The hit opens the current month for the LIUYANG user.
        assertEquals(LocalDate.now().getMonthValue(), next.getIntExtra("month", 0));

        Activity month = Robolectric.buildActivity(StatisticsMyActivity.class, next).setup().visible().get();
        assertEquals("刘洋", text(month.getWindow().getDecorView(), R.id.common_title));
        ExpandableListView groups = month.findViewById(R.id.expand_group);
        // Also waits for at least five laid-out rows, so getChildAt(4) below exists.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 9 && groups.getChildCount() > 4);
        assertEquals("1次", text(groups.getChildAt(4), R.id.tv_my_count));
        RecyclerView figures = month.findViewById(R.id.recyclerView_check_on);
        waitFor(() -> withText(figures, "迟到") != null);
        // The figures above the groups show the same single late clock-in.
        assertEquals("1次", text(withText(figures, "迟到"), R.id.tv_week));
    }

    @Test
    public void nothingFoundLeavesTheEmptyView() {
        TestServer.logIn("admin", "admin123");
        Activity search = Robolectric.buildActivity(SearchStatisticsClockActivity.class).setup().visible().get();
        EditText box = search.findViewById(R.id.et_search);
        // an empty box sends nothing (no request, so no loading dialog)
        Dialog before = ShadowDialog.getLatestDialog();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // assertSame compares dialog objects, so any new dialog, even an identical one, fails it.
        assertSame(before, ShadowDialog.getLatestDialog());
        box.setText("没有这个人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows the empty view and leaves the adapter with zero items.
        waitFor(() -> search.findViewById(R.id.linear_EmptyView).isShown());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void administratorCorrectsALateClock() {
        OfficeStore os = Attendance.allDayGroup();
        Attendance.lateToday(os);
        TestServer.logIn("lina", "lina123");
        // The day screen is built straight from the extras the month list would send.
        Activity clock = Robolectric.buildActivity(StatisticsClockActivity.class,
                new Intent().putExtra("time", TODAY).putExtra("userId", LIUYANG)).setup().visible().get();
        RecyclerView clocks = clock.findViewById(R.id.recyclerView);
        waitFor(() -> clocks.getChildCount() == 2);
        // For this account the first slot's change button opens the correction screen instead of
        // the toast seen in the first test.
        clocks.getChildAt(0).findViewById(R.id.tv_change).performClick();
        Intent next = shadowOf(clock).getNextStartedActivity();
        assertEquals(StatisticsClockChangeActivity.class.getName(), next.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(StatisticsClockChangeActivity.class, next).setup().visible().get();
        View screen = change.getWindow().getDecorView();
        assertEquals("刘洋", text(screen, R.id.tv_name));
        assertEquals(TODAY, text(screen, R.id.tv_time));
        assertEquals("上班时间", text(screen, R.id.tv_time_1));
        assertEquals("迟到", text(screen, R.id.tv_status));
        ((EditText) change.findViewById(R.id.et_change_remarks)).setText("外出办事，已报备");
        change.findViewById(R.id.tv_commit).performClick();
        // The screen finishes once the commit succeeds, so the toast and result are read after
        // that.
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        OfficeStore.ClockRecord fixed;
        // Reads the store under its monitor; the last record is taken to be the one this commit
        // appended.
        synchronized (os) {
            fixed = os.clockRecords.get(os.clockRecords.size() - 1);
        }
        assertTrue(fixed.byAdmin);
        assertEquals(LIUYANG, fixed.userId);
        // ordinalNo 1 matches the first slot, the clock-in, that was corrected.
        assertEquals(1, fixed.ordinalNo);
        assertEquals("外出办事，已报备", fixed.remark);

        // back on the day: the slot now reads as corrected
        shadowOf(clock).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> withText(clocks, "正常（管理员修改）") != null);
        assertNotNull(withText(clocks.getChildAt(0), "正常（管理员修改）"));

        // the clock-off slot corrected as 迟到: shows 迟到, not made normal
        clocks.getChildAt(1).findViewById(R.id.tv_change).performClick();
        Activity late = Robolectric.buildActivity(StatisticsClockChangeActivity.class, shadowOf(clock).getNextStartedActivity()).setup().visible().get();
        // Picks 迟到 as the corrected status before committing.
        late.findViewById(R.id.tv_late).performClick();
        waitFor(() -> true);
        late.findViewById(R.id.tv_commit).performClick();
        waitFor(late::isFinishing);
        // A fresh day screen is built so the second slot is read from what the server saved.
        Activity again = Robolectric.buildActivity(StatisticsClockActivity.class,
                new Intent().putExtra("time", TODAY).putExtra("userId", LIUYANG)).setup().visible().get();
        RecyclerView slots = again.findViewById(R.id.recyclerView);
        waitFor(() -> slots.getChildCount() == 2);
        // A slot corrected as 迟到 carries no administrator mark and still reads 迟到打卡.
        assertNull(withText(slots.getChildAt(1), "管理员修改"));
        assertNotNull(withText(slots.getChildAt(1), "迟到打卡"));
    }
}
