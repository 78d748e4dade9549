package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job K16: the tasks a user directs, by day, week or month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskCalendarTest {

    static List<Integer> ids(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (Object t : items(a, R.id.recyclerView)) {
            out.add(((Schedule.TaskList) t).id);
        }
        return out;
    }

    /** A one-day task of admin's on day of the month months from now. */
    static TaskStore.Task on(String name, int months, int day) {
        TaskStore.Task t = task(name, 0, 1, 1, 2);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        t.sTime = d + " 09:00:00";
        t.eTime = d + " 18:00:00";
        return t;
    }

    @Test
    public void dayWeekAndMonth() {
        TestServer.logIn("admin", "admin123");
        Calendar now = Calendar.getInstance();
        TaskStore.Task todays = on("今天安排的任务", 0, now.get(Calendar.DAY_OF_MONTH));
        // another month of this year: the month strip holds this year's months
        int other = now.get(Calendar.MONTH) == Calendar.DECEMBER ? -1 : 1;
        TaskStore.Task later = on("另一个月的任务", other, 20);
        Activity a = open(TaskScheduleActivity.class);
        TestServer.waitFor(() -> ids(a).contains(todays.id));
        assertFalse(ids(a).contains(later.id));

        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        int m = now.get(Calendar.MONTH) + 1 + other;
        TaskPartTwo.month(a, m);
        TestServer.waitFor(() -> ids(a).contains(later.id) && !ids(a).contains(todays.id));
        assertEquals(TaskPartTwo.YEAR + "年" + m + "月", text(a, R.id.tv_date));

        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> ids(a).contains(todays.id) && !ids(a).contains(later.id));
        tap(row(a, R.id.recyclerView, ids(a).indexOf(todays.id)));
        assertEquals(todays.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));
    }

    @Test
    public void aPickedDayListsItsTasksPageByPage() {
        TestServer.logIn("admin", "admin123");
        List<Integer> made = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            made.add(on("挑选日的任务" + i, 2, 9).id);
        }
        TaskScheduleActivity a = open(TaskScheduleActivity.class);
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MONTH, 2);
        int y = picked.get(Calendar.YEAR);
        int m = picked.get(Calendar.MONTH) + 1;
        ((CalendarView) a.findViewById(R.id.calendarView)).scrollToCalendar(y, m, 9);
        TestServer.waitFor(() -> ids(a).size() == 10 && made.containsAll(ids(a)));
        assertEquals(y + "年" + m + "月", text(a, R.id.tv_date));
        a.onLoadMore();
        TestServer.waitFor(() -> ids(a).size() == 11 && ids(a).containsAll(made));
    }
}
