/*
 * Robolectric tests for the address-book tab and the lists it opens: frequent contacts with the
 * friend-request badge, the organisation tree and walking back up it, the user's own department, a
 * colleague's profile, group chats and the friends list. Each test logs in through addressBookTab
 * or TestServer.logIn, taps with click or tapRow, and opens the next started intent with open().
 * Since lists load from TestServer asynchronously, results are awaited with waitFor on the shown
 * texts. Tests that change friendships do so in the shared ContactStore, and
 * myDepartmentAndItsMemberList befriends users 1 and 3 again at its end.
 */
package com.galbeza.zhihuioa.contacts;

import static com.galbeza.zhihuioa.contacts.ContactsUi.addressBookTab;
import static com.galbeza.zhihuioa.contacts.ContactsUi.click;
import static com.galbeza.zhihuioa.contacts.ContactsUi.contacts;
import static com.galbeza.zhihuioa.contacts.ContactsUi.drainStarted;
import static com.galbeza.zhihuioa.contacts.ContactsUi.open;
import static com.galbeza.zhihuioa.contacts.ContactsUi.row;
import static com.galbeza.zhihuioa.contacts.ContactsUi.started;
import static com.galbeza.zhihuioa.contacts.ContactsUi.tapRow;
import static com.galbeza.zhihuioa.contacts.ContactsUi.text;
import static com.galbeza.zhihuioa.contacts.ContactsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.GroupChatActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.MyFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.TechnicalActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;

import java.util.List;

