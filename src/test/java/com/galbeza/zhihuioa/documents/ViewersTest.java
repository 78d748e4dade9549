/*
 * Checks the viewers other screens open: the full-screen picture viewer from an announcement, and
 * FileDisplayActivity fed from the net disk or called directly. The viewer helper opens
 * FileDisplayActivity the way app code does, through actionStart on a plain activity. It then
 * idles the main looper for seven seconds so each loading path settles. The last test walks that
 * screen's three outcomes: a local file it shows as a file card, a remote address when nothing was
 * downloaded, and a toast when there is neither.
 */
package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoView;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest extends Screens {

    @Test
    public void announcementPictureFullScreen() throws Exception {
        Activity list = open(fromOffice("lina", "lina123", R.id.linear_announce_notify));
        // The announcement list fills only after the server answers, so the row is waited for
        // before it is tapped.
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("办公区消防演练通知"));
        tap(list, R.id.recyclerView, R.id.tv_announce_title, "办公区消防演练通知");
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        // The chosen announcement carries a picture, so its image view is visible and can be
        // tapped.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_announce).getVisibility());
        click(detail, R.id.img_announce);

        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), show.getComponent().getClassName());
        // The viewer receives the picture's server path as the only list entry, not a full URL.
        assertEquals(Arrays.asList("announcement/seed/route.png"), show.getStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST));
        Activity viewer = open(show);
        PhotoView photo = viewer.findViewById(R.id.photoView);
        // The picture loads asynchronously, and touching it before a drawable exists would prove
        // nothing.
        TestServer.waitFor(() -> photo.getDrawable() != null);

        // a tap closes it
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap; idling a second lets the
        // delayed single-tap handling run and finish the viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void netDiskDocumentDownloadsAndShows() throws Exception {
        Activity disk = open(fromOffice("admin", "admin123", R.id.layout_dropBox));
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).contains("第四季度报表.csv"));
        tap(disk, R.id.recyclerView, R.id.tv_file_name, "第四季度报表.csv");
        Intent show = next(disk);
        assertEquals(FileDisplayActivity.class.getName(), show.getComponent().getClassName());
        Activity viewer = open(show);
        // Three seconds of looper time cover the download and the page load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("第四季度报表.csv", ((TextView) viewer.findViewById(R.id.common_title)).getText().toString());
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("月份,收入"));
        // The path extra names the local copy, and it must exist as a file once the download is
        // done.
        assertTrue(new File(show.getStringExtra("path")).isFile());
    }

    /** The viewer as a caller opens it: FileDisplayActivity.actionStart(ctx, url, localPath, name). */
    static Activity viewer(String url, File local, String name) throws Exception {
        // A plain Activity serves only as the context actionStart needs, and the intent it starts
        // is then opened.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        FileDisplayActivity.actionStart(app, url, local.getAbsolutePath(), name);
        Activity viewer = open(shadowOf(app).getNextStartedActivity());
        // Seven seconds, longer than the other viewer waits, give the download, the rendering or
        // the fallback time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return viewer;
    }

    @Test
    public void viewerShowsWhatItCanAndFallsBackToTheAddress() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File pdf = new File(dir, "合同.pdf");
        // Four bytes of a PDF header are enough: the file exists locally, and the viewer shows it
        // as a file card instead of in the WebView.
        Files.write(pdf.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        Activity info = viewer(null, pdf, "合同.pdf");
        assertEquals(View.VISIBLE, info.findViewById(R.id.linear_file).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.webView).getVisibility());
        assertEquals("合同.pdf", ((TextView) info.findViewById(R.id.tv_file_name)).getText().toString());

        // never downloaded: the address, on the stand-in
        Activity remote = viewer("http://oa-server.example:8110/service20/resource/doc/safety.txt", new File(dir, "无.txt"), "无.txt");
        assertEquals(View.VISIBLE, remote.findViewById(R.id.webView).getVisibility());
        assertEquals("http://" + System.getProperty("zhihuioa.host") + ":8110/service20/resource/doc/safety.txt",
                shadowOf((WebView) remote.findViewById(R.id.webView)).getLastLoadedUrl());

        // neither
        viewer(null, new File(dir, "无.txt"), "无.txt");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
    }
}
