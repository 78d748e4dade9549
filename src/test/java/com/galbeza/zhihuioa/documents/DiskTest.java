/*
 * Drives the net-disk screens through the Screens helpers against the test server: browsing
 * folders with a crumb trail, filtering by type tab and search text, refusing an account without
 * access, and picking disk files as announcement attachments. Rows arrive only after a network
 * answer, so each step acts on a live activity and then waits on the list texts. Asserting before
 * the wait would see an empty or stale list. Pick screens return through returnTo, so a caller
 * sees a pick only once the finished screen's result is handed back.
 */
package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiskTest extends Screens {

    @Test
    public void browseMyFilesByFolderAndType() throws Exception {
        // fromOffice returns the intent the tap started rather than an opened screen, so the
        // target class can be checked before anything is built.
        Intent start = fromOffice("admin", "admin123", R.id.layout_dropBox);
        assertEquals(DropBoxMyFileActivity.class.getName(), start.getComponent().getClassName());
        Activity disk = open(start);
        // The top level holds three rows, one folder and two files, in the server's order as the
        // next assertion fixes it.
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).size() == 3);
        assertEquals(Arrays.asList("公司制度", "第四季度报表.csv", "公司标志.png"), texts(disk, R.id.recyclerView, R.id.tv_file_name));

        tap(disk, R.id.recyclerView, R.id.tv_file_name, "公司制度");
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).contains("员工手册.txt"));
        // Entering the folder shows a two-item crumb trail, with the root crumb first and the
        // folder second.
        assertEquals(Arrays.asList("原级", "公司制度"), texts(disk, R.id.recyclerView_h, R.id.tv_person_name));

        // back to the top through the crumb, down again: the trail still leads back up
        tap(disk, R.id.recyclerView_h, R.id.tv_person_name, "原级");
        // Tapping the root crumb brings back the same three top-level rows.
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).size() == 3);
        tap(disk, R.id.recyclerView, R.id.tv_file_name, "公司制度");
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).contains("员工手册.txt"));
        // After going up and down again, the trail must be visible and hold exactly two crumbs,
        // not the folder twice.
        assertEquals(View.VISIBLE, disk.findViewById(R.id.recyclerView_h).getVisibility());
        assertEquals(Arrays.asList("原级", "公司制度"), texts(disk, R.id.recyclerView_h, R.id.tv_person_name));

        TabLayout tabs = disk.findViewById(R.id.tabLayout);
        // Tab index 2 narrows the list to the single image file.
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).equals(Arrays.asList("公司标志.png")));

        // searching within a type
        tabs.getTabAt(1).select();
        // Tab index 1 lists three rows, and the search below finds the text file stored inside the
        // folder, so a type tab lists files across folders.
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).size() == 3);
        ((EditText) disk.findViewById(R.id.et_search)).setText("手册");
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).equals(Arrays.asList("员工手册.txt")));
        // Non-empty search text shows the clear icon; emptying the text restores the tab's three
        // rows.
        assertEquals(View.VISIBLE, disk.findViewById(R.id.img_search_delete).getVisibility());
        ((EditText) disk.findViewById(R.id.et_search)).setText("");
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).size() == 3);

        // back to all files: the top level, without the folder's trail
        tabs.getTabAt(0).select();
        TestServer.waitFor(() -> texts(disk, R.id.recyclerView, R.id.tv_file_name).contains("公司制度"));
        // Leaving the folder view through tab 0 hides the crumb trail, even though the folder was
        // entered earlier.
        assertEquals(View.GONE, disk.findViewById(R.id.recyclerView_h).getVisibility());
    }

    @Test
    public void netDiskStaysClosedWithoutItsCode() {
        // An account without the disk's permission code starts no screen and only sees a toast.
        assertNull(fromOffice("lina", "lina123", R.id.layout_dropBox));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickNetDiskFilesInAFolderInsteadOfAnEarlierPick() throws Exception {
        // The path to the disk runs through the announcement list: its add button opens the
        // publish screen, its appendix row opens a picker, and the picker's my-file row opens the
        // disk.
        Activity list = open(fromOffice("admin", "admin123", R.id.linear_announce_notify));
        click(list, R.id.img_announce_add);
        Activity publish = open(shadowOf(list).getNextStartedActivity());
        click(publish, R.id.linear_appendix);
        Intent pickIntent = shadowOf(publish).getNextStartedActivity();
        Activity pick = open(pickIntent);
        click(pick, R.id.linear_my_file);
        Intent myIntent = shadowOf(pick).getNextStartedActivity();
        Activity my = open(myIntent);
        TestServer.waitFor(() -> texts(my, R.id.recyclerView, R.id.tv_file_name).contains("第四季度报表.csv"));
        tap(my, R.id.recyclerView, R.id.tv_file_name, "第四季度报表.csv");
        // Ticking one file sets the count label to one file.
        assertEquals("1个文件", ((TextView) my.findViewById(R.id.tv_select_num)).getText().toString());
        click(my, R.id.tv_sure);
        // Order matters: the disk screen's result goes to the picker first, then the picker's
        // confirm finishes it and its result reaches the publish screen.
        returnTo(pick, myIntent, my);
        click(pick, R.id.linear_classify);
        returnTo(publish, pickIntent, pick);
        assertEquals(Arrays.asList("第四季度报表.csv"), texts(publish, R.id.recyclerView_appendix, R.id.tv_name));

        // again: the picker shows the earlier pick ticked; untick it, take a file in a folder instead
        click(publish, R.id.linear_appendix);
        pickIntent = shadowOf(publish).getNextStartedActivity();
        Activity pick2 = open(pickIntent);
        // The reopened picker already holds the earlier pick, so its count starts at one.
        assertEquals("已选择1个文件", ((TextView) pick2.findViewById(R.id.tv_select_num)).getText().toString());
        // Tapping the earlier pick's row in the picker unticks it and brings the count to zero.
        tap(pick2, R.id.recyclerView, R.id.tv_person_name, "第四季度报表.csv");
        assertEquals("已选择0个文件", ((TextView) pick2.findViewById(R.id.tv_select_num)).getText().toString());
        click(pick2, R.id.linear_my_file);
        myIntent = shadowOf(pick2).getNextStartedActivity();
        Activity my2 = open(myIntent);
        TestServer.waitFor(() -> texts(my2, R.id.recyclerView, R.id.tv_file_name).contains("公司制度"));
        tap(my2, R.id.recyclerView, R.id.tv_file_name, "公司制度");
        TestServer.waitFor(() -> texts(my2, R.id.recyclerView, R.id.tv_file_name).contains("员工手册.txt"));
        // The disk opened from the picker keeps the same folder navigation and two-crumb trail as
        // the standalone disk.
        assertEquals(Arrays.asList("原级", "公司制度"), texts(my2, R.id.recyclerView_h, R.id.tv_person_name));
        tap(my2, R.id.recyclerView, R.id.tv_file_name, "员工手册.txt");
        click(my2, R.id.tv_sure);
        returnTo(pick2, myIntent, my2);
        assertEquals("已选择1个文件", ((TextView) pick2.findViewById(R.id.tv_select_num)).getText().toString());
        click(pick2, R.id.linear_classify);
        returnTo(publish, pickIntent, pick2);
        // Only the new file is attached, so the unticked earlier pick was replaced and not kept
        // alongside.
        assertEquals(Arrays.asList("员工手册.txt"), texts(publish, R.id.recyclerView_appendix, R.id.tv_name));
    }
}