import oaserver.ContactStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address-book tab and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddressBookTest {

    // ----------------------------------------------------------------- frequent contacts

    @Test
    public void tabListsFrequentContactsWithTheFriendRequestBadgeAndOpensAProfile() {
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        View view = tab.getView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // The frequent-contacts list loads asynchronously, so the test waits for one name before
        // checking the others.
        TestServer.waitFor(() -> texts(list).contains("刘洋"));
        assertTrue(texts(list).containsAll(List.of("李娜", "王强")));

        TextView badge = view.findViewById(R.id.e_mail_count);
        // The count of pending requests for user 1 is read from the store once; the badge must
        // show that number, or be hidden when it is zero.
        int waiting = contacts().pendingRequestCount(1);
        TestServer.waitFor(() -> waiting > 0 ? String.valueOf(waiting).equals(badge.getText().toString())
                : badge.getVisibility() == View.GONE);

        tapRow(list, "刘洋");
        // The row's tap opens the profile of that colleague, user 5.
        assertEquals(5, started(EmployeeInformationActivity.class).getIntExtra("userId", 0));
    }

    // ----------------------------------------------------------------- organisation and departments

    @Test
    public void organisationTreeOpensDepartmentsAndTheirMembers() {
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(tab.getView().findViewById(R.id.linear_organization));
        Activity org = open(OrganizationActivity.class, started(OrganizationActivity.class));
        assertEquals("组织架构", text(org, R.id.common_title));
        RecyclerView list = org.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("技术部"));
        assertTrue(texts(list).contains("行政人事部"));

        // Opening a department replaces the list with its members and sub-departments; the sibling
        // department disappearing shows the list was replaced, not expanded.
        tapRow(list, "技术部");
        TestServer.waitFor(() -> texts(list).contains("赵敏") && texts(list).contains("移动开发组"));
        assertFalse(texts(list).contains("行政人事部"));

        tapRow(list, "赵敏");
        Intent profile = started(EmployeeInformationActivity.class);
        assertEquals(4, profile.getIntExtra("userId", 0));
        // Profiles opened from the tree carry the tree as their source, which later becomes a
        // friend request's source.
        assertEquals("组织结构", profile.getStringExtra("source"));
    }

    /** From two levels down, "上一级" walks back to the top (a level reloads when its replies came users first). */
    @Test
    public void organisationTreeWalksBackUpToTheTop() {
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(tab.getView().findViewById(R.id.linear_organization));
        Activity org = open(OrganizationActivity.class, started(OrganizationActivity.class));
        View list = org.findViewById(R.id.recyclerView);
        View up = org.findViewById(R.id.tv_higher_level);
        TestServer.waitFor(() -> texts(list).contains("技术部"));
        tapRow(list, "技术部");
        TestServer.waitFor(() -> texts(list).contains("移动开发组"));
        tapRow(list, "移动开发组");
        TestServer.waitFor(() -> texts(list).contains("王强"));
        // After one step up, the middle level must show its member and sub-department again and
        // not the deepest level's member.
        pressAndWait(up);
        assertTrue(texts(list).containsAll(List.of("赵敏", "移动开发组")));
        assertFalse(texts(list).contains("王强"));
        // Presses up until the top level's other department shows, capped at 8 presses so a broken
        // button fails the assert instead of looping forever.
        for (int press = 0; press < 8 && !texts(list).contains("行政人事部"); press++) {
            pressAndWait(up);
        }
        assertTrue(texts(list).contains("行政人事部"));
        // At the top the up button must be hidden.
        assertFalse(up.isShown());
    }

    /** Taps, then lets the level's two replies come in. */
    static void pressAndWait(View button) {
        click(button);
        // Waits a fixed 500 ms of wall-clock time through waitFor instead of waiting for a text,
        // giving both of the level's replies time to arrive before the list is read.
        long answered = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > answered);
    }

    /** My department's row, and its members as TechnicalActivity lists them (nothing in the app opens it). */
    @Test
    public void myDepartmentAndItsMemberList() {
        AddressBookFragment tab = addressBookTab("wangqiang", "wq123456");
        // The tab names the logged-in user's department, and tapping it opens OrganizationActivity
        // rooted there.
        assertEquals("移动开发组", ((TextView) tab.getView().findViewById(R.id.technical_tv)).getText().toString());
        click(tab.getView().findViewById(R.id.linear_technical));
        Activity department = open(OrganizationActivity.class, started(OrganizationActivity.class));
        assertEquals("移动开发组", text(department, R.id.common_title));
        TestServer.waitFor(() -> texts(department.findViewById(R.id.recyclerView)).contains("王强"));
        // The up button is hidden because this department is the top of the opened tree.
        assertFalse(department.findViewById(R.id.tv_higher_level).isShown());

        // Users 1 and 3 are unfriended before the member list is opened, so the profile opened
        // from it is that of a non-friend.
        contacts().unfriend(1, 3);
        TestServer.logIn("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TechnicalActivity.class)
                .putExtra("departmentId", 5).putExtra("name", "移动开发组");
        Activity members = open(TechnicalActivity.class, intent);
        assertEquals("移动开发组", text(members, R.id.common_title));
        View list = members.findViewById(R.id.recyclerView);
        // This list shows the member's login name, not the real name.
        TestServer.waitFor(() -> texts(list).contains("wangqiang"));
        drainStarted();
        tapRow(list, "wangqiang");
        Intent profile = started(EmployeeInformationActivity.class);
        assertEquals(3, profile.getIntExtra("userId", 0));
        assertEquals(1, profile.getIntExtra("type", 0));
        // The profile intent carries the user id, type 1 and the department as its source.
        assertEquals("本部门", profile.getStringExtra("source"));
        // Restores the friendship removed above, with its source, so other tests find the store as
        // seeded.
        contacts().makeFriends(1, 3, "同公司", null);
    }

    // ----------------------------------------------------------------- a colleague's profile

    @Test
    public void profileShowsTheColleagueDialsChatsAndSendsAFriendRequest() {
        // Users 3 and 5 start as non-friends, so the profile must offer the add-friend button.
        contacts().unfriend(3, 5);
        contacts().answer(5, 3, 3);
        TestServer.logIn("wangqiang", "wq123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeInformationActivity.class)
                .putExtra("userId", 5).putExtra("type", 1).putExtra("source", "组织结构");
        Activity profile = open(EmployeeInformationActivity.class, intent);
        // The profile's fields fill in only after the server answers, so the name is awaited
        // before the department is checked.
        TestServer.waitFor(() -> "刘洋".equals(text(profile, R.id.tv_name)));
        assertEquals("市场部", text(profile, R.id.tv_department));
        assertTrue(profile.findViewById(R.id.tv_add_friend).isShown());
        drainStarted();

        click(profile.findViewById(R.id.linear_phone));
        // Dialling uses ACTION_DIAL with a tel: URI built from the colleague's phone number.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());

        click(profile.findViewById(R.id.img_message));
        Intent chat = started(ContactMerchantActivity.class);
        // The chat opens with the colleague's id, type 1 and name.
        assertEquals(5, chat.getIntExtra("id", 0));
        assertEquals(1, chat.getIntExtra("type", 0));
        assertEquals("刘洋", chat.getStringExtra("name"));

        click(profile.findViewById(R.id.tv_add_friend));
        TestServer.waitFor(() -> "已发送好友申请，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
        ContactStore.FriendRequest asked = contacts().pendingRequest(3, 5);
        assertNotNull(asked);
        // The request's source is taken from the profile intent's "source" extra.
        assertEquals("组织结构", asked.source);

        contacts().makeFriends(3, 5, "组织结构", null);
        // Reopening the same profile after the pair become friends must hide the add-friend
        // button.
        Activity friend = open(EmployeeInformationActivity.class, intent);
        TestServer.waitFor(() -> "刘洋".equals(text(friend, R.id.tv_name)));
        assertFalse(friend.findViewById(R.id.tv_add_friend).isShown());
    }

    // ----------------------------------------------------------------- group chats

    @Test
    public void groupChatsComeInSectionsAndOpenTheChat() {
        AddressBookFragment tab = addressBookTab("wangqiang", "wq123456");
        click(tab.getView().findViewById(R.id.linear_group_chat));
        Activity groups = open(GroupChatActivity.class, started(GroupChatActivity.class));
        ExpandableListView list = groups.findViewById(R.id.expand_group);
        TestServer.waitFor(() -> texts(list).contains("新版本讨论"));
        // Chats come under section headers, and a collapsed section hides its chats.
        assertTrue(texts(list).containsAll(List.of("我创建的群", "公司全员群", "部门群")));
        assertFalse(texts(list).contains("全员群"));

        // Expanding one section collapses the section that was open, so its chat disappears.
        tapRow(list, "公司全员群");
        assertTrue(texts(list).contains("全员群"));
        assertFalse(texts(list).contains("新版本讨论"));
        tapRow(list, "全员群");
        Intent chat = started(ContactMerchantActivity.class);
        assertEquals(1, chat.getIntExtra("id", 0));
        assertEquals(2, chat.getIntExtra("type", 0));
        assertEquals("全员群", chat.getStringExtra("name"));
        // groupUserCount must equal the number of members the store holds for group 1.
        assertEquals(TestServer.get().store().group(1).userIds.size(), chat.getIntExtra("groupUserCount", 0));
    }

    // ----------------------------------------------------------------- my friends

    @Test
    public void myFriendsListsThemAndDeletesOne() {
        // Users 2 and 4 are made friends first, so the row to delete exists whatever ran before.
        contacts().makeFriends(2, 4, "同公司", null);
        AddressBookFragment tab = addressBookTab("lina", "lina123");
        click(tab.getView().findViewById(R.id.linear_my_friend));
        Activity friends = open(MyFriendActivity.class, started(MyFriendActivity.class));
        View list = friends.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("赵敏"));
        assertTrue(texts(list).containsAll(List.of("张伟", "王强")));

        // A long press asks for confirmation in an AlertDialog; the positive button confirms the
        // delete.
        row(list, "赵敏").performLongClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's click handler and the delete request it sends are
        // processed.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> !texts(list).contains("赵敏"));
        // The friendship must be gone from the store, and other friends must stay listed.
        assertFalse(contacts().areFriends(2, 4));
        assertTrue(texts(list).contains("张伟"));
    }
}
