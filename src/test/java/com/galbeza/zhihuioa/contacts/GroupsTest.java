/*
 * Covers group chats: a group built through the department and role pickers, an invite into an
 * existing group, the order in which a picker's department answers arrive, and groups joined face
 * to face with a shared four-digit code near a simulated location. A picker is opened from the
 * intent its caller started. Robolectric does not hand a finished activity's result back to its
 * caller, so confirm passes it on with receiveResult against that same intent. Group membership is
 * checked in the server store by user id, and the face-to-face helpers log a user in and press
 * keypad digits before each check.
 */
package com.galbeza.zhihuioa.contacts;

import static com.galbeza.zhihuioa.contacts.AddFriendTest.addMenu;
import static com.galbeza.zhihuioa.contacts.AddFriendTest.grant;
import static com.galbeza.zhihuioa.contacts.ContactsUi.addressBookTab;
import static com.galbeza.zhihuioa.contacts.ContactsUi.click;
import static com.galbeza.zhihuioa.contacts.ContactsUi.drainStarted;
import static com.galbeza.zhihuioa.contacts.ContactsUi.open;
import static com.galbeza.zhihuioa.contacts.ContactsUi.row;
import static com.galbeza.zhihuioa.contacts.ContactsUi.started;
import static com.galbeza.zhihuioa.contacts.ContactsUi.tapRow;
import static com.galbeza.zhihuioa.contacts.ContactsUi.text;
import static com.galbeza.zhihuioa.contacts.ContactsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.ZhihuiOAApplication;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity;
import com.galbeza.zhihuioa.ui.contract.SelectPersonContract;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oaserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Group chats made with the people pickers and face to face. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupsTest {

    /** Ticks the person's row in a picker. */
    static void tick(Activity picker, String name) {
        // Finds the row by name in the picker's list and clicks its check area rather than the row
        // itself. In these tests, tapping a department row is what opens the department.
        click(row(picker.findViewById(R.id.recyclerView), name).findViewById(R.id.linear_person_check));
    }

    /** Confirms a picker and hands its answer back to the screen that opened it. */
    static void confirm(Activity picker, Activity caller, Intent opened) {
        click(picker.findViewById(R.id.tv_sure));
        // The picker must have finished with RESULT_OK. Its result intent is then delivered to the
        // caller against the intent that opened the picker, which is what lets the caller match
        // the answer.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(opened, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static Set<Integer> members(int groupId) {
        // The member ids are copied into a set, so comparisons ignore order and duplicates.
        return new HashSet<>(TestServer.get().store().groupMembers(groupId));
    }

    // ----------------------------------------------------------------- groups made with the people pickers

    @Test
    public void createGroupPicksPeopleByDepartmentAndByRoleThenOpensTheChat() {
        // The selected count includes the logged-in creator. One tick shows "2人", a second pick in
        // the role picker shows "3人", and the final group is the three ids 1, 2 and 5. So picks
        // made in the department picker carry over into the role picker.
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(addMenu(tab).findViewById(R.id.linear_create_group_chat));
        Activity create = open(CreateGroupActivity.class, started(CreateGroupActivity.class));
        assertEquals(create.getString(R.string.create_group_chat_1), text(create, R.id.tv_create_group));

        click(create.findViewById(R.id.organization));
        Intent byDepartment = started(SelectPersonActivity.class);
        Activity people = open(SelectPersonActivity.class, byDepartment);
        View list = people.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("行政人事部"));
        tapRow(list, "行政人事部");
        TestServer.waitFor(() -> texts(list).contains("李娜"));
        tick(people, "李娜");
        assertEquals("2人", text(people, R.id.tv_select_num));
        confirm(people, create, byDepartment);

        click(create.findViewById(R.id.select_part));
        Intent byRole = started(SelectPersonPartActivity.class);
        Activity roles = open(SelectPersonPartActivity.class, byRole);
        View roleList = roles.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(roleList).contains("员工"));
        // In the role picker a role row and then a sub-role row are opened before that sub-role's
        // people appear.
        tapRow(roleList, "员工");
        tapRow(roleList, "销售");
        TestServer.waitFor(() -> texts(roleList).contains("刘洋"));
        tick(roles, "刘洋");
        assertEquals("3人", text(roles, R.id.tv_select_num));
        confirm(roles, create, byRole);
        View chosen = create.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(chosen).containsAll(List.of("张伟", "李娜", "刘洋")));

        // Creating finishes this screen and starts the chat screen with type 2 and the new group's
        // id, which is then used to read the members from the store.
        click(create.findViewById(R.id.tv_create_group));
        TestServer.waitFor(create::isFinishing);
        Intent chat = started(ContactMerchantActivity.class);
        assertEquals(2, chat.getIntExtra("type", 0));
        assertEquals(Set.of(1, 2, 5), members(chat.getIntExtra("id", 0)));
    }

    /** Adding people to a group: the invite picker marks who is in already. */
    @Test
    public void inviteToAGroupAddsThePickedColleague() {
        // Logs in directly without the address-book tab. The loop keeps the last group with the
        // given name, and its id is then used to open the create screen.
        TestServer.logIn("wangqiang", "wq123456");
        Store store = TestServer.get().store();
        Store.Group group = null;
        for (Store.Group g : store.groups()) {
            if ("新版本讨论".equals(g.name)) {
                group = g;
            }
        }
        drainStarted();
        // With the group's id and type 2 as extras, the organization button starts
        // InviteGroupPersonActivity instead of SelectPersonActivity. The always-true wait lets the
        // screen's first load run before the click.
        Activity invite = open(CreateGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)
                .putExtra("id", group.id).putExtra("type", 2));
        TestServer.waitFor(() -> true);
        click(invite.findViewById(R.id.organization));
        Intent opened = started(InviteGroupPersonActivity.class);
        Activity picker = open(InviteGroupPersonActivity.class, opened);
        View list = picker.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("行政人事部"));
        tapRow(list, "行政人事部");
        TestServer.waitFor(() -> texts(list).contains("李娜"));
        tick(picker, "李娜");
        confirm(picker, invite, opened);

        // In this mode the same button sends the invite and finishes with RESULT_OK, after which
        // user 2 is among the group's members.
        click(invite.findViewById(R.id.tv_create_group));
        TestServer.waitFor(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertTrue(members(group.id).contains(2));
    }

    /** A department opened in either people picker keeps its member when the members answer before its sub-departments. */
    @Test
    public void aDepartmentKeepsItsMembersWhenTheyAnswerFirst() {
        TestServer.logIn("admin", "admin123");
        // Both picker classes go through the same checks, since each takes the answers through the
        // SelectPersonContract.View it implements.
        for (Class<? extends Activity> screen : List.of(InviteGroupPersonActivity.class, SelectPersonActivity.class)) {
            Activity picker = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            View list = picker.findViewById(R.id.recyclerView);
            TestServer.waitFor(() -> texts(list).contains("技术部"));
            // A second presenter on the app's API is attached to the open picker, so its answers
            // land in that screen. Users of department 2 are requested before its sub-departments,
            // and the member must still be listed once the sub-departments arrive.
            SelectPersonPresenter answers = new SelectPersonPresenter(((ZhihuiOAApplication) picker.getApplication()).getAppComponent().getZhihuiOAApi());
            answers.attachView((SelectPersonContract.View) picker);
            answers.getUsers(false, 2);
            TestServer.waitFor(() -> texts(list).contains("赵敏"));
            answers.getDepartments(false, 2);
            TestServer.waitFor(() -> texts(list).contains("移动开发组"));
            assertTrue(texts(list).contains("赵敏"));
        }
    }

    // ----------------------------------------------------------------- face-to-face groups

    static void here() {
        // Grants both location permissions, then pushes a GPS fix stamped with the current time
        // through the shadow LocationManager, so the face-to-face screen has a fresh position.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9087);
        l.setLongitude(116.3975);
        l.setTime(System.currentTimeMillis());
        LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(m).simulateLocation(l);
    }

    /**
     * Logs the user in and opens a new face-to-face screen. The always-true wait lets its start-up
     * run before any digit is pressed.
     */
    static Activity typeCode(String user, String password, String code) {
        TestServer.logIn(user, password);
        Activity face = open(FaceToFaceCreateGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceToFaceCreateGroupActivity.class));
        TestServer.waitFor(() -> true);
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        // Each character indexes the keypad ids by c - '0', so '0'..'9' map to tv_0..tv_9 and any
        // other character throws ArrayIndexOutOfBoundsException.
        for (char c : code.toCharArray()) {
            click(face.findViewById(keys[c - '0']));
        }
        return face;
    }

    @Test
    public void faceToFaceGroupJoinsPeopleNearbyWithTheSameCode() {
        here();
        // The first user enters the code and waits until the create button shows before the second
        // user enters the same code.
        Activity first = typeCode("lina", "lina123", "6174");
        TestServer.waitFor(() -> first.findViewById(R.id.tv_create).isShown());
        Activity face = typeCode("admin", "admin123", "6174");
        // The four digit views, read in order, spell the typed code.
        assertEquals("6174", text(face, R.id.tv_num_1) + text(face, R.id.tv_num_2) + text(face, R.id.tv_num_3) + text(face, R.id.tv_num_4));
        assertFalse("the keypad goes once four digits are typed", face.findViewById(R.id.tv_1).isShown());
        View grid = face.findViewById(R.id.recyclerView);
        // The second user's grid lists both people, and the button offers to join rather than
        // create, since someone nearby already holds the code.
        TestServer.waitFor(() -> texts(grid).contains("李娜"));
        assertTrue(texts(grid).contains("张伟"));
        assertEquals(face.getString(R.string.join_group_1), text(face, R.id.tv_create));
        // Clears earlier started intents, so started() below finds the chat that joining opens;
        // the group then holds exactly ids 1 and 2.
        drainStarted();

        click(face.findViewById(R.id.tv_create));
        TestServer.waitFor(face::isFinishing);
        Intent chat = started(ContactMerchantActivity.class);
        assertEquals(2, chat.getIntExtra("type", 0));
        assertEquals(Set.of(1, 2), members(chat.getIntExtra("id", 0)));
    }

    /** Alone with a code, the group cannot be made yet: the server's reason is shown. */
    @Test
    public void faceToFaceAloneIsToldToWait() {
        here();
        // A single user with a code gets the create button. Clicking it shows the server's message
        // as a toast, and the screen stays open.
        Activity face = typeCode("liuyang", "ly123456", "9035");
        TestServer.waitFor(() -> face.findViewById(R.id.tv_create).isShown());
        assertEquals(face.getString(R.string.create_group_1), text(face, R.id.tv_create));
        click(face.findViewById(R.id.tv_create));
        TestServer.waitFor(() -> "等待其他人输入相同的数字后再建群".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!face.isFinishing());
    }
}
