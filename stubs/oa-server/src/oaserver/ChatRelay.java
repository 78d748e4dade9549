// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat socket at ws://host:8093/ws (ContactMerchantActivity / ContactPresenter).
 * The app sends JSON objects; action says what:
 * <ul>
 * <li>1, on opening a chat: {msgType, action:1, senderId, receiverId | groupId}. It tells who is on
 * this socket (the app sends no token here); the socket is bound to senderId and from then on gets
 * only the messages of that conversation (the chat screen shows whatever arrives on it).</li>
 * <li>2, a message: {msgType (1 person, 2 group), contentType (1 text, 2 picture, 4 voice),
 * msgContent, action:2, senderId, receiverId | groupId, sendHeadImage, sendName, uuId}. It is
 * recorded (chatRecord/getChatRecordList) and passed with action 2 to the receiver, or to every
 * other member of the group, on all their sockets; the sender gets {action:5, uuId, msgId}, which
 * marks its copy as sent. A group the sender is not in (any more) answers contentType 6, which
 * the screen shows as "group dissolved or you were removed".</li>
 * <li>3, read receipts: {msgType, action:3, receiverId (the reader), senderId | groupId, extand:
 * "id,id,..."}.</li>
 * </ul>
 * A socket may also name its user on connecting (?userId= or ?loginToken=). Messages also go to
 * the user's sockets on the 8080 push service (ServicePush) when one runs.
 */
public class ChatRelay extends WebSocketServer {
    public static final String PATH = "/ws";

    private final Store store;
    private final Map<Integer, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    /** The conversation a chat screen's socket named with action 1: "u" + the other user's id or "g" + the group's. */
    private final Map<WebSocket, String> chats = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private volatile ServicePush push;
    private volatile boolean log;

    public ChatRelay(Store store, String host, int port) {
        super(new InetSocketAddress(host, port));
        this.store = store;
        setReuseAddr(true);
    }

    void setPush(ServicePush push) {
        this.push = push;
    }

    void setLog(boolean log) {
        this.log = log;
    }

