// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The receive-only message socket of websocket/MsgChatService: ws://host:8080/service/chat?loginToken=...
 * (EConstants.getURl() + "chat?loginToken="). The user is the token's; an unknown token closes
 * the socket. It shares the chat relay: each message the relay passes to the user arrives here as
 * {"type":"0","jsonData":{one message}}, and on connecting the user's unread messages arrive as
 * {"type":"1","jsonData":[...]}. A message carries msgID, senderID, senderName, userId, userName,
 * content, sendTime and messageType ("0" person, "1" group; userId/userName then name the group).
 */
public class ServicePush extends WebSocketServer {
    public static final String PATH_PREFIX = "/service/";

    private final Store store;
    private final Map<Integer, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    public ServicePush(Store store, String host, int port) {
        super(new InetSocketAddress(host, port));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) && startError == null) {
            throw new IllegalStateException("push service did not start on port " + getAddress().getPort());
        }
        if (startError != null) {
            throw startError;
        }
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                                                                       ClientHandshake request) throws InvalidDataException {
        String path = URI.create(request.getResourceDescriptor()).getPath();
        if (path == null || !path.startsWith(PATH_PREFIX)) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no socket at " + path);
        }
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        Call.parseUrlEncoded(URI.create(handshake.getResourceDescriptor()).getRawQuery(), params);
        List<String> token = params.get("loginToken");
        Store.User u = token == null ? null : store.userForToken(token.get(0));
        if (u == null) {
            conn.close(CloseFrame.POLICY_VALIDATION, "登录已失效");
            return;
        }
        conn.setAttachment(u.id);
        sockets.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(conn);
        List<Store.ChatRecord> unread = store.unreadFor(u.id);
        if (!unread.isEmpty()) {
            JsonArray a = new JsonArray();
            for (Store.ChatRecord r : unread) {
                a.add(message(r, u.id));
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", "1");
            o.add("jsonData", a);
            conn.send(o.toString());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Integer id = conn.getAttachment();
        if (id != null) {
            Set<WebSocket> set = sockets.get(id);
            if (set != null) {
                set.remove(conn);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the service only listens
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
            return;
        }
        System.err.println("[oaserver] push socket error: " + ex);
    }

    /** Sends one message to the user's push sockets. */
    void deliver(int userId, Store.ChatRecord r) {
        Set<WebSocket> set = sockets.get(userId);
        if (set == null || set.isEmpty()) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "0");
        o.add("jsonData", message(r, userId));
        String text = o.toString();
        for (WebSocket s : set) {
            if (s.isOpen()) {
                s.send(text);
            }
        }
    }

    private JsonObject message(Store.ChatRecord r, int userId) {
        Store.User sender = store.user(r.senderId);
        JsonObject m = new JsonObject();
        m.addProperty("msgID", String.valueOf(r.id));
        m.addProperty("senderID", String.valueOf(r.senderId));
        m.addProperty("senderName", sender == null ? "" : sender.realName);
        if (r.msgType == 2) {
            Store.Group g = store.group(r.groupId);
            m.addProperty("userId", String.valueOf(r.groupId));
            m.addProperty("userName", g == null ? "" : g.name);
            m.addProperty("messageType", "1");
        } else {
            Store.User receiver = store.user(userId);
            m.addProperty("userId", String.valueOf(userId));
            m.addProperty("userName", receiver == null ? "" : receiver.realName);
            m.addProperty("messageType", "0");
        }
        m.addProperty("content", r.content);
        m.addProperty("contentType", r.contentType);
        m.addProperty("sendTime", Json.time(r.time));
        return m;
    }
}
