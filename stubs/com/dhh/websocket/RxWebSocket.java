/*
 * Stand-in for the RxJava WebSocket wrapper (com.dhh.websocket.RxWebSocket), which no registry
 * serves. Written from the project's calls, on OkHttp's WebSocket:
 * - setConfig(config): reconnect interval and logging for sockets opened later;
 * - get(url): an rx Observable that opens the socket when subscribed, emits an event when it opens,
 *   one per text message, and one before each reconnect attempt (after a drop or a failed connect,
 *   once the configured interval has passed). All subscribers of one url share one socket, which is
 *   closed when the last of them unsubscribes;
 * - send(url, text): sends on the open socket of that url; throws IllegalStateException when it is not open.
 * If the system property "zhihuioa.host" is set, every url's host is replaced by it before
 * connecting (scheme, port and path are kept), so the app can be pointed at a local server.
 */
package com.dhh.websocket;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.observers.SerializedSubscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public final class RxWebSocket {

    /** System property naming the host every socket address is pointed at. */
    static final String HOST_PROPERTY = "zhihuioa.host";

    private static volatile Config config = new Config.Builder().build();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    /** One shared stream per url, as passed by the caller. */
    private static final Map<String, Observable<WebSocketInfo>> STREAMS = new HashMap<>();
    /** The socket of each url while it is open. */
    private static final Map<String, WebSocket> OPEN = new ConcurrentHashMap<>();

    private RxWebSocket() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static Observable<WebSocketInfo> get(final String url) {
        synchronized (STREAMS) {
            Observable<WebSocketInfo> stream = STREAMS.get(url);
            if (stream == null) {
                stream = Observable.create(new Observable.OnSubscribe<WebSocketInfo>() {
                    @Override
                    public void call(Subscriber<? super WebSocketInfo> subscriber) {
                        final Session session = new Session(url, new SerializedSubscriber<>(subscriber));
                        subscriber.add(Subscriptions.create(new Action0() {
                            @Override
                            public void call() {
                                session.close();
                            }
                        }));
                        session.connect();
                    }
                }).share();
                STREAMS.put(url, stream);
            }
            return stream;
        }
    }

    /**
     * Queues {@code text} on the open socket of {@code url}.
     *
     * @return false when that socket is closing
     * @throws IllegalStateException when that socket is not open (the app catches it and tries again later)
     */
    public static boolean send(String url, String text) {
        WebSocket socket = OPEN.get(url);
        if (socket == null) {
            log("send to " + url + " dropped: socket not open");
            throw new IllegalStateException("The WebSocket is not open: " + url);
        }
        log("send " + text);
        return socket.send(text);
    }

    /** The url with its host replaced by the "zhihuioa.host" property, when that is set. */
    static String target(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().isEmpty()) {
            return url;
        }
        try {
            URI u = new URI(url);
            return new URI(u.getScheme(), u.getUserInfo(), host.trim(), u.getPort(), u.getPath(),
                    u.getQuery(), u.getFragment()).toString();
        } catch (URISyntaxException e) {
            return url;
        }
    }

    private static void log(String message) {
        Config c = config;
        if (c.showLog) {
            Log.d(c.logTag, message);
        }
    }

    /** One subscription to a url's stream: the socket and its reconnects. */
    private static final class Session extends WebSocketListener {
        private final String url;
        private final Subscriber<WebSocketInfo> out;
        private final Scheduler.Worker worker = Schedulers.io().createWorker();
        private volatile WebSocket socket;
        private volatile boolean closed;

        Session(String url, Subscriber<WebSocketInfo> out) {
            this.url = url;
            this.out = out;
        }

        void connect() {
            if (closed) {
                return;
            }
            String address = target(url);
            log("connect " + address);
            socket = CLIENT.newWebSocket(new Request.Builder().url(address).build(), this);
        }

        void close() {
            closed = true;
            worker.unsubscribe();
            WebSocket s = socket;
            if (s != null) {
                OPEN.remove(url, s);
                s.close(1000, null);
            }
        }

        private void reconnectLater() {
            if (closed) {
                return;
            }
            Config c = config;
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    if (!closed) {
                        log("reconnect " + url);
                        out.onNext(WebSocketInfo.reconnect());
                        connect();
                    }
                }
            }, c.reconnectInterval, c.reconnectUnit);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (closed) {
                webSocket.close(1000, null);
                return;
            }
            log("open " + url);
            OPEN.put(url, webSocket);
            out.onNext(WebSocketInfo.open(webSocket));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            log("message " + text);
            if (!closed) {
                out.onNext(WebSocketInfo.message(webSocket, text));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            OPEN.remove(url, webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            log("closed " + url + " (" + code + ")");
            OPEN.remove(url, webSocket);
            reconnectLater();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            log("failure " + url + ": " + t);
            OPEN.remove(url, webSocket);
            reconnectLater();
        }
    }
}