    /** Starts and waits until the port is bound; throws when binding failed. */
    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) && startError == null) {
            throw new IllegalStateException("chat relay did not start on port " + getAddress().getPort());
        }
        if (startError != null) {
            throw startError;
        }
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                                                                       ClientHandshake request) throws InvalidDataException {
        String path = URI.create(request.getResourceDescriptor()).getPath();
        if (!PATH.equals(path) && !(PATH + "/").equals(path)) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no chat socket at " + path);
        }
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        java.util.Map<String, List<String>> params = new java.util.LinkedHashMap<>();
        Call.parseUrlEncoded(query, params);
        Store.User u = null;
        if (params.containsKey("loginToken")) {
            u = store.userForToken(params.get("loginToken").get(0));
        } else if (params.containsKey("userId")) {
            try {
                u = store.user(Integer.parseInt(params.get("userId").get(0)));
            } catch (NumberFormatException ignored) {
                u = null;
            }
        }
        if (u != null) {
            bind(conn, u.id);
        }
        trace("open " + conn.getRemoteSocketAddress() + (u == null ? "" : " as user " + u.id));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        unbind(conn);
        chats.remove(conn);
        trace("close " + conn.getRemoteSocketAddress() + " " + code);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
            return;
        }
        System.err.println("[oaserver] chat socket error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        trace("recv " + text);
        JsonObject m;
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                return;
            }
            m = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not JSON: the app sends nothing else, so it is dropped
        }
        int action = intOf(m, "action");
        int senderId = intOf(m, "senderId");
        switch (action) {
            case 1:
                if (store.user(senderId) != null) {
                    bind(conn, senderId);
                    chats.put(conn, intOf(m, "msgType") == 2 ? "g" + intOf(m, "groupId") : "u" + intOf(m, "receiverId"));
                }
                break;
            case 2:
                onChatMessage(conn, m, senderId);
                break;
            case 3:
                onReadReceipt(conn, m);
                break;
            default:
                break;
        }
    }

    private void onChatMessage(WebSocket conn, JsonObject m, int senderId) {
        Store.User sender = store.user(senderId);
        if (sender == null) {
            return;
        }
        bind(conn, senderId);
        int msgType = intOf(m, "msgType");
        int contentType = intOf(m, "contentType");
        if (contentType == 0) {
            contentType = 1;
        }
        String content = stringOf(m, "msgContent");
        String uuId = stringOf(m, "uuId");
        if (msgType == 2) {
            int groupId = intOf(m, "groupId");
            if (!store.isGroupMember(groupId, senderId)) {
                JsonObject gone = new JsonObject();
                gone.addProperty("action", 2);
                gone.addProperty("msgType", 2);
                gone.addProperty("contentType", 6);
                gone.addProperty("groupId", groupId);
                gone.addProperty("msgContent", store.group(groupId) == null ? "该群已解散" : "你已被移出该群");
                if (uuId != null) {
                    gone.addProperty("uuId", uuId);
                }
                send(conn, gone.toString());
                return;
            }
            Store.ChatRecord r = store.addChatRecord(2, contentType, content, senderId, 0, groupId, uuId);
            for (int member : store.groupMembers(groupId)) {
                if (member != senderId) {
                    deliver(member, r);
                }
            }
            ack(conn, r);
        } else {
            int receiverId = intOf(m, "receiverId");
            if (store.user(receiverId) == null) {
                return;
            }
            Store.ChatRecord r = store.addChatRecord(1, contentType, content, senderId, receiverId, 0, uuId);
            if (receiverId != senderId) {
                deliver(receiverId, r);
            }
            ack(conn, r);
        }
    }

    private void onReadReceipt(WebSocket conn, JsonObject m) {
        int reader = intOf(m, "receiverId");
        if (reader == 0) {
            reader = boundUser(conn);
        }
        if (reader == 0) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        String extand = stringOf(m, "extand");
        if (extand != null) {
            for (String s : extand.split(",")) {
                try {
                    ids.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // skip
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        if (intOf(m, "msgType") == 2) {
            int groupId = intOf(m, "groupId");
            if (store.isGroupMember(groupId, reader)) {
                store.markGroupRead(groupId, reader, Collections.max(ids));
            }
        } else {
            store.markRead(reader, ids);
        }
    }

    private void ack(WebSocket conn, Store.ChatRecord r) {
        JsonObject ack = new JsonObject();
        ack.addProperty("action", 5);
        ack.addProperty("msgType", r.msgType);
        ack.addProperty("msgId", r.id);
        ack.addProperty("id", r.id);
        if (r.uuId != null) {
            ack.addProperty("uuId", r.uuId);
        }
        ack.addProperty("time", Json.time(r.time));
        send(conn, ack.toString());
    }

    /** Passes a recorded message to one user: action 2 on the chat sockets, and on the push service. */
    public void deliver(int userId, Store.ChatRecord r) {
        JsonObject o = Views.chatRecord(store, r, userId);
        o.addProperty("action", 2);
        sendToUser(userId, o.toString(), r.msgType == 2 ? "g" + r.groupId : "u" + r.senderId);
        ServicePush p = push;
        if (p != null) {
            p.deliver(userId, r);
        }
    }

    /** Sends a text frame to every chat socket of the user; returns how many got it. */
    public int sendToUser(int userId, String text) {
        return sendToUser(userId, text, null);
    }

    /** The same, but a chat screen's socket gets it only when chat is its conversation (null: every socket). */
    private int sendToUser(int userId, String text, String chat) {
        int n = 0;
        Set<WebSocket> set = sockets.get(userId);
        if (set != null) {
            for (WebSocket s : set) {
                if ((chat == null || chat.equals(chats.getOrDefault(s, chat))) && send(s, text)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** How many chat sockets are bound to the user (for tests). */
    public int socketCount(int userId) {
        Set<WebSocket> set = sockets.get(userId);
        return set == null ? 0 : set.size();
    }

    private boolean send(WebSocket s, String text) {
        if (!s.isOpen()) {
            return false;
        }
        try {
            s.send(text);
            trace("send " + text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void bind(WebSocket conn, int userId) {
        Integer old = conn.getAttachment();
        if (old != null && old == userId) {
            return;
        }
        unbind(conn);
        conn.setAttachment(userId);
        sockets.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(conn);
    }

    private void unbind(WebSocket conn) {
        Integer old = conn.getAttachment();
        if (old != null) {
            Set<WebSocket> set = sockets.get(old);
            if (set != null) {
                set.remove(conn);
            }
            conn.setAttachment(null);
        }
    }

    private int boundUser(WebSocket conn) {
        Integer id = conn.getAttachment();
        return id == null ? 0 : id;
    }

    private void trace(String s) {
        if (log) {
            System.err.println("[oaserver] ws " + s);
        }
    }

    /** A number field the app may send as a number or as a string. */
    static int intOf(JsonObject m, String key) {
        JsonElement e = m.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            try {
                return (int) Double.parseDouble(e.getAsString().trim());
            } catch (RuntimeException ex2) {
                return 0;
            }
        }
    }

    static String stringOf(JsonObject m, String key) {
        JsonElement e = m.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
