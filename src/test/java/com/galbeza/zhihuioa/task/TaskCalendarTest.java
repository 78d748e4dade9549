package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.list;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tapRow;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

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
        for (Object t : list(a).getAllData()) {
            out.add(((Schedule.TaskList) t).id);
        }
        return out;
    }

    /** A task of admin's lasting one day, offset months from now, on day of that month. */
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

    /** Picks the entry of the week or month strip whose label is label. */
    @SuppressWarnings("unchecked")
    static void strip(Activity a, int id, int year, int month, String label) {
        RecyclerView rv = a.findViewById(id);
        EasyRVAdapter<Month> adapter = (EasyRVAdapter<Month>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Month m = adapter.getData(i);
            if (m.year == year && m.month == month && m.monthStr.equals(label)) {
                rv.scrollToPosition(i);
                rv.measure(0, 0);
                rv.layout(0, 0, 1000, 200);
                tap(rv.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void dayWeekAndMonth() {
        TestServer.logIn("admin", "admin123");
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        TaskStore.Task todays = on("今天安排的任务", 0, today);
        // another month of this year: the month strip holds this year's months
        int other = now.get(Calendar.MONTH) == Calendar.DECEMBER ? -1 : 1;
        TaskStore.Task later = on("另一个月的任务", other, 20);
        Activity a = open(TaskScheduleActivity.class);
        TestServer.waitFor(() -> ids(a).contains(todays.id));
        assertFalse(ids(a).contains(later.id));

        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, other);
        int y = next.get(Calendar.YEAR);
        int m = next.get(Calendar.MONTH) + 1;
        strip(a, R.id.recyclerView_month, y, m, m + "月");
        TestServer.waitFor(() -> ids(a).contains(later.id));
        assertFalse(ids(a).contains(todays.id));
        assertEquals(y + "年" + m + "月", text(a, R.id.tv_date));

        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> ids(a).contains(todays.id) && !ids(a).contains(later.id));

        tapRow(a, ids(a).indexOf(todays.id));
        assertEquals(todays.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));
    }

    @Test
    public void aPickedDayListsItsTasksPageByPage() {
        TestServer.logIn("admin", "admin123");
        List<Integer> made = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            TaskStore.Task t = on("挑选日的任务" + i, 2, 9);
            made.add(t.id);
        }
        TaskScheduleActivity a = open(TaskScheduleActivity.class);
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MONTH, 2);
        com.haibin.calendarview.CalendarView calendar = a.findViewById(R.id.calendarView);
        calendar.scrollToCalendar(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, 9);
        TestServer.waitFor(() -> ids(a).size() == 10 && made.containsAll(ids(a)));
        assertEquals(picked.get(Calendar.YEAR) + "年" + (picked.get(Calendar.MONTH) + 1) + "月", text(a, R.id.tv_date));
        a.onLoadMore();
        TestServer.waitFor(() -> ids(a).size() == 11);
        assertTrue(ids(a).containsAll(made));
    }
}
