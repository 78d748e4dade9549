package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoView;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest extends Screens {

    @Test
    public void announcementPictureFullScreen() throws Exception {
        Activity list = open(fromOffice("lina", "lina123", R.id.linear_announce_notify));
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("办公区消防演练通知"));
        tap(list, R.id.recyclerView, R.id.tv_announce_title, "办公区消防演练通知");
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_announce).getVisibility());
        click(detail, R.id.img_announce);

        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(Arrays.asList("announcement/seed/route.png"), show.getStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST));
        Activity viewer = open(show);
        PhotoView photo = viewer.findViewById(R.id.photoView);
        TestServer.waitFor(() -> photo.getDrawable() != null);

        // a tap closes it
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }
}
