/*
 * Exercises the settings screens reached from a chat's more button: a friend's chat (pin, mute,
 * clear history, delete the friend, report, background) and a group's chat (member count, mute,
 * clear, dissolve or leave, rename, notice, nickname, members, inviting). Each test seeds the
 * server's store directly with friends, chat records or groups, opens the chat through
 * ChatTest.openChat by a message's text, and then checks both what the screens show and what the
 * store holds afterward. Clicks are debounced on the main looper, so every tap idles it, and the
 * @After step idles it once more so one test's pending debounce cannot swallow the next test's
 * taps.
 */
package com.galbeza.zhihuioa.message;

import static com.galbeza.zhihuioa.message.ChatTest.openChat;
import static com.galbeza.zhihuioa.message.MessageTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatGroupMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.GroupUserActivity;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity;
import com.galbeza.zhihuioa.ui.activity.message.ModifyGroupMsgActivity;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import oaserver.ContactStore;
import oaserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A chat's settings: a friend's, a group's, its members, its name and notice, inviting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ChatSettingsTest {

    /** Lets the clicks' debouncer (posted to the main looper) run, so the next test's taps are not swallowed. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Store store() {
        return TestServer.get().store();
    }

    static ContactStore contacts() {
        return ContactStore.of(store());
    }

    /** A group made by a user (the owner first), with a first message from the owner. */
    static Store.Group group(String name, int... members) {
        // Groups are written straight into the store; every group these tests make gets type 3 and
        // the same creation time.
        Store.Group g = new Store.Group();
        g.type = 3;
        g.name = name;
        g.description = "";
        // The owner is the first id given, and the owner is also added to the member list like
        // everyone else, so callers list the owner first.
        g.createUserId = members[0];
        g.createTime = "2024-03-01 09:00:00";
        for (int m : members) {
            g.userIds.add(m);
        }
        store().addGroup(g);
        // The first message's text is the group name plus a fixed suffix, which groupSettings()
        // later uses to find the chat; groups need distinct names so that lookup matches a single
        // chat.
        store().addChatRecord(2, 1, name + " 开会了", members[0], 0, g.id, null);
        return g;
    }

    /** Taps "more" on the open chat and opens the settings screen it starts. */
    static <T extends Activity> T more(Activity chat, Class<T> type) {
        // On chat screens the more button has the id linear_search; the started intent is checked
        // to be of the wanted class before the screen is built.
        tap(chat, R.id.linear_search);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the newest AlertDialog, then idles the looper so the confirmed
     * action can post its work.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the looper run (the clicks' debouncer re-arms there). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the group's settings from its chat; waits until they are shown. */
    static ChatGroupMessageActivity groupSettings(String user, String password, Store.Group g) {
        Activity chat = openChat(user, password, g.name + " 开会了");
        ChatGroupMessageActivity settings = more(chat, ChatGroupMessageActivity.class);
        // The screen fills the group name from the server after setup, so the test waits for it
        // before handing the screen on.
        TestServer.waitFor(() -> text(settings, R.id.tv_group_name).equals(g.name));
        return settings;
    }

    @Test
    public void friendSettingsPinMuteClearAndDeleteTheFriend() {
        // Makes users 5 and 3 friends and pins their chat, so the settings open with the top
        // switch on; the chat record gives the logged-in user 5 a chat to open by its text.
        contacts().makeFriends(5, 3, "同公司", null);
        contacts().setChatSetting(5, 3, 0, 1, true);
        Store.ChatRecord r = store().addChatRecord(1, 1, "B7 周末加班吗", 3, 5, 0, null);
        Activity chat = openChat("liuyang", "ly123456", "B7 周末加班吗");
        ChatMessageActivity settings = more(chat, ChatMessageActivity.class);
        assertEquals("王强", text(settings, R.id.new_friend));
        // The switch state comes from the server after setup, so the test waits for it to become
        // checked.
        TestServer.waitFor(() -> ((android.widget.Switch) settings.findViewById(R.id.switch_chat_top)).isChecked());

        // Mute is turned on and pin turned off; one wait checks both flags in the store, since the
        // two requests can finish in either order.
        tap(settings, R.id.linear_message_free);
        tap(settings, R.id.linear_chat_top);
        TestServer.waitFor(() -> contacts().chatSetting(5, 3, 0).isNotDisturb && !contacts().chatSetting(5, 3, 0).isTop);

        tap(settings, R.id.linear_clear_chat_record);
        confirm();
        // Clearing stores the highest cleared record id, which must reach the id of the seeded
        // record.
        TestServer.waitFor(() -> store().chatClearedUpTo(5, 3, 0) >= r.id);

        tap(settings, R.id.tv_dissolve_the_group);
        confirm();
        TestServer.waitFor(settings::isFinishing);
        assertFalse(contacts().areFriends(5, 3));
        // The settings screen finishes with RESULT_OK; handing that result to the chat, which
        // started it for a result, makes the chat finish too.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aReportNeedsAReason() {
        store().addChatRecord(1, 1, "B7 这是广告", 4, 1, 0, null);
        ChatMessageActivity settings = more(openChat("admin", "admin123", "B7 这是广告"), ChatMessageActivity.class);
        int before = contacts().reports().size();
        // Report flow: an empty reason is refused with a toast and the dialog stays open; a second
        // confirm with a reason adds a report.
        tap(settings, R.id.linear_report);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm here is a view inside the dialog's own layout, not the AlertDialog positive
        // button that confirm() clicks.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_reason)).setText("发送广告");
        dialog.findViewById(R.id.tv_sure).performClick();
        TestServer.waitFor(() -> contacts().reports().size() > before);
        // The new report is taken to be the last in the list; its user, target, type and reason
        // are compared as one list.
        ContactStore.Report report = contacts().reports().get(contacts().reports().size() - 1);
        assertEquals(Arrays.asList(1, 4, 1, "发送广告"), Arrays.asList(report.userId, report.serviceId, report.type, report.content));
    }

    @Test
    public void aChosenChatBackgroundLeavesNoLoadingDialogOpen() throws Exception {
        store().addChatRecord(1, 1, "背景 你好", 4, 1, 0, null);
        ChatMessageActivity settings = more(openChat("admin", "admin123", "背景 你好"), ChatMessageActivity.class);
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(settings, R.id.linear_set_chat_background);
        ((ViewGroup) shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(settings);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(settings.getCacheDir(), "bg.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picked image comes back as a file URI, after which the screen starts a crop for a
        // result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns with no data; even so, the newest dialog must not be left showing.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupSettingsShowTheGroupAndLetTheOwnerMuteClearAndDissolveIt() {
        // User 3 owns the group, so the button offers to dissolve it and the count covers all
        // three ids.
        Store.Group g = group("B8 项目组", 3, 1, 5);
        ChatGroupMessageActivity settings = groupSettings("wangqiang", "wq123456", g);
        assertEquals("共3人", text(settings, R.id.tv_group_num));
        assertEquals("解散该群", text(settings, R.id.tv_dissolve_the_group));

        tap(settings, R.id.linear_message_free);
        TestServer.waitFor(() -> contacts().chatSetting(3, 0, g.id).isNotDisturb);
        tap(settings, R.id.linear_clear_chat_record);
        confirm();
        // The group's record id is not kept, so any cleared id above zero shows the clear reached
        // the store.
        TestServer.waitFor(() -> store().chatClearedUpTo(3, 0, g.id) > 0);

        tap(settings, R.id.tv_dissolve_the_group);
        confirm();
        TestServer.waitFor(settings::isFinishing);
        // Dissolving removes the group from the store and finishes the screen with RESULT_OK.
        assertNull(store().group(g.id));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void aMemberLeavesTheGroupWhichStays() {
        // User 4 is a member but not the owner, so the same button offers to leave, and leaving
        // keeps the group with its other two members in order.
        Store.Group g = group("B8 读书会", 1, 2, 4);
        ChatGroupMessageActivity settings = groupSettings("zhaomin", "zm123456", g);
        assertEquals("退出该群", text(settings, R.id.tv_dissolve_the_group));
        tap(settings, R.id.tv_dissolve_the_group);
        confirm();
        TestServer.waitFor(settings::isFinishing);
        assertEquals(Arrays.asList(1, 2), store().groupMembers(g.id));
    }

    @Test
    public void theCompanyGroupCanNeitherBeLeftNorRenamedNorGrown() {
        // Group 1 already exists in the seeded store; a record is added so that its chat can be
        // opened by text.
        store().addChatRecord(2, 1, "全员群 开会了", 1, 0, 1, null);
        Store.Group company = store().group(1);
        ChatGroupMessageActivity settings = groupSettings("liuyang", "ly123456", company);
        assertFalse(settings.findViewById(R.id.tv_dissolve_the_group).isShown());
        assertFalse(settings.findViewById(R.id.img_add_person).isShown());
        // Earlier started intents are cleared, so the null check below sees only what the rename
        // row started, which must be nothing.
        shadowOf(settings).clearNextStartedActivities();
        tap(settings, R.id.linear_group_name);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aMessageToAGroupIHaveLeftClosesTheChat() {
        Store.Group g = group("B4 临时群", 1, 5);
        Activity chat = openChat("liuyang", "ly123456", g.name + " 开会了");
        synchronized (store()) {
            // User 5 is removed from the group while the chat is open, under the store's lock, so
            // the next send comes from someone no longer in the group.
            g.userIds.remove(Integer.valueOf(5));
        }
        ((EditText) chat.findViewById(R.id.activity_constract_chat_msg_et)).setText("B4 还在吗");
        tap(chat, R.id.activity_constract_chat_send_btn);
        // ChatTest.run waits until an AlertDialog is showing; confirming it must finish the chat
        // with RESULT_OK.
        ChatTest.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    }

    /** Taps a row of the group settings and opens the screen it starts for a result. */
    static <T extends Activity> T open(Activity from, int rowId, Class<T> type) {
        tap(from, rowId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Consumes the caller's next entry started for a result, so calls must follow the order in
        // which the screens were started.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An EasyRecyclerView is unwrapped to its inner RecyclerView, and any other view is cast as
     * is.
     */
    static RecyclerView rows(Activity a) {
        View v = a.findViewById(R.id.recyclerView);
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    @Test
    public void theOwnerSeesTheMembersAndRemovesOne() {
        Store.Group g = group("B9 攻关组", 3, 2, 5);
        ChatGroupMessageActivity settings = groupSettings("wangqiang", "wq123456", g);
        GroupUserActivity members = open(settings, R.id.linear_user_count, GroupUserActivity.class);
        RecyclerView list = rows(members);
        TestServer.waitFor(() -> row(list, "刘洋") != null);
        assertTrue(row(list, "王强（群主）") != null && row(list, "李娜") != null);
        // The owner's own row shows no select control, so the owner cannot remove themself.
        assertFalse(row(list, "王强（群主）").findViewById(R.id.img_select).isShown());

        // Selecting one member puts the selected count into the delete button's label.
        row(list, "刘洋").findViewById(R.id.img_select).performClick();
        assertEquals("移除（1）", text(members, R.id.tv_delete));
        tap(members, R.id.tv_delete);
        confirm();
        TestServer.waitFor(() -> row(list, "刘洋") == null);
        // The removed member leaves the store; the remaining members keep their order.
        assertEquals(Arrays.asList(3, 2), store().groupMembers(g.id));
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void aMemberSeesTheMembersButCannotRemoveAny() {
        Store.Group g = group("B9 兴趣组", 1, 4, 5);
        GroupUserActivity members = open(groupSettings("zhaomin", "zm123456", g), R.id.linear_user_count, GroupUserActivity.class);
        RecyclerView list = rows(members);
        TestServer.waitFor(() -> row(list, "刘洋") != null);
        // For a member, the delete bar and every row's select control stay hidden.
        assertFalse(members.findViewById(R.id.linear_delete).isShown());
        assertFalse(row(list, "刘洋").findViewById(R.id.img_select).isShown());
    }

    @Test
    public void theOwnerRenamesTheGroupAndSetsItsNoticeAndMyNickname() {
        Store.Group g = group("B10 旧名", 5, 1);
        ChatGroupMessageActivity settings = groupSettings("liuyang", "ly123456", g);
        // All three rows open the same edit screen; after each save, the result is handed back and
        // the matching label must show the typed text.
        String[] typed = {"B10 市场冲刺组", "本周五前提交方案", "小刘"};
        int[] rows = {R.id.linear_group_name, R.id.linear_group_announce, R.id.linear_my_nickname};
        int[] labels = {R.id.tv_group_name, R.id.tv_group_announce_1, R.id.tv_my_nickname};
        for (int i = 0; i < 3; i++) {
            ModifyGroupMsgActivity edit = open(settings, rows[i], ModifyGroupMsgActivity.class);
            ((EditText) edit.findViewById(R.id.et_content)).setText(typed[i]);
            tap(edit, R.id.tv_save);
            TestServer.waitFor(edit::isFinishing);
            returnTo(settings, edit);
            assertEquals(typed[i], text(settings, labels[i]));
        }
        // Name and notice are stored on the group object, the nickname on user 5's membership.
        assertEquals(Arrays.asList("B10 市场冲刺组", "本周五前提交方案", "小刘"),
                Arrays.asList(g.name, g.description, contacts().member(g.id, 5).nickName));
    }

    @Test
    public void anEmptyGroupNameIsNotSavedAndOnlyTheOwnerMayRename() {
        Store.Group g = group("B10 不改名", 2, 4);
        ChatGroupMessageActivity settings = groupSettings("lina", "lina123", g);
        ModifyGroupMsgActivity edit = open(settings, R.id.linear_group_name, ModifyGroupMsgActivity.class);
        // The edit screen opens filled with the current name.
        assertEquals("B10 不改名", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("  ");
        // A name made only of spaces is refused with a toast; the screen stays open and the group
        // keeps its name.
        tap(edit, R.id.tv_save);
        assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("B10 不改名", g.name);

        // The same group seen by user 4, a member: tapping the name row starts nothing.
        ChatGroupMessageActivity asMember = groupSettings("zhaomin", "zm123456", g);
        shadowOf(asMember).clearNextStartedActivities();
        tap(asMember, R.id.linear_group_name);
        assertNull(shadowOf(asMember).getNextStartedActivity());
    }

    @Test
    public void aMemberInvitesAColleaguePickedFromTheOrganisation() {
        Store.Group g = group("B11 新项目", 1, 3);
        ChatGroupMessageActivity settings = groupSettings("wangqiang", "wq123456", g);
        CreateGroupActivity invite = open(settings, R.id.img_add_person, CreateGroupActivity.class);
        // Lets the invite screen finish its first load before the organisation picker is opened
        // from it.
        TestServer.waitFor(() -> true);
        InviteGroupPersonActivity picker = open(invite, R.id.organization, InviteGroupPersonActivity.class);
        RecyclerView list = rows(picker);
        // The department row must be opened first, because the people in it are only listed after
        // it is tapped.
        TestServer.waitFor(() -> row(list, "市场部") != null);
        row(list, "市场部").performClick();
        TestServer.waitFor(() -> row(list, "刘洋") != null);
        row(list, "刘洋").findViewById(R.id.linear_person_check).performClick();
        // Checking one person who is not yet a member puts one into the picker's count.
        assertEquals("1人", text(picker, R.id.tv_select_num));
        tap(picker, R.id.tv_sure);
        returnTo(invite, picker);

        tap(invite, R.id.tv_create_group);
        TestServer.waitFor(invite::isFinishing);
        // Confirming adds the picked user 5 after the existing members, in that order.
        assertEquals(Arrays.asList(1, 3, 5), store().groupMembers(g.id));
        returnTo(settings, invite);
        // The member count updates only after the invite result is handed back to the settings
        // screen.
        TestServer.waitFor(() -> text(settings, R.id.tv_group_num).equals("共3人"));
    }

    @Test
    public void peopleAlreadyInTheGroupCannotBePickedAgain() {
        Store.Group g = group("B11 老成员", 1, 5);
        CreateGroupActivity invite = open(groupSettings("admin", "admin123", g), R.id.img_add_person, CreateGroupActivity.class);
        TestServer.waitFor(() -> true);
        InviteGroupPersonActivity picker = open(invite, R.id.organization, InviteGroupPersonActivity.class);
        RecyclerView list = rows(picker);
        TestServer.waitFor(() -> row(list, "市场部") != null);
        row(list, "市场部").performClick();
        TestServer.waitFor(() -> row(list, "刘洋") != null);
        row(list, "刘洋").findViewById(R.id.linear_person_check).performClick();
        // User 5 is already a member, so checking that row leaves the count at zero.
        assertEquals("0人", text(picker, R.id.tv_select_num));
    }
}
