/*
 * Manages one OkHttp WebSocket connection. A status field (CONNECTED, CONNECTING, RECONNECT,
 * DISCONNECTED) guards buildConnect against opening a second socket and send against writing
 * before the socket is open. OkHttp callbacks update the status and mWebSocket, then forward each
 * event to the main thread. Closures and failures that were not requested feed tryReconnect, which
 * posts reconnectRunnable back into buildConnect. The isManualClose flag, set by stopConnect and
 * cleared by startConnect, stops that loop.
 */
package com.galbeza.zhihuioa.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.utils.NetworkUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * OkHttp WebSocket 连接管理
 * 用 Builder 设置 OkHttpClient、地址和是否自动重连，startConnect 建立连接，stopConnect 主动断开。
 * 连接事件都在主线程回调给 WsStatusListener。needReconnect 为 true 时，非主动断开后按
 * 2、4、8… 秒（最长 60 秒）的间隔重连，连上后间隔复位；没有网络时等下一轮再试。
 * 地址的主机按 zhihuioa.host 设置改写（HeaderInterceptor.rewrite）。
 */
public class WsManager implements IWsManager {
    private static final String TAG = "WsManager";

    /**
     * Both values are milliseconds: the first retry waits 2s, and no wait exceeds 60s.
     */
    private static final long RECONNECT_INTERVAL = 2 * 1000;
    private static final long RECONNECT_MAX_TIME = 60 * 1000;

    private final Context mContext;
    private final String wsUrl;
    private final boolean isNeedReconnect;
    /**
     * May be null until initWebSocket creates a default client on first connect.
     */
    private OkHttpClient mOkHttpClient;

    private WebSocket mWebSocket;
    /**
     * Built once from wsUrl and reused for every reconnect.
     */
    private Request mRequest;
    private int mCurrentStatus = WsStatus.DISCONNECTED;
    /** 是否为主动断开（主动断开后不重连） */
    private boolean isManualClose = false;
    private WsStatusListener wsStatusListener;
    private final Lock mLock = new ReentrantLock();
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the next delay as a multiple of 2s: 0 before any retry, then 2, 4, 8…; it is reset to
     * 0 by cancelReconnect.
     */
    private int reconnectCount = 0;

