/*
 * Robolectric tests for the screens that add friends: the new-friends requests and
 * recommendations, the add-friend hub, importing the phone's contacts, and reading QR cards. Each
 * test first sets up the shared ContactStore from contacts() by unfriending, answering or
 * requesting between user ids. It then logs in, taps views with click, which runs the main looper,
 * and takes the next started intent with started() to build that screen with open(). Replies from
 * TestServer arrive asynchronously, so on-screen results are awaited with waitFor on
 * texts()/row(), then checked against the store. drainStarted() drops intents left by login or
 * earlier taps, so started() sees the one the step expects.
 */
package com.galbeza.zhihuioa.contacts;

import static com.galbeza.zhihuioa.contacts.ContactsUi.addressBookTab;
import static com.galbeza.zhihuioa.contacts.ContactsUi.click;
import static com.galbeza.zhihuioa.contacts.ContactsUi.contacts;
import static com.galbeza.zhihuioa.contacts.ContactsUi.drainStarted;
import static com.galbeza.zhihuioa.contacts.ContactsUi.open;
import static com.galbeza.zhihuioa.contacts.ContactsUi.row;
import static com.galbeza.zhihuioa.contacts.ContactsUi.started;
import static com.galbeza.zhihuioa.contacts.ContactsUi.text;
import static com.galbeza.zhihuioa.contacts.ContactsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.NewFriendsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.ScanAddFriendActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendMoreFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendNotifyFragment;
import com.google.android.material.tabs.TabLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import oaserver.ContactStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** New friends, the add-friend hub, the phone's contacts and QR cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddFriendTest {

    /**
     * Returns the first attached fragment of the given type, so a screen's pager or tab fragment
     * can be reached by class; when none is attached it fails the test with the type's name
     * instead of returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tab's add menu, opened from its "+" button. */
    static View addMenu(AddressBookFragment tab) {
        click(tab.getView().findViewById(R.id.add_img));
        // The menu is the application's most recent popup, and asserting it is showing keeps an
        // older, dismissed popup from passing as the one this tap opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    static void grant(String... permissions) {
        // Grants at application level, so the screens' permission checks pass before the camera or
        // contacts are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** What the camera screen answers when it reads the text (the zxing stand-in returns it). */
    static Intent scanned(Intent scanner, String text) {
        // Builds the camera screen from a copy of the scanner's own intent with the text under
        // "codedContent", and requires RESULT_OK; the returned intent is what the caller hands
        // back to the requester through receiveResult.
        Activity camera = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scanner).putExtra("codedContent", text)).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent();
    }

    // ----------------------------------------------------------------- new friends

    @Test
    public void newFriendsRefusesARequestAndAsksARecommendedColleague() {
        // Users 3 and 5 start as non-friends with a request from 3 to 5 carrying the source text
        // that the row later shows after "来源：".
        ContactStore cs = contacts();
        cs.unfriend(3, 5);
        cs.answer(5, 3, 3);
        cs.request(3, 5, "组织结构");
        cs.unfriend(5, 4);
        // Logs in as user 5, the receiver of that request, so it appears on the requests page.
        AddressBookFragment tab = addressBookTab("liuyang", "ly123456");
        click(tab.getView().findViewById(R.id.linear_new_friend));
        FragmentActivity friends = open(NewFriendsActivity.class, started(NewFriendsActivity.class));
        View requests = fragment(friends, FriendNotifyFragment.class).getView();
        // The requests list fills only after the server answers, so the test waits for the
        // sender's row before reading it.
        TestServer.waitFor(() -> texts(requests).contains("王强"));
        assertTrue(texts(row(requests, "王强")).contains("来源：组织结构"));

        click(row(requests, "王强").findViewById(R.id.tv_wait_refuse));
        TestServer.waitFor(() -> texts(row(requests, "王强")).contains(friends.getString(R.string.validation_refuse)));
        // Refusing must delete the request in the store, not only relabel the row, and must not
        // make the pair friends.
        assertNull(cs.pendingRequest(3, 5));
        assertFalse(cs.areFriends(3, 5));

        ((TabLayout) friends.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> fragment(friends, FriendMoreFragment.class).getView() != null);
        View more = fragment(friends, FriendMoreFragment.class).getView();
        TestServer.waitFor(() -> texts(more).contains("王强"));
        click(row(more, "王强").findViewById(R.id.tv_wait_validation));
        TestServer.waitFor(() -> texts(row(more, "王强")).contains(friends.getString(R.string.wait_validation)));
        // Asking from the recommendations page sends the request the other way, from 5 to 3.
        assertNotNull(cs.pendingRequest(5, 3));
        // a refresh leaves 王强 out; 赵敏, who takes his row, is not shown as asked
        fragment(friends, FriendMoreFragment.class).onRefresh();
        TestServer.waitFor(() -> !texts(more).contains("王强"));
        assertTrue(texts(more).contains("赵敏"));
        assertFalse(texts(more).contains(friends.getString(R.string.wait_validation)));
    }

    /** Agreeing makes friends; leaving the screen then refreshes the tab's badge. */
    @Test
    public void agreeingToARequestRefreshesTheBadgeOnReturn() {
        // Users 2 and 4 start as non-friends with a pending request from 2 to 4, which the badge
        // of user 4 must count.
        ContactStore cs = contacts();
        cs.unfriend(2, 4);
        cs.answer(4, 2, 3);
        cs.request(2, 4, "同公司");
        AddressBookFragment tab = addressBookTab("zhaomin", "zm123456");
        TextView badge = tab.getView().findViewById(R.id.e_mail_count);
        // The badge is a TextView, so the store's count is compared as text, e.g. one pending
        // request must read "1".
        TestServer.waitFor(() -> String.valueOf(cs.pendingRequestCount(4)).equals(badge.getText().toString()));
        click(tab.getView().findViewById(R.id.linear_new_friend));
        // The intent is kept because the result of the new-friends screen is later delivered
        // against it.
        Intent opened = started(NewFriendsActivity.class);
        FragmentActivity friends = open(NewFriendsActivity.class, opened);
        View requests = fragment(friends, FriendNotifyFragment.class).getView();
        TestServer.waitFor(() -> texts(requests).contains("李娜"));

        click(row(requests, "李娜").findViewById(R.id.tv_wait_agree));
        TestServer.waitFor(() -> texts(row(requests, "李娜")).contains(friends.getString(R.string.validation_pass)));
        assertTrue(cs.areFriends(2, 4));
        click(friends.findViewById(R.id.linear_back));
        // Going back must set RESULT_OK; the tab refreshes its badge only on that result.
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());

        // Robolectric does not route results between separately built activities, so the result is
        // handed to the tab's activity by hand.
        shadowOf(tab.getActivity()).receiveResult(opened, Activity.RESULT_OK, null);
        // The count is read after agreeing: with nothing left the badge must be hidden (GONE),
        // otherwise it shows the remaining number, e.g. "1".
        int left = cs.pendingRequestCount(4);
        TestServer.waitFor(() -> left == 0 ? badge.getVisibility() == View.GONE
                : String.valueOf(left).equals(badge.getText().toString()));
    }

    // ----------------------------------------------------------------- the add-friend hub

    @Test
    public void addFriendHubOpensSearchOrganisationContactsScannerAndFaceToFace() {
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(addMenu(tab).findViewById(R.id.linear_add_friend));
        Activity hub = open(AddFriendActivity.class, started(AddFriendActivity.class));
        // Discards the intent that opened the hub, so each started() below sees only what its tap
        // launched.
        drainStarted();

        click(hub.findViewById(R.id.et_search));
        // The search screen is opened with type 0, and the organisation screen at the root, pid 0,
        // with the root's title as name.
        assertEquals(0, started(SearchActivity.class).getIntExtra("type", -1));
        click(hub.findViewById(R.id.linear_organization));
        Intent org = started(OrganizationActivity.class);
        assertEquals(0, org.getIntExtra("pid", -1));
        assertEquals("组织架构", org.getStringExtra("name"));
        click(hub.findViewById(R.id.linear_add_phone_contact));
        started(AddPhoneContactsActivity.class);
        click(hub.findViewById(R.id.linear_face_to_face_create_group));
        started(FaceToFaceCreateGroupActivity.class);
        // Permissions are granted before the scan tap so that the tap can start CaptureActivity
        // directly.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(hub.findViewById(R.id.linear_scan_add_friend));
        started(CaptureActivity.class);
    }

    // ----------------------------------------------------------------- the phone's contacts

    /** The phone's address book as the contacts provider serves it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * A contacts provider registered under ContactsContract.AUTHORITY by the phone-contacts
         * test, so the screen's query reaches these rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection and every row fills it in order, so the
            // projection must have exactly three columns (id, name, number) or MatrixCursor.addRow
            // throws; selection, args and sort are ignored, so every query gets all three rows.
            MatrixCursor c = new MatrixCursor(projection);
            // The first two numbers carry a country prefix and separators that the screen must
            // strip to match colleagues' phones; the third matches no colleague and the test
            // checks that it is left out.
            Object[][] people = {{"1", "赵敏", "86-138-0000-0004"}, {"2", "李娜", "+86 138 0000 0002"},
                {"3", "妈妈", "13912345678"}};
            for (Object[] p : people) {
                c.addRow(p);
            }
            return c;
        }

        /**
         * Only query is served; the other operations change nothing and return null or 0.
         */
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

    @Test
    public void phoneContactsShowColleaguesAndAddOne() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        grant(Manifest.permission.READ_CONTACTS);
        ContactStore cs = contacts();
        // Users 1 and 4 are made non-friends so that this colleague's row offers "add", while the
        // already-befriended colleague's row shows "added".
        cs.unfriend(1, 4);
        cs.answer(4, 1, 3);
        TestServer.logIn("admin", "admin123");
        Activity hub = open(AddFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class));
        drainStarted();
        click(hub.findViewById(R.id.linear_add_phone_contact));
        Activity phone = open(AddPhoneContactsActivity.class, started(AddPhoneContactsActivity.class));
        View list = phone.findViewById(R.id.listView_phone_contacts);
        TestServer.waitFor(() -> texts(list).contains("赵敏") && texts(list).contains("李娜"));
        assertFalse(texts(list).contains("妈妈"));
        List<String> shown = texts(list);
        // Index letters must head their sections in order: the L header before its name, then the
        // Z header before its name.
        assertTrue(shown.indexOf("L") < shown.indexOf("李娜") && shown.indexOf("李娜") < shown.indexOf("Z")
                && shown.indexOf("Z") < shown.indexOf("赵敏"));
        assertTrue(texts(row(list, "李娜")).contains(phone.getString(R.string.added)));
        assertTrue(texts(row(list, "赵敏")).contains(phone.getString(R.string.add)));

        click(row(list, "赵敏").findViewById(R.id.tv_wait_validation));
        TestServer.waitFor(() -> texts(row(list, "赵敏")).contains(phone.getString(R.string.added)));
        // Adding from this screen files a request from 1 to 4 whose source marks it as coming from
        // the phone's contacts.
        ContactStore.FriendRequest asked = cs.pendingRequest(1, 4);
        assertNotNull(asked);
        assertEquals("手机联系人", asked.source);
    }

    // ----------------------------------------------------------------- QR cards

    @Test
    public void scanningAColleaguesCardOpensTheProfileAndOtherTextIsShown() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(addMenu(tab).findViewById(R.id.linear_scan));
        Intent scanner = started(CaptureActivity.class);
        // A card is JSON naming the colleague; the tab opens the profile of its userId, 4, with
        // type 1.
        String card = "{\"id\":4,\"userId\":4,\"realName\":\"赵敏\",\"phone\":\"13800000004\"}";
        shadowOf(tab.getActivity()).receiveResult(scanner, Activity.RESULT_OK, scanned(scanner, card));
        Intent profile = started(EmployeeInformationActivity.class);
        assertEquals(4, profile.getIntExtra("userId", 0));
        assertEquals(1, profile.getIntExtra("type", 0));

        click(addMenu(tab).findViewById(R.id.linear_scan));
        scanner = started(CaptureActivity.class);
        // Text that is not a card is shown unchanged in a toast.
        shadowOf(tab.getActivity()).receiveResult(scanner, Activity.RESULT_OK, scanned(scanner, "WIFI:S:office;;"));
        assertEquals("WIFI:S:office;;", ShadowToast.getTextOfLatestToast());
    }

    /** The stand-alone scan screen shows what it read. */
    @Test
    public void scanScreenShowsTheScannedText() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestServer.logIn("admin", "admin123");
        // Clears intents from login before opening the scan screen, which starts the scanner
        // itself when opened.
        drainStarted();
        Activity scan = open(ScanAddFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanAddFriendActivity.class));
        Intent scanner = started(CaptureActivity.class);
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, scanned(scanner, "E0004 赵敏"));
        // The text read is written into the screen's tv view as it came.
        assertEquals("E0004 赵敏", text(scan, R.id.tv));
    }
}
