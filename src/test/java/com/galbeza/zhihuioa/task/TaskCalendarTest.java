/*
 * Checks the schedule screen's day, week and month views against tasks seeded with fixed start and
 * end times. The helper moves a calendar by whole months and sets a day, then writes the store's
 * time strings from it. After each change of day, tab or month, the list reloads from the server,
 * so every check waits on the list's ids rather than reading them at once. Paging is checked by
 * seeding eleven tasks on one day and asking for the next page by hand.
 */
package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskFixtures.ids;
import static com.galbeza.zhihuioa.task.TaskFixtures.open;
import static com.galbeza.zhihuioa.task.TaskFixtures.row;
import static com.galbeza.zhihuioa.task.TaskFixtures.started;
import static com.galbeza.zhihuioa.task.TaskFixtures.tap;
import static com.galbeza.zhihuioa.task.TaskFixtures.task;
import static com.galbeza.zhihuioa.task.TaskFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tasks a user directs, by day, week or month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskCalendarTest {

    /** A one-day task of admin's on day of the month months from now. */
    static TaskStore.Task on(String name, int months, int day) {
        TaskStore.Task t = task(name, 0, 1, 1, 2);
        Calendar c = Calendar.getInstance();
        // Months are added before the day is set, so the day lands in the target month.
        // Calendar.add clamps overflow: from the 31st of January, adding one month gives the end
        // of February, and setting day 20 then gives the 20th of February.
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Digits and colons are not pattern letters, so 09:00:00 is copied as written; only the
        // date part comes from c.
        t.sTime = new SimpleDateFormat("yyyy-MM-dd 09:00:00").format(c.getTime());
        t.eTime = new SimpleDateFormat("yyyy-MM-dd 18:00:00").format(c.getTime());
        return t;
    }

    @Test
    public void dayWeekMonthAndPages() {
        TestServer.logIn("admin", "admin123");
        Calendar now = Calendar.getInstance();
        TaskStore.Task today = on("今天安排的任务", 0, now.get(Calendar.DAY_OF_MONTH));
        // another month of this year: the month strip holds this year's months
        int other = now.get(Calendar.MONTH) == Calendar.DECEMBER ? -1 : 1;
        TaskStore.Task later = on("另一个月的任务", other, 20);
        TaskScheduleActivity a = open(TaskScheduleActivity.class);
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).contains(today.id));
        // The screen opens on today, so the task in the other month must be absent.
        assertFalse(ids(a, R.id.recyclerView).contains(later.id));

        // a day picked in the calendar, ten tasks a page
        List<Integer> made = new ArrayList<>();
        // Eleven tasks, one more than the ten on a page, all on day 9 two months ahead.
        for (int i = 0; i < 11; i++) {
            made.add(on("挑选日的任务" + i, 2, 9).id);
        }
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MONTH, 2);
        ((com.haibin.calendarview.CalendarView) a.findViewById(R.id.calendarView))
                .scrollToCalendar(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, 9);
        // the first page holds ten; the list may ask for the next page itself once its end shows
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).size() >= 10 && made.containsAll(ids(a, R.id.recyclerView)));
        // Page two is requested directly, whether or not the list already asked for it on its own.
        a.onLoadMore();
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).containsAll(made));

        // this month first, then another month of the strip
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Tab 2 is the month view, which first shows the current month.
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).contains(today.id));
        // +1 turns the 0-based month into a 1-based one, and other moves it by one month: in
        // March, MONTH is 2 and m is 4; in December, 11 + 1 - 1 gives 11.
        int m = now.get(Calendar.MONTH) + 1 + other;
        TaskFixtures.month(a, m);
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).contains(later.id) && !ids(a, R.id.recyclerView).contains(today.id));
        assertEquals(TaskFixtures.YEAR + "年" + m + "月", text(a, R.id.tv_date));

        // Tab 1 is the week view: today's task shows and the other month's task does not.
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> ids(a, R.id.recyclerView).contains(today.id) && !ids(a, R.id.recyclerView).contains(later.id));
        tap(row(a, R.id.recyclerView, ids(a, R.id.recyclerView).indexOf(today.id)));
        assertEquals(today.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));
    }
}
