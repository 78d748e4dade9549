/*
 * Drives the company-wide attendance statistics screens under Robolectric, for accounts with and
 * without attendance-admin rights. Every test but the work-log one goes through openStatistics,
 * which seeds today's late clock-in through Attendance, logs in against TestServer and taps from
 * the office tab to the manager screen. From there next() checks and builds whichever activity the
 * last tap recorded, and row() waits for a list row by its text. page() and onPage() take views
 * from the visible fragment, because the day and month pages share view ids. The @After hook hands
 * cleanup to Attendance.settle after every test.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.office.DailyRecordActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartPersonActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsMyActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumDetailActivity;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryDayFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The company's day by department and by status, its month, the statistics screen the
 * office tab opens and the work-log screen. liuyang's department (市场部) has him alone, clocked in
 * late today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CompanyStatisticsTest {

    /**
     * Today's date, fixed when the class loads; the expected day and month strings below are all
     * derived from it.
     */
    private static final LocalDate NOW = LocalDate.now();

    /** An administrator opens the attendance statistics from the office tab. */
    private static FragmentActivity openStatistics(String user, String password) {
        // Seeding comes before the login and the MainActivity build, so the screens built
        // afterwards already see the late clock-in.
        Attendance.lateToday(Attendance.allDayGroup());
        TestServer.logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.office).performClick();
        // Waits on a condition that is already true, as the pause between switching tabs and
        // tapping the statistics entry.
        waitFor(() -> true);
        main.findViewById(R.id.tv_attendance_statistics).performClick();
        // getNextStartedActivity removes the recorded intent; the same intent is then used to
        // build the screen, so its extras reach it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticsManagerActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window, which the isShown checks in the tests depend on.
        return Robolectric.buildActivity(StatisticsManagerActivity.class, next).setup().visible().get();
    }

    private static View row(RecyclerView list, String text) {
        // The lookup runs twice because the wait's lambda cannot hand its result back.
        waitFor(() -> withText(list, text) != null);
        return withText(list, text);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // If the tap started nothing, next is null and the following line fails with a
        // NullPointerException rather than building a wrong screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    @After
    public void settle() {
        Attendance.settle();
    }

    @Test
    public void dayByDepartmentDownToAPerson() {
        FragmentActivity stats = openStatistics("admin", "admin123");
        // Three tabs for an administrator; the non-admin test below expects the tab bar hidden.
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) stats.findViewById(R.id.tabLayout)).getTabCount());
        RecyclerView departments = stats.findViewById(R.id.recyclerView);
        View market = row(departments, "市场部");
        // With one member who clocked in late, the row reads 1/1 at work and 1 late.
        assertEquals("1/1", text(market, R.id.tv_work));
        assertEquals("1", text(market, R.id.tv_late));
        market.performClick();
        // peekNextStartedActivity leaves the intent queued, so next() below can still consume it
        // after its extras are checked.
        Intent next = shadowOf(stats).peekNextStartedActivity();
        // Both extras are pinned to the literal values the department row sends; the default 0
        // makes a missing extra fail.
        assertEquals(4, next.getIntExtra("pid", 0));
        assertEquals(1, next.getIntExtra("type", 0));
        Activity depart = next(stats, StatisticsDepartActivity.class);
        RecyclerView people = depart.findViewById(R.id.recyclerView);
        View liu = row(people, "刘洋");
        assertEquals("上班迟到,下班未打卡", text(liu, R.id.tv_status));
        liu.performClick();
        Activity day = next(depart, StatisticsClockActivity.class);
        // The clock screen opened from the day page shows today's date in tv_time.
        assertEquals(NOW.toString(), text(day.getWindow().getDecorView(), R.id.tv_time));

        // the department's breadcrumb lists its members; a member opens his day
        RecyclerView crumbs = depart.findViewById(R.id.recyclerView_h);
        row(crumbs, "市场部").performClick();
        // Drops any intent the breadcrumb tap queued, so the next() below sees only the member
        // tap's intent.
        shadowOf(depart).clearNextStartedActivities();
        row(people, "刘洋").performClick();
        Activity person = next(depart, StatisticsDepartPersonActivity.class);
        // Null here means the member tap started exactly one screen.
        assertNull(shadowOf(depart).getNextStartedActivity());
        RecyclerView figures = person.findViewById(R.id.recyclerView);
        // The per-person figures have a 迟到 row whose tv_week field reads 1次.
        assertEquals("1次", text(row(figures, "迟到"), R.id.tv_week));
        assertEquals("刘洋", text(person.getWindow().getDecorView(), R.id.tv_name));

        // a day back, then forward again to today
        onPage(stats, R.id.img_reduce).performClick();
        onPage(stats, R.id.img_add).performClick();
        // After one step back and one forward, the page is fetched afresh and must show NOW again.
        assertEquals(NOW.toString(), text(page(stats), R.id.tv_1));

        // a department lists everyone its counts cover, those of its sub-departments too
        row(departments, "技术部").performClick();
        // row() serves as the check itself; the returned view is unused.
        row(next(stats, StatisticsDepartActivity.class).findViewById(R.id.recyclerView), "王强");
    }

    @Test
    public void dayByStatusOpensThePeopleOfThatStatus() {
        // A second account, used here for the status view rather than the departments list.
        FragmentActivity stats = openStatistics("lina", "lina123");
        Spinner type = stats.findViewById(R.id.spinner_type);
        // Spinner position 1 switches to the counts by status, which live in recyclerView1; false
        // selects without animation.
        type.setSelection(1, false);
        RecyclerView counts = stats.findViewById(R.id.recyclerView1);
        waitFor(counts::isShown);
        View late = row(counts, "迟到");
        // the rows' order differs from the per-person screen's: each row opens its own status
        late.performClick();
        Activity people = next(stats, StatisticsPersonNumActivity.class);
        assertEquals("迟到人数", text(people.getWindow().getDecorView(), R.id.common_title));
        row(people.findViewById(R.id.recyclerView), "刘洋").performClick();
        // The intent is checked without building the clock screen: today's date under "time" and
        // the LIUYANG id under "userId".
        Intent day = shadowOf(people).getNextStartedActivity();
        assertEquals(StatisticsClockActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(NOW.toString(), day.getStringExtra("time"));
        assertEquals(LIUYANG, day.getIntExtra("userId", 0));

        // Each status row opens a screen titled for its own status; each next() consumes one
        // intent in turn.
        row(counts, "缺卡").performClick();
        people = next(stats, StatisticsPersonNumActivity.class);
        assertEquals("缺卡人数", text(people.getWindow().getDecorView(), R.id.common_title));
        row(counts, "旷工").performClick();
        people = next(stats, StatisticsPersonNumActivity.class);
        assertEquals("旷工人数", text(people.getWindow().getDecorView(), R.id.common_title));
    }

    @Test
    public void monthByStatusDownToThePersonsMonth() {
        FragmentActivity stats = openStatistics("admin", "admin123");
        ((com.google.android.material.tabs.TabLayout) stats.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Waits until the month page's header text has loaded before its views are used.
        waitFor(() -> page(stats) != null && text(page(stats), R.id.tv_clock).endsWith("人出勤"));
        // the page opens on the departments; the figures are under "人数"
        Spinner type = onPage(stats, R.id.spinner_type);
        type.setSelection(1, false);
        RecyclerView counts = onPage(stats, R.id.recyclerView1);
        row(counts, "迟到").performClick();
        Intent next = shadowOf(stats).peekNextStartedActivity();
        // status 1 and day 0 are pinned as the month page's late row sends them; the default -1
        // makes a missing extra fail.
        assertEquals(1, next.getIntExtra("status", -1));
        assertEquals(0, next.getIntExtra("day", -1));
        Activity people = next(stats, StatisticsPersonNumActivity.class);
        row(people.findViewById(R.id.recyclerView), "刘洋").performClick();
        Activity month = next(people, StatisticsMyActivity.class);
        // opened on the late days
        ExpandableListView groups = month.findViewById(R.id.expand_group);
        // Waits for all nine summary groups before checking that group 4, the 迟到 group in
        // MyStatisticsTest, is expanded.
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 9);
        assertTrue(groups.isGroupExpanded(4));
    }

    @Test
    public void monthByDepartmentDownToTheLateDays() {
        FragmentActivity stats = openStatistics("admin", "admin123");
        ((com.google.android.material.tabs.TabLayout) stats.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> page(stats) != null && page(stats).findViewById(R.id.tv_clock) != null);
        // the page opens on the departments
        RecyclerView departments = onPage(stats, R.id.recyclerView_check_on);
        waitFor(departments::isShown);
        row(departments, "市场部").performClick();
        Activity depart = next(stats, StatisticsDepartActivity.class);
        View liu = row(depart.findViewById(R.id.recyclerView), "刘洋");
        // The month row combines days attended with the late count.
        assertEquals("出勤1天,迟到1次", text(liu, R.id.tv_status));
        // a month back, then forward again to this month
        onPage(stats, R.id.img_reduce).performClick();
        onPage(stats, R.id.img_add).performClick();
        // The page's month is zero-padded by %02d, so month 3 gives 03 after the year.
        assertEquals(String.format("%d-%02d", NOW.getYear(), NOW.getMonthValue()), text(page(stats), R.id.tv_time));
        row(depart.findViewById(R.id.recyclerView_h), "市场部").performClick();
        row(depart.findViewById(R.id.recyclerView), "刘洋").performClick();
        Activity person = next(depart, StatisticsDepartPersonActivity.class);
        // The person screen shows the month unpadded, so month 3 reads as the year, a dash and 3.
        assertEquals(NOW.getYear() + "-" + NOW.getMonthValue(), text(person.getWindow().getDecorView(), R.id.tv_time));
        row(person.findViewById(R.id.recyclerView), "迟到").performClick();
        Activity lateDays = next(person, StatisticsPersonNumDetailActivity.class);
        View screen = lateDays.getWindow().getDecorView();
        assertEquals("迟到详情", text(screen, R.id.common_title));
        // The count fills in after loading, so the test waits for it before reading the list.
        waitFor(() -> "1次".equals(text(screen, R.id.tv_num)));
        RecyclerView days = lateDays.findViewById(R.id.recyclerView);
        row(days, NOW.toString()).performClick();
        // The day row sends today's date as "time"; the started screen is not built.
        assertEquals(NOW.toString(), shadowOf(lateDays).getNextStartedActivity().getStringExtra("time"));
    }

    /** A view of the page shown (the day and month pages have the same ids). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V onPage(FragmentActivity stats, int id) {
        // Waits for some visible fragment, then casts unchecked to the caller's type; a wrong type
        // surfaces as a ClassCastException at the call site.
        waitFor(() -> page(stats) != null);
        return (V) page(stats).findViewById(id);
    }

    private static View page(FragmentActivity stats) {
        // Returns the view of the first visible fragment, or null while none is visible yet, so
        // callers wait on it rather than assume it.
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void withoutTheAdministratorsCodeOnlyMyStatisticsShow() {
        FragmentActivity stats = openStatistics("wangqiang", "wq123456");
        // An account without admin rights sees neither the tabs nor the search.
        assertFalse(stats.findViewById(R.id.tabLayout).isShown());
        assertFalse(stats.findViewById(R.id.linear_search).isShown());
        // Waits for the first fragment, then requires it to be the personal page and none of them
        // to be the every-day page.
        waitFor(() -> !stats.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(stats.getSupportFragmentManager().getFragments().get(0) instanceof StatisticsMyFragment);
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof StatisticsEveryDayFragment);
        }
        // the server refuses the company's figures to him as well
        Robolectric.buildActivity(StatisticsPersonNumActivity.class,
                new Intent().putExtra("status", 1).putExtra("year", NOW.getYear()).putExtra("month", NOW.getMonthValue()))
                .setup();
        // The person-count screen above is built straight from status, year and month extras,
        // bypassing the UI; the refusal shows only as a toast, which the test waits for.
        waitFor(() -> "没有考勤管理权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void workLogSearchesTheLogs() {
        TestServer.logIn("wangqiang", "wq123456");
        // A bare Activity serves as the caller so the static starter can be called and the intent
        // it records read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DailyRecordActivity.startActivity(caller);
        Activity log = next(caller, DailyRecordActivity.class);
        assertEquals("日志", text(log.getWindow().getDecorView(), R.id.common_title));
        log.findViewById(R.id.linear_search).performClick();
        Intent search = shadowOf(log).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // type is pinned to the value 3 the log screen's search entry sends.
        assertEquals(3, search.getIntExtra("type", 0));
        assertNotNull(log);
    }
}
