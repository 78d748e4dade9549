package com.galbeza.zhihuioa.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    static boolean frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    @Test
    public void clockInWithPhotoPlaceAndRemark() throws Exception {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.AttendanceGroup g = new OfficeStore.AttendanceGroup();
            g.id = os.nextId();
            g.name = "全天考勤组";
            g.clockIn = "00:00";
            g.clockOff = "23:59";
            for (int d = 1; d <= 7; d++) g.workDays.add(d);
            g.address = "北京市海淀区中关村大街1号";
            g.gpsX = 116.316;
            g.gpsY = 39.983;
            g.effectiveDistance = 300;
            g.userIds.add(5);
            os.attendanceGroups.add(g);
        }
        TestServer.logIn("liuyang", "ly123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9835);
        here.setLongitude(116.3162);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, "北京市海淀区中关村大街1号");
        a.setLocality("北京市");
        a.setLatitude(39.9835);
        a.setLongitude(116.3162);
        com.baidu.mapapi.DeviceGeocoder.init(app);
        shadowOf(com.baidu.mapapi.DeviceGeocoder.platformGeocoder()).setFromLocation(Collections.singletonList(a));

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.office).performClick();
        TestServer.waitFor(() -> true);
        main.findViewById(R.id.layout_check_on_work).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckOnWorkActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity check = Robolectric.buildActivity(CheckOnWorkActivity.class, next).setup().visible().get();
        RecyclerView list = check.findViewById(R.id.recyclerView);
        TestServer.get().setLog(true);
        try { TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); } finally { System.out.println("ADAPTER " + list.getAdapter() + " " + (list.getAdapter()==null?-1:list.getAdapter().getItemCount()) + " children " + list.getChildCount() + " toast " + ShadowToast.getTextOfLatestToast()); }
        frame();
        System.out.println("LIST h=" + list.getHeight() + " w=" + list.getWidth() + " shown=" + list.isShown() + " lm=" + list.getLayoutManager() + " root h=" + check.getWindow().getDecorView().getHeight());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("CHILD " + i + " h=" + list.getChildAt(i).getHeight());
        TestServer.waitFor(() -> frame() && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.linear_start_clock).isShown());
        list.getChildAt(0).findViewById(R.id.linear_start_clock_in).performClick();
        Intent camera = shadowOf(check).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(FileUtil.getClockCameraPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remarks)).setText("路上堵车");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("打卡成功"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        OfficeStore.ClockRecord r = os.clockRecords.get(os.clockRecords.size() - 1);
        assertEquals(5, r.userId);
        assertEquals("路上堵车", r.remark);
        assertNotNull(r.photoPath);
        System.out.println("REC " + r.address + " " + r.gpsX + " " + r.gpsY + " out=" + r.out);
    }
}
