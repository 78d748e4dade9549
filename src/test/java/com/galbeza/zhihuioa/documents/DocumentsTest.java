/*
 * Opens the document library from the office tab and the standard documents from the mine tab,
 * checks their lists per category tab, and follows a tapped file into the file viewer. Both paths
 * end in the shown helper. It opens the viewer intent and idles the main looper long enough for
 * the download to be written, then reads the data the WebView was given.
 */
package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.my.DocumentActivity;
import com.galbeza.zhihuioa.ui.activity.my.DocumentFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity;
import com.galbeza.zhihuioa.ui.fragment.MineFragment;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends Screens {

    /** The text the file viewer shows, once the download it waits for is written. */
    static String shown(Intent viewerIntent) throws Exception {
        // Any target other than FileDisplayActivity fails here, before the screen is built.
        assertEquals(FileDisplayActivity.class.getName(), viewerIntent.getComponent().getClassName());
        Activity viewer = open(viewerIntent);
        // The text is loaded only once the download is written, so three seconds of looper time
        // pass before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This is the data passed to loadDataWithBaseURL, not a URL the WebView loaded.
        return shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void documentLibraryByStandardKind() throws Exception {
        Intent start = fromOffice("zhaomin", "zm123456", R.id.tv_database);
        assertEquals(DatabaseActivity.class.getName(), start.getComponent().getClassName());
        Activity library = open(start);
        // The all tab shows five documents, in the order asserted next.
        TestServer.waitFor(() -> texts(library, R.id.recyclerView, R.id.tv_file_name).size() == 5);
        assertEquals(Arrays.asList("销售岗位职责.txt", "接口设计规范.txt", "Android编码规范.md", "财务报销管理办法.txt", "行政管理制度.txt"),
                texts(library, R.id.recyclerView, R.id.tv_file_name));

        ((TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 keeps two of those five, while tab 4 shows a document that is not among the all
        // tab's rows.
        TestServer.waitFor(() -> texts(library, R.id.recyclerView, R.id.tv_file_name).equals(Arrays.asList("接口设计规范.txt", "Android编码规范.md")));
        ((TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(4).select();
        TestServer.waitFor(() -> texts(library, R.id.recyclerView, R.id.tv_file_name).equals(Arrays.asList("安全生产条例.txt")));

        // The viewer starts only after a network answer, so next waits for the started intent
        // instead of reading it at once.
        tap(library, R.id.recyclerView, R.id.tv_file_name, "安全生产条例.txt");
        assertTrue(shown(next(library)).contains("安全生产条例（示例）"));
    }

    @Test
    public void standardisedDocumentsFromMyTab() throws Exception {
        FragmentActivity main = main("liuyang", "ly123456");
        click(main, R.id.mine);
        // Gives the tab switch time to attach MineFragment before its view is searched.
        TestServer.waitFor(() -> true);
        // The document entry sits in MineFragment's view, not in the activity's layout, so it is
        // reached through the fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.document).performClick();
            }
        }
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), start.getComponent().getClassName());
        Activity documents = open(start);
        click(documents, R.id.linear_standard_file);
        Intent filesIntent = shadowOf(documents).getNextStartedActivity();
        assertEquals(DocumentFileActivity.class.getName(), filesIntent.getComponent().getClassName());
        Activity files = open(filesIntent);
        TestServer.waitFor(() -> texts(files, R.id.recyclerView, R.id.tv_name).contains("接口设计规范.txt"));

        tap(files, R.id.recyclerView, R.id.tv_name, "接口设计规范.txt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(next(files)).contains("接口设计规范（示例）"));
    }
}
