/*
 * Drives the messages tab under Robolectric against TestServer. Each test seeds chat records or
 * notifications into the server's store, logs in and opens the tab through messageTab, then waits
 * for rows to show up in the tab's lists by their text. It then checks what a click starts, or
 * what a long press and confirm change on the server. The helpers walk fragment managers and view
 * trees rather than adapters, so a row counts only while it is laid out and shown. Loads and
 * socket deliveries arrive asynchronously, so every check on a list goes through
 * TestServer.waitFor.
 */
package com.galbeza.zhihuioa.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment;
import com.galbeza.zhihuioa.ui.activity.message.MessageNotifyActivity;
import com.galbeza.zhihuioa.ui.fragment.MessageNewsFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageNotifyFragment;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import oaserver.ContactStore;
import oaserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab: recent conversations, deleting one, system notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MessageTabTest {

    /** Lets the clicks' debouncer (posted to the main looper) run, so the next test's taps are not swallowed. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens the main screen on its messages tab. */
    static MessageFragment messageTab(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap is what puts a MessageFragment among the activity's fragments; without it the
        // loop below finds none and throws.
        main.findViewById(R.id.layout_msg).performClick();
        // Its condition always holds, so the call is there for the pending work it lets run, not
        // for the check.
        TestServer.waitFor(() -> true);
        // The first MessageFragment is returned, in the order the fragment manager lists its
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    /**
     * Returns the first fragment of the type held by the parent's child fragment manager. If there
     * is none it throws an AssertionError naming the type, so a missing sub-page fails at once
     * rather than as a later null pointer.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of every TextView shown under a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown needs the view and all its ancestors to be visible and attached, so hidden
        // labels inside a row never match.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        // Depth-first, so a view's own text comes before those of its descendants; an empty group
        // adds nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has currently laid out are searched, so a row scrolled off
        // screen gives null like a missing one. The 1500dp-high screen from @Config lets more rows
        // be laid out. The match is exact equality with one TextView's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null rather than an exception, so callers can wait both for a row to appear and for it
        // to disappear.
        return null;
    }

    /**
     * The fragment's view must already exist; the EasyRecyclerView wrapper is unwrapped to its
     * inner RecyclerView.
     */
    static RecyclerView list(Fragment f) {
        return ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
    }

    @Test
    public void recentConversationsShowTheLastMessageAndOpenTheChat() {
        Store store = TestServer.get().store();
        // Stored before logging in, so only the first load of the list can bring this record in.
        store.addChatRecord(1, 1, "B1 周报今晚发你", 2, 5, 0, null);
        MessageNewsFragment news = child(messageTab("liuyang", "ly123456"), MessageNewsFragment.class);
        RecyclerView list = list(news);
        TestServer.waitFor(() -> row(list, "B1 周报今晚发你") != null);
        View row = row(list, "B1 周报今晚发你");
        assertTrue(texts(row).contains("李娜"));
        // a new message shows at once, before any chat was opened
        TestServer.waitFor(() -> TestServer.get().chatRelay().socketCount(5) > 0);
        // addChatRecord returns the stored record, which is handed straight to the relay under the
        // same id.
        TestServer.get().chatRelay().deliver(5, store.addChatRecord(1, 1, "B1 样品已寄出", 3, 5, 0, null));
        TestServer.waitFor(() -> row(list, "B1 样品已寄出") != null);
        // Looked up again because the list's child views may have been rebound after the new
        // message, which would leave the earlier reference stale.
        row = row(list, "B1 周报今晚发你");

        row.performClick();
        // getNextStartedActivity takes the intent the click started off the queue, so it can be
        // read only once.
        Intent chat = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(ContactMerchantActivity.class.getName(), chat.getComponent().getClassName());
        // An absent int extra would read as the default 0, so each check needs the extra to really
        // be there.
        assertEquals(2, chat.getIntExtra("id", 0));
        assertEquals(1, chat.getIntExtra("type", 0));
        assertEquals("李娜", chat.getStringExtra("name"));
    }

    /**
     * Checks that confirming deletes the conversation that was long-pressed, even though another
     * conversation's message reorders the list while the dialog is open.
     */
    @Test
    public void longPressDeletesAConversationForMeOnly() {
        Store store = TestServer.get().store();
        Store.ChatRecord r = store.addChatRecord(1, 1, "B2 明天的会取消了", 4, 2, 0, null);
        MessageNewsFragment news = child(messageTab("lina", "lina123"), MessageNewsFragment.class);
        RecyclerView list = list(news);
        TestServer.waitFor(() -> row(list, "B2 明天的会取消了") != null);

        row(list, "B2 明天的会取消了").performLongClick();
        // a message from 王强 moves his conversation above the chosen one before 确定 is tapped
        TestServer.waitFor(() -> TestServer.get().chatRelay().socketCount(2) > 0);
        TestServer.get().chatRelay().deliver(2, store.addChatRecord(1, 1, "B2 收到", 3, 2, 0, null));
        TestServer.waitFor(() -> row(list, "B2 收到") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the row is gone, only the first argument set records a clear at or beyond the
        // deleted record's id. The swapped pair and the third set checked stay at 0.
        TestServer.waitFor(() -> row(list, "B2 明天的会取消了") == null);
        assertTrue(store.chatClearedUpTo(2, 4, 0) >= r.id);
        assertEquals(0, store.chatClearedUpTo(4, 2, 0));
        assertEquals(0, store.chatClearedUpTo(2, 3, 0));
    }

    /**
     * The detail screen is built from the very intent the row click started, so it gets exactly
     * the extras the list sent.
     */
    @Test
    public void aNotificationCategoryOpensItsListAndIsThenRead() {
        ContactStore cs = ContactStore.of(TestServer.get().store());
        cs.notify(4, 7, 0, 1, "任务通知", "B3 请更新任务进度");
        MessageFragment tab = messageTab("zhaomin", "zm123456");
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        MessageNotifyFragment notify = child(tab, MessageNotifyFragment.class);
        // This list is looked up as a plain RecyclerView, unlike list(), which unwraps an
        // EasyRecyclerView.
        RecyclerView list = notify.getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> row(list, "B3 请更新任务进度") != null);
        assertTrue(texts(row(list, "B3 请更新任务进度")).contains("任务通知"));

        row(list, "B3 请更新任务进度").performClick();
        Intent open = shadowOf(notify.getActivity()).getNextStartedActivity();
        assertEquals(MessageNotifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("type", 0));
        // A positive unread count goes along with the open; the loop at the end then checks that
        // the same notifications are all read.
        assertTrue(open.getIntExtra("notReadCount", 0) > 0);

        Activity detail = Robolectric.buildActivity(MessageNotifyActivity.class, open).setup().get();
        RecyclerView items = ((EasyRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        TestServer.waitFor(() -> row(items, "B3 请更新任务进度") != null);
        // The detail's result code turning RESULT_OK is the signal waited on before the store is
        // read.
        TestServer.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        // An empty category would pass this loop with no check at all; the row wait above is what
        // shows there was one.
        for (ContactStore.Notification n : cs.notificationsOf(4, 7)) {
            assertTrue(n.isRead);
        }
    }

    @Test
    public void longPressDeletesANotificationCategory() {
        ContactStore cs = ContactStore.of(TestServer.get().store());
        cs.notify(5, 8, 0, 1, "变更通知", "B3 办公地点变更");
        MessageFragment tab = messageTab("liuyang", "ly123456");
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView list = child(tab, MessageNotifyFragment.class).getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> row(list, "B3 办公地点变更") != null);

        row(list, "B3 办公地点变更").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> row(list, "B3 办公地点变更") == null);
        // The delete is scoped by the second argument: category 8 is emptied while category 1
        // under the same first argument keeps its entries.
        assertTrue(cs.notificationsOf(5, 8).isEmpty());
        assertFalse(cs.notificationsOf(5, 1).isEmpty());
    }
}
