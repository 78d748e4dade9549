package com.galbeza.zhihuioa.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.mapapi.DeviceGeocoder;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import oaserver.OfficeStore;

import org.robolectric.RuntimeEnvironment;

/** What the attendance tests share: a group whose every day is a workday, the device's place, and view lookups. */
final class Attendance {

    static final int LIUYANG = 5;
    static final double GROUP_LAT = 39.983;
    static final double GROUP_LNG = 116.316;

    private Attendance() {
    }

    /**
     * Puts liuyang (in no seeded group) into a group of his own that works every day from today on,
     * 00:00-23:59, so a clock-in at any hour is late; his clock records start empty.
     */
    static OfficeStore allDayGroup() {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(LIUYANG);
            if (g == null) {
                g = new OfficeStore.AttendanceGroup();
                g.id = os.nextId();
                g.name = "全天考勤组";
                g.since = LocalDate.now().toString();
                g.clockIn = "00:00";
                g.clockOff = "23:59";
                for (int d = 1; d <= 7; d++) {
                    g.workDays.add(d);
                }
                g.address = "北京市海淀区中关村大街1号";
                g.gpsX = GROUP_LNG;
                g.gpsY = GROUP_LAT;
                g.effectiveDistance = 300;
                g.userIds.add(LIUYANG);
                os.attendanceGroups.add(g);
            }
            os.clockRecords.removeIf(r -> r.userId == LIUYANG);
        }
        return os;
    }

    /** A late clock-in of liuyang today at 12:00, as the clock screen would leave it. */
    static void lateToday(OfficeStore os) {
        synchronized (os) {
            OfficeStore.ClockRecord r = new OfficeStore.ClockRecord();
            r.id = os.nextId();
            r.userId = LIUYANG;
            r.groupId = os.groupOf(LIUYANG).id;
            r.date = LocalDate.now().toString();
            r.ordinalNo = 1;
            r.time = r.date + " 12:00:00";
            r.address = "北京市海淀区中关村大街1号";
            r.gpsX = GROUP_LNG;
            r.gpsY = GROUP_LAT;
            os.clockRecords.add(r);
        }
    }

    /** The device's position (GPS) and what the platform geocoder knows there. */
    static void deviceAt(double lat, double lng, String address) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        a.setLocality("北京市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        DeviceGeocoder.init(app);
        shadowOf(DeviceGeocoder.platformGeocoder()).setFromLocation(Collections.singletonList(a));
    }

    /**
     * Forgets the roots androidx's FileProvider keeps in a static map: they belong to the files
     * directory of an earlier test's application, and the camera's output file is shared through it.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Drops authority codes from those the login stored, as for a user who lacks them. */
    @SuppressWarnings("unchecked")
    static void withoutCodes(String... codes) {
        ArrayList<String> stored = new ArrayList<>((ArrayList<String>) SharedPreferencesUtil.getInstance().getObject(Constant.AUTHORITY_CODES));
        for (String c : codes) {
            stored.remove(c);
        }
        SharedPreferencesUtil.getInstance().putObject(Constant.AUTHORITY_CODES, stored);
    }

    /**
     * Runs what a test's last taps left posted, among them ButterKnife's re-enabling of clicks
     * (a static flag shared by every screen: left off, the next test's first tap is dropped).
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the condition, letting frames (layout) and posted work run in between. */
    static void waitFor(BooleanSupplier done) {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The child of root (a list's row, say) holding a shown text that contains text; root itself when it is that text; null when none. */
    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (withText(g.getChildAt(i), text) != null) {
                    return g.getChildAt(i);
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
