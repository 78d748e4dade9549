/*
 * Drives the attendance clock screen end to end and checks the records the server stores. Each
 * clocking test first sets up an all-day attendance group and the device's GPS position and
 * geocoder answer, opens the screen through the office tab, waits for the day's first row, and
 * answers the camera intent with a file. Other tests cover missing permissions, a missing
 * authority code, the month calendar's marks for seeded days, and the group's rules screen. After
 * every test the main looper is idled, so click handling shared across screens is left as the next
 * test needs it.
 */
package com.galbeza.zhihuioa.attendance;

import static com.galbeza.zhihuioa.attendance.Attendance.text;
import static com.galbeza.zhihuioa.attendance.Attendance.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.ui.activity.office.ClockRulesActivity;
import com.galbeza.zhihuioa.ui.fragment.ClockInFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsManagerFragment;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import com.haibin.calendarview.CalendarView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;

import oaserver.OfficeStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clocking in with place, photo and remark; the rules of one's attendance group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ClockInTest {

    /**
     * Equals the group address set by Attendance.allDayGroup and the geocoder line passed to
     * deviceAt, so one constant matches both the screen text and the stored address.
     */
    private static final String OFFICE = "北京市海淀区中关村大街1号";

    /** Logs liuyang in and opens the clock screen from the office tab, as he would. */
    private static FragmentActivity openClockScreen(boolean grant) {
        TestServer.logIn("liuyang", "ly123456");
        // Permissions are granted before the screen opens. Without them the screen shows its
        // permission banner, which one test relies on.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.office).performClick();
        // Lets the office tab appear before its check-on-work entry is tapped.
        waitFor(() -> true);
        main.findViewById(R.id.layout_check_on_work).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckOnWorkActivity.class.getName(), next.getComponent().getClassName());
        // The screen is made visible so that the isShown() checks in later waits can become true.
        return Robolectric.buildActivity(CheckOnWorkActivity.class, next).setup().visible().get();
    }

    /** Row 0 of the day's list (the clock-in slot) once it offers the clock button (and, when located, the place). */
    private static View clockInRow(FragmentActivity check, boolean located) {
        RecyclerView list = check.findViewById(R.id.recyclerView);
        // The row exists before its content is ready. When a location is expected, the wait also
        // needs the place text to begin with "当前位置" (current location), which means the geocoder
        // has answered.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.linear_start_clock).isShown()
                && (!located || text(list.getChildAt(0), R.id.tv_s_clock_place).startsWith("当前位置")));
        return list.getChildAt(0);
    }

    /** Taps the clock button and answers the camera with a photo. */
    private static void clockWithPhoto(FragmentActivity check, View row) throws Exception {
        // Runs before each click, because the camera's output file is shared through FileProvider.
        Attendance.forgetFileProviderRoots();
        row.findViewById(R.id.linear_start_clock_in).performClick();
        Intent camera = shadowOf(check).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The bytes go to the path the clock screen hands to the camera. The result carries no
        // data, since the photo is read from that file.
        try (FileOutputStream out = new FileOutputStream(FileUtil.getClockCameraPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static OfficeStore.ClockRecord lastRecord(OfficeStore os) {
        synchronized (os) {
            // The newest record is taken to be the last one in the list; this throws if the list
            // is empty.
            return os.clockRecords.get(os.clockRecords.size() - 1);
        }
    }

    @After
    public void settle() {
        // Runs after every test, passed or failed, so the next test's first tap is not dropped.
        Attendance.settle();
    }

    @Test
    public void clockInLateWithPhotoPlaceAndRemark() throws Exception {
        OfficeStore os = Attendance.allDayGroup();
        // About 0.0005° latitude (about 56 m) and 0.0002° longitude (about 17 m at this latitude)
        // from the group's point, roughly 58 m in all, well inside its 300 m range.
        Attendance.deviceAt(39.9835, 116.3162, OFFICE);
        FragmentActivity check = openClockScreen(true);
        View row = clockInRow(check, true);
        // The group works from 00:00, so any clock-in counts as late.
        assertEquals("迟到打卡", text(row, R.id.tv_clock_in));
        assertEquals("已进入考勤范围：", text(row, R.id.tv_e_clock_place_in));
        assertEquals("当前位置 " + OFFICE, text(row, R.id.tv_s_clock_place));

        clockWithPhoto(check, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirmation dialog appears only after the photo returns, and its title asks to
        // confirm the late clock.
        assertEquals("确定要打迟到卡吗？", text(sure.getWindow().getDecorView(), R.id.tv_sure_title));
        ((EditText) sure.findViewById(R.id.et_remarks)).setText("路上堵车");
        sure.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "迟到打卡成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        OfficeStore.ClockRecord r = lastRecord(os);
        assertEquals(Attendance.LIUYANG, r.userId);
        assertEquals(1, r.ordinalNo);
        assertEquals("路上堵车", r.remark);
        assertEquals(OFFICE, r.address);
        // gpsX holds longitude and gpsY holds latitude, matching the group's fields.
        assertEquals(116.3162, r.gpsX, 1e-9);
        assertEquals(39.9835, r.gpsY, 1e-9);
        // The device was inside the range, so this is not a field (out) clock.
        assertFalse(r.out);
        assertNotNull(r.photoPath);
        // the day reloads: the clock-in slot now shows its late record
        RecyclerView list = check.findViewById(R.id.recyclerView);
        // The list is read again instead of reusing row, because the reload may have replaced the
        // row's view.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.linear_start_detail).isShown());
        assertEquals("迟到", text(list.getChildAt(0), R.id.tv_normal));
        assertEquals("打卡地点：" + OFFICE, text(list.getChildAt(0), R.id.tv_clock_place));
    }

    @Test
    public void clockFarFromTheOfficeIsAFieldClock() throws Exception {
        OfficeStore os = Attendance.allDayGroup();
        // About 0.068° latitude and 0.088° longitude from the group, roughly 10 km, far beyond the
        // 300 m range, so the clock is a field clock.
        Attendance.deviceAt(39.915, 116.404, "北京市东城区东长安街");
        FragmentActivity check = openClockScreen(true);
        View row = clockInRow(check, true);
        assertEquals("外勤打卡", text(row, R.id.tv_clock_in));
        assertEquals("未在考勤范围：", text(row, R.id.tv_e_clock_place_in));
        clockWithPhoto(check, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // no remark: the confirmation sends none
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "迟到打卡成功（外勤）".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        OfficeStore.ClockRecord r = lastRecord(os);
        assertTrue(r.out);
        // An empty remark is stored as null, not as an empty string.
        assertNull(r.remark);
        assertEquals("北京市东城区东长安街", r.address);
    }

    @Test
    public void withoutCameraOrLocationPermissionNoPhotoIsTaken() {
        Attendance.allDayGroup();
        Attendance.deviceAt(39.9835, 116.3162, OFFICE);
        FragmentActivity check = openClockScreen(false);
        // Without permissions the screen shows its permission banner as soon as it opens.
        assertTrue(check.findViewById(R.id.linear_clock_permission).isShown());
        // No location is requested here, so the wait skips the place text.
        View row = clockInRow(check, false);
        // Drops anything started earlier, so the null below shows that the tap itself started no
        // camera.
        shadowOf(check).clearNextStartedActivities();
        row.findViewById(R.id.linear_start_clock_in).performClick();
        assertNull(shadowOf(check).getNextStartedActivity());
        assertEquals("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡", text(check.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void withoutTheClockCodeThereIsNoClockScreen() {
        // A user who has the clock code: the clock tab shows and the first fragment is the
        // clock-in one.
        TestServer.logIn("wangqiang", "wq123456");
        FragmentActivity check = Robolectric.buildActivity(CheckOnWorkActivity.class).setup().get();
        assertTrue(check.findViewById(R.id.tv_clock_in).isShown());
        assertTrue(check.getSupportFragmentManager().getFragments().get(0) instanceof ClockInFragment);

        // With that code removed from the stored codes, a freshly built screen hides the clock tab
        // and the bottom bar and adds no fragment.
        Attendance.withoutCodes("10702001");
        check = Robolectric.buildActivity(CheckOnWorkActivity.class).setup().get();
        assertFalse(check.findViewById(R.id.tv_clock_in).isShown());
        assertFalse(check.findViewById(R.id.linear_bottom).isShown());
        assertTrue(check.getSupportFragmentManager().getFragments().isEmpty());
        // an attendance administrator without it still gets the statistics
        SharedPreferencesUtil.getInstance().removeAll();
        TestServer.logIn("lina", "lina123");
        Attendance.withoutCodes("10702001");
        check = Robolectric.buildActivity(CheckOnWorkActivity.class).setup().get();
        // Lets posted work run before the fragment list is read.
        waitFor(() -> true);
        assertTrue(check.getSupportFragmentManager().getFragments().get(0) instanceof StatisticsManagerFragment);
    }

    /** Swipes the month calendar one page (+1 next month, -1 previous). */
    private static void swipe(CalendarView calendar, int step) {
        long t = SystemClock.uptimeMillis();
        // A step of +1 drags from x=900 through 500 to 100, right to left, and -1 drags the other
        // way; y stays at 300 and the events are 10 ms apart.
        float from = step > 0 ? 900 : 100;
        float to = step > 0 ? 100 : 900;
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 300, 0));
    }

    /** The day wangqiang clocked in at that time (a seeded day of the last week). */
    private static LocalDate seededDay(String clockIn) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            for (OfficeStore.ClockRecord r : os.clockRecords) {
                // Finds user 3's first record of the day (ordinal 1) whose time ends in the given
                // hour and minute plus ":00" seconds.
                if (r.userId == 3 && r.ordinalNo == 1 && r.time.endsWith(" " + clockIn + ":00")) {
                    return LocalDate.parse(r.date);
                }
            }
        }
        // Fails the test if seeding left no such day.
        throw new AssertionError(clockIn);
    }

    @Test
    public void theMonthCalendarMarksFinishedDays() {
        LocalDate late = seededDay("09:20");
        LocalDate normal = seededDay("08:55");
        TestServer.logIn("wangqiang", "wq123456");
        FragmentActivity check = Robolectric.buildActivity(CheckOnWorkActivity.class).setup().visible().get();
        check.findViewById(R.id.linear_time).performClick();
        CalendarView calendar = check.findViewById(R.id.calendarView);
        waitFor(calendar::isShown);
        // paging to the month of those days loads its marks: blue all in order, orange otherwise
        if (late.getMonthValue() == LocalDate.now().getMonthValue()) {
            swipe(calendar, 1);
        }
        swipe(calendar, -1);
        // Both marks must have loaded before their colours are compared.
        waitFor(() -> mark(calendar, late) != null && mark(calendar, normal) != null);
        assertEquals(0xFFFBBB67, field(mark(calendar, late), "schemeColor"));
        assertEquals(0xFF346AF6, field(mark(calendar, normal), "schemeColor"));
    }

    /** The calendar's mark of a day (the stand-in widget keeps them unexposed, as drawn), or null. */
    private static Object mark(CalendarView calendar, LocalDate day) {
        Map<?, ?> marks = (Map<?, ?>) field(calendar, "schemes");
        // Keys are the year padded to four digits, then the month and day padded to two, so month
        // 3, day 7 ends in "0307".
        return marks.get(String.format(Locale.ROOT, "%04d%02d%02d", day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; a
            // missing field turns into an AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rulesShowTheGroupsTimesAndPlace() {
        Attendance.allDayGroup();
        Attendance.deviceAt(39.9835, 116.3162, OFFICE);
        FragmentActivity check = openClockScreen(true);
        clockInRow(check, true);
        check.findViewById(R.id.tv_clock_rule).performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ClockRulesActivity.class.getName(), next.getComponent().getClassName());
        Activity rules = Robolectric.buildActivity(ClockRulesActivity.class, next).setup().visible().get();
        assertEquals("刘洋", text(rules.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("考勤组：全天考勤组", text(rules.getWindow().getDecorView(), R.id.tv_group_name));
        ExpandableListView groups = rules.findViewById(R.id.expand_group);
        // The rules list has two groups: times first, then range.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("考勤时间", groups.getExpandableListAdapter().getGroup(0));
        assertEquals("考勤范围", groups.getExpandableListAdapter().getGroup(1));
        groups.expandGroup(1);
        // Expanding the range group shows the address with the group's 300 m distance.
        waitFor(() -> Attendance.withText(groups, OFFICE + " 300 米内") != null);

        // opened with the group's name and id alone, the screen asks the server for the rules
        String groupId = ((AttendanceRules.AttendanceGroupContent) next.getSerializableExtra("group")).id;
        // Passing null rules with the name and id makes the screen fetch the rules itself, so the
        // wait below needs the server's reply.
        ClockRulesActivity.startActivity(check, "刘洋", null, "全天考勤组", Integer.parseInt(groupId));
        Activity byId = Robolectric.buildActivity(ClockRulesActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        ExpandableListView fetched = byId.findViewById(R.id.expand_group);
        waitFor(() -> fetched.getExpandableListAdapter().getGroupCount() == 2);
    }
}
