package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.nio.file.Files;

import oaserver.ContactStore;
import oaserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The main screen (drawer, badges, contacts upload) and the new version. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Test
    public void drawerShowsMeAndTheBadgeFollowsFriendRequests() {
        Shell.logIn("wangqiang", "wq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        assertEquals("王强", text(main, R.id.tv_name));
        assertEquals("Android工程师", text(main, R.id.tv_position));
        assertEquals("示例科技有限公司", text(main, R.id.tv_company));

        // a colleague asks to be my friend; the push's custom message tells the app
        ContactStore contacts = ContactStore.of(Shell.store());
        contacts.request(5, 3, "搜索");
        String expected = String.valueOf(contacts.pendingRequestCount(3));
        UMessage msg = new UMessage();
        msg.custom = "1";
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
        TextView badge = main.findViewById(R.id.tv_address_book_count);
        TestServer.waitFor(() -> badge.getVisibility() == View.VISIBLE && expected.equals(badge.getText().toString()));
    }

    @Test
    public void drawerEntriesFollowTheAuthorityCodes() {
        Shell.logIn("admin", "admin123");
        MainActivity admin = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, admin.findViewById(R.id.linear_task_stats).getVisibility());
        Shell.click(admin.findViewById(R.id.task_stats));
        Shell.next(admin, TaskStatisticsManagerActivity.class);
        Shell.click(admin.findViewById(R.id.collect));
        Shell.next(admin, DropBoxMyFileActivity.class);

        Shell.prefs().removeAll();
        Shell.logIn("zhaomin", "zm123456");
        MainActivity zhaomin = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, zhaomin.findViewById(R.id.linear_task_stats).getVisibility());
        assertEquals(View.VISIBLE, zhaomin.findViewById(R.id.layout_clock).getVisibility());
        Shell.click(zhaomin.findViewById(R.id.collect));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(zhaomin).getNextStartedActivity());
    }

    @Test
    public void contactsUploadPointsToColleaguesNotYetFriends() {
        Shell.logIn("liuyang", "ly123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor phones = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
        Store store = Shell.store();
        ContactStore contacts = ContactStore.of(store);
        int expected = 0;
        for (int id = 1; id <= 4; id++) {
            phones.addRow(new Object[]{id, store.user(id).realName, store.user(id).phone});
            if (!contacts.areFriends(5, id) && contacts.pendingRequest(5, id) == null) {
                expected++;
            }
        }
        phones.addRow(new Object[]{9, "快递", "139 0000 9999"});
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts(phones));
        assertTrue(expected > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) Shell.dialog();
        assertEquals("手机通讯录中有" + expected + "位同事还不是你的好友", Shell.dialogMessage(dialog));
        Shell.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Shell.next(main, AddPhoneContactsActivity.class);
    }

    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Store store = Shell.store();
        Store.AppVersion seeded = store.version();
        byte[] apk = "PK\u0003\u0004 oa 1.1".getBytes("UTF-8");
        store.putFile("apk/oa-1.1.apk", apk, "application/vnd.android.package-archive", 1);
        Store.AppVersion v = new Store.AppVersion();
        v.version = "1.1";
        v.appPath = "apk/oa-1.1.apk";
        v.content = "修复若干问题";
        store.setVersion(v);
        try {
            Shell.logIn("lina", "lina123");
            Shell.freshFileProvider();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) Shell.dialog();
            assertEquals("修复若干问题", Shell.dialogMessage(dialog));
            Shell.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

            TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zhihuioa_1.1.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            store.setVersion(seeded);
        }
    }

    /** A text of the drawer's panel (the tab pages may hold views with the same ids). */
    private static String text(MainActivity main, int id) {
        View drawer = ((ViewGroup) main.findViewById(R.id.drawerLayout)).getChildAt(1);
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    /** The phone's address book. */
    static final class Contacts extends ContentProvider {
        private final MatrixCursor rows;

        Contacts(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