    /**
     * 连接状态
     */
    public static final class WsStatus {
        public static final int CONNECTED = 1;
        public static final int CONNECTING = 0;
        public static final int RECONNECT = 2;
        public static final int DISCONNECTED = -1;
    }

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener hears onReconnect on the main thread, since the runnable is posted to
            // the main handler.
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // A socket that opens after stopConnect is closed at once and never stored, so no open
            // connection outlives a manual stop.
            if (isManualClose) {
                webSocket.close(1000, "normal close");
                return;
            }
            mWebSocket = webSocket;
            setCurrentStatus(WsStatus.CONNECTED);
            // A successful open resets the back-off, so the next drop waits only 2s again.
            connected();
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onOpen(response);
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onMessage(bytes);
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onMessage(text);
                    }
                });
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Replies with the same code to finish the close handshake, after which OkHttp reports
            // onClosed.
            webSocket.close(code, reason);
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onClosing(code, reason);
                    }
                });
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            // Clears the field only when it still holds this socket, so a late callback from an
            // older socket cannot discard a newer one.
            if (webSocket == mWebSocket) {
                mWebSocket = null;
            }
            setCurrentStatus(WsStatus.DISCONNECTED);
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onClosed(code, reason);
                    }
                });
            }
            if (!isManualClose) {
                tryReconnect();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            if (webSocket == mWebSocket) {
                mWebSocket = null;
            }
            setCurrentStatus(WsStatus.DISCONNECTED);
            if (wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onFailure(t, response);
                    }
                });
            }
            // Failures after stopConnect end here; otherwise the back-off schedule starts or
            // continues.
            if (!isManualClose) {
                tryReconnect();
            }
        }
    };

    private WsManager(Builder builder) {
        mContext = builder.mContext;
        // The host is rewritten once at build time, and the request built later uses this value.
        wsUrl = HeaderInterceptor.rewrite(builder.wsUrl);
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    private void initWebSocket() {
        if (mOkHttpClient == null) {
            // Created lazily with retryOnConnectionFailure when the Builder was given no client.
            mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        if (mRequest == null) {
            mRequest = new Request.Builder().url(wsUrl).build();
        }
        mLock.lock();
        try {
            // The socket is not stored here; mWebSocket is set only in onOpen, so send fails until
            // the handshake completes.
            mOkHttpClient.newWebSocket(mRequest, mWebSocketListener);
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == WsStatus.CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        // Clearing the flag re-enables automatic reconnects after an earlier stopConnect.
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // The flag is set before disconnect, so the resulting onClosed or onFailure does not
        // reconnect.
        isManualClose = true;
        disconnect();
    }

    private void tryReconnect() {
        // Does nothing when reconnect is disabled or after a manual stop; buildConnect's
        // no-network path relies on this too.
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        setCurrentStatus(WsStatus.RECONNECT);
        // Trace: count 0 gives 2000ms and count becomes 2; then 4000 (count 4), 8000, 16000,
        // 32000, and from there 60000 because of the cap.
        long delay = reconnectCount * RECONNECT_INTERVAL;
        if (reconnectCount == 0) {
            delay = RECONNECT_INTERVAL;
        }
        delay = Math.min(delay, RECONNECT_MAX_TIME);
        // 2、4、8… 秒
        reconnectCount = reconnectCount == 0 ? 2 : reconnectCount * 2;
        Log.d(TAG, "reconnect in " + delay + "ms");
        // Removing first keeps at most one pending retry, even if several failures arrive close
        // together.
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
    }

    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void connected() {
        cancelReconnect();
    }

    private void disconnect() {
        cancelReconnect();
        // The pending retry is cancelled even when already disconnected, so a stop during the
        // back-off wait still stops reconnecting.
        if (mCurrentStatus == WsStatus.DISCONNECTED) {
            return;
        }
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            boolean isClosed = webSocket.close(1000, "normal close");
            // 已经在关闭中或已关闭时 close 返回 false，直接通知一次
            if (!isClosed && wsStatusListener != null) {
                wsMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1001 tells the listener the close was not a clean handshake.
                        wsStatusListener.onClosed(1001, "abnormal close");
                    }
                });
            }
        }
        // Status is set right away instead of waiting for onClosed, so send refuses new messages
        // at once.
        setCurrentStatus(WsStatus.DISCONNECTED);
    }

    private synchronized void buildConnect() {
        // With no network the attempt is not made; the status goes to DISCONNECTED and the
        // back-off schedule retries later.
        if (mContext != null && !NetworkUtils.isConnected(mContext)) {
            setCurrentStatus(WsStatus.DISCONNECTED);
            tryReconnect();
            return;
        }
        // CONNECTED and CONNECTING are left alone, so repeated startConnect calls do not open
        // parallel sockets.
        switch (getCurrentStatus()) {
            case WsStatus.CONNECTED:
            case WsStatus.CONNECTING:
                break;
            default:
                setCurrentStatus(WsStatus.CONNECTING);
                initWebSocket();
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        return send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return send(byteString);
    }

    private boolean send(Object msg) {
        boolean isSend = false;
        WebSocket webSocket = mWebSocket;
        // Sends only in CONNECTED state; otherwise returns false without scheduling anything.
        if (webSocket != null && mCurrentStatus == WsStatus.CONNECTED) {
            if (msg instanceof String) {
                isSend = webSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = webSocket.send((ByteString) msg);
            }
            // 发送队列已满或连接已关闭
            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    public static final class Builder {

        private final Context mContext;
        private String wsUrl;
        /**
         * Reconnect is on unless turned off explicitly.
         */
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            // The URL is the only required setting; Context and client may be null.
            if (wsUrl == null) {
                throw new IllegalStateException("wsUrl must be set");
            }
            return new WsManager(this);
        }
    }
}
