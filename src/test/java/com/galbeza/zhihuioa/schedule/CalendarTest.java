/*
 * Exercises the schedule features: the main screen's schedule tab with its calendar, the meeting
 * kinds with their count badges and status chips, and the task arrangement screen. It also covers
 * the standalone schedule, meeting and task list fragments with their add buttons, the month grid,
 * and MonthDivide's week arithmetic. Most tests log in through ScheduleUi.main, then poll
 * TestServer.waitFor until an asynchronous load shows the expected row. They then click it and
 * read the intent the click started, checking its target class and extras. marked reads the
 * calendar widget's day marks by reflection.
 */
package com.galbeza.zhihuioa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.calendar.pager.PagerFragment;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.fragment.SchedeleMeetFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleSFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleTaskFragment;
import com.galbeza.zhihuioa.utils.MonthDivide;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My calendar and the schedule, meeting and task sub-lists. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** Whether the calendar marks the day (the widget keeps its marks in a private map). */
    static boolean marked(CalendarView view, java.util.Calendar day) {
        try {
            // If the field is not found, getDeclaredField throws, and the catch turns that into an
            // IllegalStateException.
            java.lang.reflect.Field f = CalendarView.class.getDeclaredField("schemes");
            f.setAccessible(true);
            // Only the map's values are compared, by year, month and day; the keys are not parsed.
            // The cast assumes the field holds a Map of Calendar values.
            for (Calendar c : ((Map<String, Calendar>) f.get(view)).values()) {
                // java.util.Calendar months start at 0 while the widget's start at 1, hence the
                // +1: a day in March has MONTH 2 and is compared with getMonth() 3.
                if (c.getYear() == day.get(java.util.Calendar.YEAR) && c.getMonth() == day.get(java.util.Calendar.MONTH) + 1
                        && c.getDay() == day.get(java.util.Calendar.DAY_OF_MONTH)) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void scheduleTabShowsTheDayMarksTheDaysAndCountsTheMeetings() {
        // Storage is granted before the tab is built, so the tab starts its file-loading thread,
        // which the end of the test waits out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        View root = ScheduleUi.tab(main, R.id.schedule).getView();
        // waitForRow returns the row's adapter position once the title shows; clickRow takes that
        // position below.
        int row = ScheduleUi.waitForRow(root, "整理员工档案");
        // today's only: not the schedule two days on
        assertEquals(-1, ScheduleUi.rowOf(ScheduleUi.list(root), "办公用品采购"));
        CalendarView calendar = root.findViewById(R.id.calendarView);
        // Uses the device's current date, so the test can pass only if the day it runs on carries
        // a mark.
        TestServer.waitFor(() -> marked(calendar, java.util.Calendar.getInstance()));
        ScheduleUi.clickRow(root, row);
        Intent detail = ScheduleUi.next(main);
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole list item as a Serializable, so the title is read
        // from that object rather than from an id.
        assertEquals("整理员工档案", ((Schedule.ScheduleList) detail.getSerializableExtra("schedule")).title);

        TabLayout top = root.findViewById(R.id.tabLayout);
        TabLayout kinds = root.findViewById(R.id.tabLayout_1);
        // Each poll selects the first and then the second top tab before reading the third kind
        // tab's count badge. Polling stops as soon as the badge is visible.
        TestServer.waitFor(() -> {
            top.getTabAt(0).select();
            top.getTabAt(1).select();
            return kinds.getTabAt(2).getCustomView().findViewById(R.id.schedule_count).getVisibility() == View.VISIBLE;
        });
        TextView joined = kinds.getTabAt(2).getCustomView().findViewById(R.id.schedule_count);
        // A blank or non-numeric badge fails with NumberFormatException rather than with the
        // assertion.
        assertTrue(Integer.parseInt(joined.getText().toString()) >= 1);
        BGAFlowLayout chips = root.findViewById(R.id.flow_layout);
        // Index 2 is the third chip; with fewer than three chips getChildAt gives null and the
        // line fails with a NullPointerException.
        assertEquals("已取消", ((TextView) chips.getChildAt(2).findViewById(R.id.tv_hobby_name)).getText().toString());
        int meeting = ScheduleUi.waitForRow(root, "周例会");
        ScheduleUi.clickRow(root, meeting);
        Intent next = ScheduleUi.next(main);
        assertEquals(MeetingDetailActivity.class.getName(), next.getComponent().getClassName());
        // Ties the click to the row's data: the id in the intent must equal the item at the
        // clicked position.
        assertEquals(ScheduleUi.list(root).getItem(meeting).id, next.getIntExtra("meeting", 0));

        // with 我发起的 last chosen, a meeting created from the calendar's menu brings back its five chips
        kinds.getTabAt(1).select();
        top.getTabAt(0).select();
        ScheduleUi.click(root.findViewById(R.id.bub));
        ScheduleUi.clickInDialog("创建会议");
        // No meeting is actually filled in; RESULT_OK is handed back for the intent the menu
        // started, as a finished create screen would.
        shadowOf(main).receiveResult(ScheduleUi.next(main), Activity.RESULT_OK, null);
        // Its condition holds at once; the call lets the work queued by the result run before the
        // chips are counted.
        TestServer.waitFor(() -> true);
        assertEquals(5, chips.getChildCount());

        // the tasks' "+" opens the task creation as the pop-out menu does
        top.getTabAt(2).select();
        ScheduleUi.click(root.findViewById(R.id.img_schedule_add));
        Intent create = ScheduleUi.next(main);
        // An absent type extra would read as 0, so 1 shows this button really passed it.
        assertEquals(1, create.getIntExtra("type", 0));
        assertEquals("创建任务", create.getStringExtra("name"));

        // the media and file loader the tab started with storage granted ends once it has loaded
        TestServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("ScheduleCalendarFragment$ReadFileThread")));
    }

    @Test
    public void aFebruaryThatSpansFiveWeeksHasAFifthWeek() {
        // The expected 27 implies weeks that start on Monday: February 2023 splits into 1–5, 6–12,
        // 13–19, 20–26 and 27–28. With weeks starting on Sunday the fifth would begin on the 26th.
        // count takes the month as the plain number 2 for February.
        MonthDivide divide = new MonthDivide();
        // February 2023 begins on a Wednesday: its fifth week holds the 27th and 28th
        divide.setWeekend(5);
        divide.count(2023, 2);
        assertEquals(27, divide.getStart());
        assertEquals(28, divide.getEnd());
    }

    @Test
    public void theTaskArrangementListsTheDaysTasks() {
        ScheduleUi.main("lina", "lina123");
        Activity plan = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        View root = plan.getWindow().getDecorView();
        // Casting through Object gets past the generic type list() is declared with, so the items
        // can be read as TaskList.
        RecyclerArrayAdapter<Schedule.TaskList> tasks = (RecyclerArrayAdapter<Schedule.TaskList>) (Object) ScheduleUi.list(root);
        // A one-element array, because the lambda can only write to effectively final locals. It
        // keeps the last matching index and stays -1 until a match is found.
        int[] at = {-1};
        TestServer.waitFor(() -> {
            for (int i = 0; i < tasks.getCount(); i++) {
                if ("每日考勤异常核对".equals(tasks.getItem(i).name)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        ScheduleUi.clickRow(root, at[0]);
        Intent next = ScheduleUi.next(plan);
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tasks.getItem(at[0]).id, next.getIntExtra("taskId", 0));
    }

    @Test
    public void theSubListsOpenTheirCreateScreens() {
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        // Each fragment pairs by index with the screen its add button must start, so both arrays
        // must keep the same length and order.
        Fragment[] lists = {new SchedeleSFragment(), new SchedeleMeetFragment(), new SchedeleTaskFragment()};
        Class<?>[] opens = {CreateScheduleActivity.class, CreateMeetingActivity.class, CreateTaskActivity.class};
        for (int i = 0; i < lists.length; i++) {
            // commitNow attaches synchronously, so getView is non-null on the next line; all three
            // fragments stay in the container for the second loop.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists[i]).commitNow();
            ScheduleUi.click(lists[i].getView().findViewById(R.id.img_schedule_add));
            assertEquals(opens[i].getName(), ScheduleUi.next(main).getComponent().getClassName());
        }
        // the schedule, meeting and task lists show lina's own
        for (int i = 0; i < lists.length; i++) {
            androidx.recyclerview.widget.RecyclerView rows = lists[i].getView().findViewById(R.id.recyclerView);
            // Only requires at least one item in each adapter; which items they are is not
            // checked.
            TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        }
        // the month grid marks the days with something on
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The month is passed as MONTH + 1, the 1-based number: a run in March passes 3.
        PagerFragment month = PagerFragment.newInstance(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, month).commitNow();
        android.widget.GridView grid = month.getView().findViewById(R.id.grid_month);
        TestServer.waitFor(() -> {
            for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                // Each cell comes from the adapter's getView with no recycled view. A cell counts
                // as marked when its text contains the bullet, and the cast assumes every cell is
                // a TextView.
                if (((TextView) grid.getAdapter().getView(p, null, grid)).getText().toString().contains("•")) {
                    return true;
                }
            }
            return false;
        });
    }
}
