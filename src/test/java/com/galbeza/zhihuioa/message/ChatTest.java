/*
 * Drives the chat screen end to end under Robolectric against the test server. Each test seeds a
 * chat record in the server's store, connects the other user to the relay as a Peer, logs in and
 * opens the conversation through openChat, then acts on the screen. It then checks what the peer
 * receives, what the message list shows and what the store holds. Both the screen and the relay
 * answer on other threads, so run pumps the main looper until a condition holds, and the @After
 * hook drains the looper before the next test. OnePicture and picture supply a fake media store
 * and image files for the album and camera tests.
 */
package com.galbeza.zhihuioa.message;

import static com.galbeza.zhihuioa.message.MessageTabTest.child;
import static com.galbeza.zhihuioa.message.MessageTabTest.list;
import static com.galbeza.zhihuioa.message.MessageTabTest.messageTab;
import static com.galbeza.zhihuioa.message.MessageTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.album.SelectImageActivity;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.liaotian.web.WebSocketUtils;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.fragment.MessageNewsFragment;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;
import oaserver.Store;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/** Chatting through the relay, with voice and pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ChatTest {

    /** Lets the clicks' debouncer (posted to the main looper) run, so the next test's taps are not swallowed. */
    @After
    public void settle() {
        // idle runs only the tasks already due at the looper's current clock time; it does not
        // advance that clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock (the screen posts delayed work) until the condition holds. */
    static void run(BooleanSupplier done) {
        // A wall-clock deadline of ten seconds, separate from the looper's clock, because idleFor
        // advances only the looper's clock while the relay and server run on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the looper clock 100 ms forward and runs what falls due, so delayed
            // posts fire; for example, a post delayed 500 ms runs by the fifth round. The 20 ms
            // real sleep then gives socket threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The other user: a plain client of the chat relay. */
    static final class Peer extends WebSocketClient {
        /**
         * Filled by onMessage on the socket's own thread; the blocking queue lets the test thread
         * poll or take from it without extra locking. Some tests take from it directly when the
         * first frame must be theirs.
         */
        final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

        Peer(int userId) throws Exception {
            // The userId query parameter identifies this client to the relay, so frames addressed
            // to that id arrive here.
            super(new URI("ws://" + OaServer.HOST + ":" + OaServer.CHAT_PORT + "/ws?userId=" + userId));
            // Fails unless the handshake completes within five seconds, so the peer is connected
            // before the screen sends anything.
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
        }

        /** The next message the relay passes on (action 2) whose content is the text. */
        JsonObject awaitMessage(String text) throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // Frames that do not match are removed from the queue and not put back, so a call
                // consumes everything it skips over.
                JsonObject m = received.poll(100, TimeUnit.MILLISECONDS);
                // Every frame polled here must carry an action field, or getAsInt throws.
                if (m != null && m.get("action").getAsInt() == 2 && text.equals(m.get("msgContent").getAsString())) {
                    return m;
                }
            }
            throw new AssertionError("no message " + text);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Parses each text frame into a JSON object and queues it for the test thread.
            received.add(new JsonParser().parse(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** Logs in, taps the conversation that shows the text and opens the chat screen it starts. */
    static Activity openChat(String user, String password, String lastMessage) {
        // Uses the helpers shared from MessageTabTest to reach the message fragment of the tab
        // opened for this account.
        MessageNewsFragment news = child(messageTab(user, password), MessageNewsFragment.class);
        RecyclerView rows = list(news);
        // The list fills from the server asynchronously, so it waits for a row showing the text
        // before clicking it.
        TestServer.waitFor(() -> row(rows, lastMessage) != null);
        row(rows, lastMessage).performClick();
        // In Robolectric the click only records the intent; the chat activity is then built from
        // that same intent so it gets the extras the list put in.
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(ContactMerchantActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its own loading and
        // connections start here.
        return Robolectric.buildActivity(ContactMerchantActivity.class, intent).setup().get();
    }

    /** Whether the chat list holds a message with the text. */
    static boolean shows(Activity chat, String text) {
        return message(chat, text) != null;
    }

    static MessageItem message(Activity chat, String text) {
        ListView list = chat.findViewById(R.id.activity_constract_chat_msg_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Matches either getContent or getMsgContent, because the tests look up both typed
            // text and uploaded file paths; the first match from the top wins, and null means
            // none.
            if (o instanceof MessageItem && (text.equals(((MessageItem) o).getContent()) || text.equals(((MessageItem) o).getMsgContent()))) {
                return (MessageItem) o;
            }
        }
        return null;
    }

    @Test
    public void aTextWithAFaceGoesToTheOtherSideThroughTheRelayAndTheirAnswerAppears() throws Exception {
        Store store = TestServer.get().store();
        // Seeds the conversation that the list will show for the account; its text is what
        // openChat then looks for.
        store.addChatRecord(1, 1, "B4 在吗？", 3, 2, 0, null);
        Peer wang = new Peer(3);
        try {
            Activity chat = openChat("lina", "lina123", "B4 在吗？");
            run(() -> shows(chat, "B4 在吗？"));

            EditText input = chat.findViewById(R.id.activity_constract_chat_msg_et);
            input.setText("B4 在，请讲");
            // Puts the caret at the end so the face chosen below lands after the text, as the
            // pattern check expects.
            input.setSelection(input.length());
            // the face icon of the input bar is hidden by the screen; its panel opens on its own tab
            chat.findViewById(R.id.activity_constract_chat_weixiao_img).performClick();
            // The face grid exists only after the panel opens, so it is looked up once it is
            // found.
            run(() -> chat.findViewById(R.id.face_fragment_gridView) != null);
            GridView faces = chat.findViewById(R.id.face_fragment_gridView);
            // Picks the first face; the assertion below requires the text to end with a bracketed
            // code.
            faces.performItemClick(faces.getChildAt(0), 0, 0);
            String typed = input.getText().toString();
            assertTrue(typed.matches("B4 在，请讲\\[.+]"));
            chat.findViewById(R.id.activity_constract_chat_send_btn).performClick();
            // Waits for the relay to pass the exact typed string, face code included, to user 3.
            JsonObject got = wang.awaitMessage(typed);
            assertEquals(2, got.get("senderId").getAsInt());
            assertEquals(3, got.get("receiverId").getAsInt());
            // Waits until the listed item reports isSendSuccess, not just until it appears.
            run(() -> shows(chat, typed) && message(chat, typed).isSendSuccess());

            // Sends as user 3 to user 2 in the same JSON shape the relay delivered above.
            wang.send("{\"action\":2,\"msgType\":1,\"contentType\":1,\"msgContent\":\"B4 下午三点开会\","
                    + "\"senderId\":3,\"receiverId\":2,\"uuId\":\"b4-peer\"}");
            run(() -> shows(chat, "B4 下午三点开会"));
            // Takes the last record of the private chat between 2 and 3, the answer just relayed,
            // then waits for the store to mark it read by user 2 while the chat is open.
            Store.ChatRecord answer = store.privateChat(2, 3).get(store.privateChat(2, 3).size() - 1);
            run(() -> store.isRead(answer, 2));
        } finally {
            wang.closeBlocking();
        }
    }

    /** A third person's message stays out of the open chat, unread, and waits in its own conversation. */
    @Test
    public void aThirdPersonsMessageStaysOutOfTheOpenChat() throws Exception {
        Store store = TestServer.get().store();
        store.addChatRecord(1, 1, "B4 测试环境好了吗", 3, 4, 0, null);
        Peer wang = new Peer(3);
        Peer liu = new Peer(5);
        try {
            Activity chat = openChat("zhaomin", "zm123456", "B4 测试环境好了吗");
            run(() -> shows(chat, "B4 测试环境好了吗"));
            // Liu, user 5, writes to user 4, who has the chat with user 3 open.
            liu.send("{\"action\":2,\"msgType\":1,\"contentType\":1,\"msgContent\":\"B4 报价单发你了\",\"senderId\":5,\"receiverId\":4}");
            // Waits for the relay to answer liu with an action 5 frame before wang writes, so
            // liu's message has been handled first.
            run(() -> liu.received.stream().anyMatch(m -> m.get("action").getAsInt() == 5));
            wang.send("{\"action\":2,\"msgType\":1,\"contentType\":1,\"msgContent\":\"B4 好了\",\"senderId\":3,\"receiverId\":4}");
            run(() -> shows(chat, "B4 好了"));
            // Checked only after wang's later message appears, so the screen has had time to show
            // liu's message and did not.
            assertFalse(shows(chat, "B4 报价单发你了"));
            List<Store.ChatRecord> fromLiu = store.privateChat(4, 5);
            // The store still holds liu's last message as unread by user 4.
            assertFalse(store.isRead(fromLiu.get(fromLiu.size() - 1), 4));

            // Logs in again and opens the conversation with liu from the list, while the first
            // chat stays alive.
            Activity other = openChat("zhaomin", "zm123456", "B4 报价单发你了");
            run(() -> shows(other, "B4 报价单发你了"));
            // the first chat, under the second, still shows what is sent from it
            EditText input = chat.findViewById(R.id.activity_constract_chat_msg_et);
            input.setText("B4 收到");
            chat.findViewById(R.id.activity_constract_chat_send_btn).performClick();
            // Confirms the send travelled through the relay to user 3 before checking the first
            // screen's own list.
            wang.awaitMessage("B4 收到");
            run(() -> shows(chat, "B4 收到"));
        } finally {
            wang.closeBlocking();
            liu.closeBlocking();
        }
    }

    /** The screen's second socket (WebSocketUtils) asks for unread messages once it is connected. */
    @Test
    public void theUnreadMessagesRequestRunsOnceTheSecondSocketIsConnected() throws Exception {
        TestServer.get().store().addChatRecord(1, 1, "B4 周会改到周四", 5, 4, 0, null);
        // Collects exceptions that end any thread, including the screen's background threads, so
        // the test can assert that none died.
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is global to the JVM, so it is replaced only for this test and
        // restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            openChat("zhaomin", "zm123456", "B4 周会改到周四");
            // Waits for both the connect state and the log entry starting with the ---2-- marker,
            // in whichever order they come.
            run(() -> WebSocketUtils.getConnectState() == 2 && ShadowLog.getLogsForTag("聊天").stream()
                    .anyMatch(l -> l.msg.startsWith("--获取未读消息---2--")));
            // Then waits until no thread of the class named UpGetNotReadMsgThread is alive, so the
            // log count below is final.
            run(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getClass().getSimpleName().equals("UpGetNotReadMsgThread")));
            // Exactly one entry with the ---1-- marker, so the request ran once.
            assertEquals(1, ShadowLog.getLogsForTag("聊天").stream().filter(l -> l.msg.startsWith("--获取未读消息---1--")).count());
            assertEquals(Collections.emptyList(), died);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Presses the voice button for the given time, as a finger does. */
    static void holdVoiceButton(Activity chat, long millis) throws InterruptedException {
        View button = chat.findViewById(R.id.activity_constract_chat_tv_chatmain_press_voice);
        // Sleeps in real time between down and up, so the press lasts about the given millis for a
        // recorder running on the wall clock; the event times carry the same span.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void allowRecording() {
        // Grants microphone, storage and camera together; each voice and picture test calls this
        // before opening the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Test
    public void aRecordedVoiceIsUploadedAndSentThroughTheRelay() throws Exception {
        Store store = TestServer.get().store();
        store.addChatRecord(1, 1, "B5 发个语音吧", 3, 1, 0, null);
        allowRecording();
        Peer wang = new Peer(3);
        try {
            Activity chat = openChat("admin", "admin123", "B5 发个语音吧");
            // Switches the input bar to voice mode, which shows the press-to-talk button checked
            // next.
            chat.findViewById(R.id.activity_constract_chat_voice_img).performClick();
            assertTrue(chat.findViewById(R.id.activity_constract_chat_tv_chatmain_press_voice).isShown());
            // 1300 ms is longer than the one second under which the short-voice test expects
            // nothing to be sent.
            holdVoiceButton(chat, 1300);
            run(() -> !wang.received.isEmpty());
            // take does not block, because the queue was just seen non-empty; the first frame to
            // user 3 must be the voice message.
            JsonObject got = wang.received.take();
            assertEquals(4, got.get("contentType").getAsInt());
            assertEquals(1, got.get("senderId").getAsInt());
            String path = got.get("msgContent").getAsString();
            // msgContent carries the path of a file the store received by upload, not the audio
            // itself.
            assertTrue(path, store.file(path) != null && path.endsWith(".amr"));
            run(() -> shows(chat, path));
            // The recording popup must be hidden again after release.
            assertFalse(chat.findViewById(R.id.activity_constract_chat_rcChat_popup).isShown());
        } finally {
            wang.closeBlocking();
        }
    }

    @Test
    public void aVoiceShorterThanASecondIsNeitherUploadedNorKept() throws Exception {
        Store store = TestServer.get().store();
        store.addChatRecord(1, 1, "B5 说一句就行", 3, 5, 0, null);
        allowRecording();
        Activity chat = openChat("liuyang", "ly123456", "B5 说一句就行");
        // The directory where recordings for user 5 are written; it is checked below for leftover
        // .amr files.
        File dir = new File(FileUtil.getRecentChatChatPath("5", "5"));
        // Count of stored uploads before the press, to compare afterwards.
        int files = store.files().size();
        chat.findViewById(R.id.activity_constract_chat_voice_img).performClick();
        holdVoiceButton(chat, 200);
        // Advances the looper clock a second so any delayed handling of the release runs, then
        // sleeps so an upload thread, if one started, would have reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        assertEquals(files, store.files().size());
        // The directory must exist, since listFiles gives null otherwise.
        assertEquals(0, dir.listFiles((d, name) -> name.endsWith(".amr")).length);
    }

    /** The phone's media store as the album screen reads it: one picture. */
    public static final class OnePicture extends ContentProvider {
        /**
         * Static so the test can set the file before registering the provider; query returns it on
         * every call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The three values fill the caller's projection in order: path, file name and time in
            // seconds. The album screen must therefore ask for exactly those three columns in that
            // order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path, new File(path).getName(), System.currentTimeMillis() / 1000});
            return c;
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

    static File picture(String name) throws Exception {
        // Written under the app's external pictures directory; a blank 40 by 30 bitmap is enough
        // for a decodable PNG.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void aPictureFromTheAlbumIsSentAndOpensFullSize() throws Exception {
        Store store = TestServer.get().store();
        store.addChatRecord(1, 1, "B6 发张照片看看", 2, 3, 0, null);
        allowRecording();
        OnePicture.path = picture("b6-album.png").getAbsolutePath();
        // Puts OnePicture under the media store authority in Robolectric's resolver, so the album
        // screen's query reaches it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OnePicture());
        Peer lina = new Peer(2);
        try {
            Activity chat = openChat("wangqiang", "wq123456", "B6 发张照片看看");
            chat.findViewById(R.id.activity_constract_chat_add_img).performClick();
            assertTrue(chat.findViewById(R.id.activity_constract_chat_tv_chatmain_affix_album).isShown());
            chat.findViewById(R.id.activity_constract_chat_tv_chatmain_affix_album).performClick();
            Intent pick = shadowOf(chat).getNextStartedActivity();
            assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());

            // Built from the recorded intent, like the chat, so it gets the extras the chat
            // passed.
            Activity album = Robolectric.buildActivity(SelectImageActivity.class, pick).setup().get();
            RecyclerView grid = album.findViewById(R.id.rv);
            // Exactly one cell: the single picture OnePicture reports.
            run(() -> grid.getChildCount() == 1);
            grid.getChildAt(0).performClick();
            album.findViewById(R.id.tv_ok).performClick();
            assertTrue(album.isFinishing());
            // Hands the album's result intent back to the chat as the answer to its own start
            // request, as the framework would on a device.
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

            run(() -> !lina.received.isEmpty());
            JsonObject got = lina.received.take();
            assertEquals(2, got.get("contentType").getAsInt());
            String path = got.get("msgContent").getAsString();
            // The stored upload keeps the original file name at the end of its path.
            assertTrue(path, store.file(path) != null && path.endsWith("b6-album.png"));
            run(() -> shows(chat, path));

            ListView list = chat.findViewById(R.id.activity_constract_chat_msg_listView);
            int at = list.getAdapter().getCount() - 1;
            // Scans back from the last item to the one holding the path; the loop needs that item
            // present, which the wait above has already checked.
            while (list.getAdapter().getItem(at) != message(chat, path)) {
                at--;
            }
            // Builds that item's view through the adapter and taps its photo.
            list.getAdapter().getView(at, null, list).findViewById(R.id.iv_chart_item_photo).performClick();
            Intent full = shadowOf(chat).getNextStartedActivity();
            assertEquals(ImageDetailActivity.class.getName(), full.getComponent().getClassName());
            List<String> images = full.getStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST);
            // The index extra points into the path list at the tapped picture.
            assertEquals(path, images.get(full.getIntExtra(ImageDetailActivity.EXTRA_IMAGE_INDEX, -1)));
            Activity detail = Robolectric.buildActivity(ImageDetailActivity.class, full).setup().get();
            // The pager holds one page per path passed in.
            assertEquals(images.size(), ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        } finally {
            lina.closeBlocking();
        }
    }

    @Test
    public void aPhotoFromTheCameraIsSent() throws Exception {
        Store store = TestServer.get().store();
        store.addChatRecord(1, 1, "B6 拍一下现场", 2, 4, 0, null);
        allowRecording();
        // A camera activity registered for ACTION_IMAGE_CAPTURE, so the screen finds a handler for
        // its intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Peer lina = new Peer(2);
        try {
            Activity chat = openChat("zhaomin", "zm123456", "B6 拍一下现场");
            chat.findViewById(R.id.activity_constract_chat_add_img).performClick();
            chat.findViewById(R.id.activity_constract_chat_tv_chatmain_affix_take_picture).performClick();
            Intent shoot = shadowOf(chat).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
            // The screen names the output location; only its last path segment is used to place
            // the file in the app's pictures directory.
            Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File shot = new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            // Writes the photo the camera would have saved, before the result is delivered.
            try (OutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // A null data intent, since with EXTRA_OUTPUT the screen has to read the file it
            // named.
            shadowOf(chat).receiveResult(shoot, Activity.RESULT_OK, null);

            run(() -> !lina.received.isEmpty());
            JsonObject got = lina.received.take();
            assertEquals(2, got.get("contentType").getAsInt());
            assertEquals(4, got.get("senderId").getAsInt());
            // The store received non-empty bytes under the uploaded path.
            assertTrue(store.file(got.get("msgContent").getAsString()).data.length > 0);
        } finally {
            lina.closeBlocking();
        }
    }
}
