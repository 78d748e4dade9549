/*
 * Checks that the chat service started by the main screen copies chat messages into the local
 * history in two cases: a message already waiting on the server before the service connects, and
 * one pushed while it is connected. The test seeds a record in the server store and builds the
 * main activity to capture the service intent it starts. It then creates the service from that
 * same intent and polls the local history through the history helper until each text appears. The
 * service is destroyed in a finally block, so its connection ends even when an assertion fails.
 */
package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.MeetMsgChat;
import com.galbeza.zhihuioa.manager.HisDataManager;
import com.galbeza.zhihuioa.websocket.EConstants;
import com.galbeza.zhihuioa.websocket.MsgChatService;

import oaserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The background chat service: the main screen starts it, it keeps what the push socket brings. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void serviceKeepsWaitingAndNewMessagesInTheLocalHistory() {
        Shell.logIn("liuyang", "ly123456");
        Store store = Shell.store();
        // The nanosecond suffix makes the text unique, so a match in the history cannot come from
        // another record that happens to hold the same words.
        String waiting = "周五前交周报 " + System.nanoTime();
        store.addChatRecord(1, 1, waiting, 2, 5, 0, null);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The intent is taken from the application's queue of started services rather than built
        // here, so the service below runs with whatever the main screen put into it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MsgChatService.class.getName(), start.getComponent().getClassName());

        HisDataManager.resetInstance();
        ServiceController<MsgChatService> service = Robolectric.buildService(MsgChatService.class, start).create();
        try {
            // the unread message arrives on connecting
            TestServer.waitFor(() -> history("2").contains(waiting));
            // a new one arrives while connected
            String fresh = "收到请回复 " + System.nanoTime();
            // The value addChatRecord returns is handed straight to the relay, so the record
            // stored on the server is the one pushed over the open connection.
            TestServer.get().chatRelay().deliver(5, store.addChatRecord(1, 1, fresh, 2, 5, 0, null));
            TestServer.waitFor(() -> history("2").contains(fresh));
            String meetId = Shell.prefs().getString(EConstants.MEET_ID);
            // After both messages arrived, the chat-list entry for sender "2" under the stored
            // meeting id must exist and carry the sender's real name, not only the message text.
            assertEquals("李娜", HisDataManager.getInstance().isexistMeetMsgChatList(meetId, "2").getSenderName());
        } finally {
            service.destroy();
        }
    }

    /** The newest messages from the sender in the local history, as text. */
    private static String history(String senderId) {
        StringBuilder text = new StringBuilder();
        // The meeting id is read from preferences on every call, so the helper follows whatever id
        // is stored when it runs.
        String meetId = Shell.prefs().getString(EConstants.MEET_ID);
        for (MeetMsgChat m : HisDataManager.getInstance().getMeetMsgChat(meetId, senderId, 0)) {
            text.append(m.getContent()).append('\n');
        }
        // Each message ends with a newline, so callers look for one unique text with contains
        // rather than comparing the whole string.
        return text.toString();
    }
}
