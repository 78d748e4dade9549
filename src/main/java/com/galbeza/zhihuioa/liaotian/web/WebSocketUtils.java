/*
 * Keeps a single process-wide WebSocket client and drives its life through messages posted to a
 * Handler, keyed by the MessageType codes. The client, the status (0 not connected, 1 connecting,
 * 2 connected), the quit and manual-close flags, the listener and the ReconnectManager are static
 * fields shared by the handler and the client's callbacks. getmInstance builds the instance and
 * runs init, which creates the handler, queues the first CONNECT and builds the ReconnectManager;
 * callers then post SEND_MESSAGE or other codes to getHandler(). Text from the server is handed
 * from the client's callback to the handler as RECEIVE_MESSAGE, so the listener receives it on the
 * handler's thread. An unexpected close or a failed send calls performReconnect, while QUIT tears
 * everything down and clears isInit so the next getmInstance runs init again.
 */
package com.galbeza.zhihuioa.liaotian.web;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.base.ZhihuiOAApplication;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

/**
 * @file : WebSocketUtils.java
 * @brief : WEB Socket 连接管理类
 */
public class WebSocketUtils {
    private static final String TAG = "聊天";
    /**
     * Static, so every instance shares one URL; getmInstance passes its url argument only when it
     * creates the instance, so later calls with another url leave this value as it is.
     */
    private static String connectUrl;

    /**
     * 单例
     */
    private static WebSocketUtils mInstance = null;
    /**
     * Created on the first CONNECT, reused through reconnect() after that, and set back to null
     * only by quit().
     */
    private static WebSocketClient mWebSocket;
    /**
     * WebSocket 消息处理 Handler
     */
    private static WebSocketHandler mHandler;
    /**
     * 连接状态
     * 0：未连接
     * 1：正在连接
     * 2：已连接
     */
    private static volatile int connectStatus = 0;
    /**
     * 是否退出
     */
    private static volatile boolean quit;
    /**
     * 是否主动断开
     */
    private static volatile boolean manualClose;
    /**
     * 是否初始化
     */
    private static boolean isInit;
    /**
     * 重连管理器
     */
    private static ReconnectManager mReconnectManager;
    /**
     * May be null; every callback checks it before use.
     */
    private static SocketListener mSocketListener;
    private Context context;

    public WebSocketUtils(Context context, String url) {
        connectUrl = url;
        this.context = context;
    }

    /**
     * Double-checked locking creates one instance; a null context falls back to the application
     * context.
     */
    public static WebSocketUtils getmInstance(final Context context, String url) {
        Context sContext = null;
        if (context != null) {
            sContext = context;
        } else {
            sContext = ZhihuiOAApplication.getAppContext();
        }
        if (mInstance == null) {
            synchronized (WebSocketUtils.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketUtils(sContext, url);
                    init();
                }
            }
        }
        // After quit() has cleared isInit, this runs init again on the existing instance, which
        // replaces the handler and reconnect manager and queues a new CONNECT.
        if (isInit == false) {
            init();
        }
        return mInstance;
    }

    /**
     * 初始化变量
     */
    public static void init() {
        // The handler must exist before CONNECT is queued. ReconnectManager receives mInstance, so
        // init relies on getmInstance having assigned it first.
        quit = false;
        mHandler = new WebSocketHandler();
        // Queued rather than called, so the connect runs on the handler's Looper (the thread that
        // ran init) after init returns.
        mHandler.sendEmptyMessage(MessageType.CONNECT);
        mReconnectManager = new ReconnectManager(mInstance);
        isInit = true;
    }

    /**
     * With the singleton cleared, the next getmInstance builds a new instance and calls init
     * again.
     */
    public void setSocketNull() {
        mInstance = null;
    }

    /**
     * 获取 WebSocket 消息处理 Handler
     *
     * @return WebSocket 消息处理 Handler
     */
    public Handler getHandler() {
        return mHandler;
    }

    public WebSocketClient getSocket() {
        return mWebSocket;
    }

    public void setSocketListener(SocketListener listener) {
        mSocketListener = listener;
    }

    /**
     * 获取 WebSocket 连接状态
     *
     * @return WebSocket 连接状态
     */
    public static int getConnectState() {
        return connectStatus;
    }

    /**
     * 重连
     */
    public void reconnect() {
        mReconnectManager.performReconnect();
    }

    /**
     * Handler#handleMessage(Message)
     */
    private static class WebSocketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageType.CONNECT:
                    connect();
                    break;
                case MessageType.DISCONNECT:
                    disconnect();
                    break;
                case MessageType.QUIT:
                    quit();
                    break;
                case MessageType.SEND_MESSAGE:
                    // A non-String obj is ignored without any callback.
                    if (msg.obj instanceof String) {
                        String sendMsg = (String) msg.obj;
                        // Only status 2 counts as connected, so a message posted while the
                        // handshake is still running (status 1) is reported as an error. The
                        // reconnect below is requested only when a listener is set.
                        if (mWebSocket != null && connectStatus == 2) {
                            send(sendMsg);
                        } else {
                            if (mSocketListener != null) {
                                mSocketListener.onSendMessageError("WebSocket does not connect or closed!");
                                //msg文本传送失败，启动重连机制
                                mReconnectManager.performReconnect();
                            }
                        }
                    }
                    break;
                case MessageType.RECEIVE_MESSAGE:
                    if (mSocketListener != null) {
                        if (msg.obj instanceof String) {
                            mSocketListener.onMessageResponse((String) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void connect() {
            // Status 1 is set before anything else, so a second CONNECT that arrives while
            // connecting or connected does nothing. manualClose is cleared so that a later close
            // not started by disconnect() or quit() leads to a reconnect.
            if (connectStatus == 0) {
                connectStatus = 1;
                manualClose = false;
                try {
                    if (mWebSocket == null) {
                        if (TextUtils.isEmpty(connectUrl)) {
                            throw new RuntimeException("WebSocket connect url is empty!");
                        }
                        // The URL goes through HeaderInterceptor.rewrite before it is parsed;
                        // Draft_6455 selects the standard RFC 6455 protocol.
                        mWebSocket = new WebSocketClient(new URI(HeaderInterceptor.rewrite(connectUrl)), new Draft_6455()) {
                            @Override
                            public void onOpen(ServerHandshake handShakeData) {
                                connectStatus = 2;
                                Log.d(TAG, "WebSocket 连接成功");
                                if (mSocketListener != null) {
                                    mSocketListener.onConnected();
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                // Runs on the client's own thread, so the text is wrapped in a
                                // message and passed to the handler instead of calling the
                                // listener here.
                                connectStatus = 2;
                                Log.d(TAG, "WebSocket 接收到消息：" + message);
                                Message msg = mHandler.obtainMessage();
                                msg.what = MessageType.RECEIVE_MESSAGE;
                                msg.obj = message;
                                //将接收到的消息发送给了 WebSocketHandler
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onClose(int code, String reason, boolean remote) {
                                // Runs on every close; only a close not started by disconnect() or
                                // quit() calls performReconnect.
                                connectStatus = 0;
                                Log.d(TAG, "WebSocket 断开连接");
                                if (mSocketListener != null) {
                                    mSocketListener.onDisconnected();
                                }

                                //断开连接后启动重连机制
                                if (!quit && !manualClose) {
                                    mReconnectManager.performReconnect();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // Only logs; status and listener are left unchanged.
                                Log.e(TAG, "WebSocketClient#onError(Exception)", e);
                            }
                        };
                        Log.d(TAG, "WebSocket 开始连接...");
                        // The connect starts asynchronously; status changes from 1 to 2 only when
                        // onOpen fires.
                        mWebSocket.connect();
                    } else {
                        Log.d(TAG, "WebSocket 开始重新连接...");
                        mWebSocket.reconnect();
                    }
                } catch (URISyntaxException e) {
                    // Resetting to 0 lets a later CONNECT try again after a malformed URL.
                    connectStatus = 0;
                    Log.d(TAG, "WebSocket 连接失败");
                    if (mSocketListener != null) {
                        mSocketListener.onConnectError(e);
                    }
                }
            }
        }

        private void disconnect() {
            // manualClose is set before close() so the resulting onClose does not reconnect.
            // Status drops to 0 at once rather than waiting for onClose.
            if (connectStatus == 2) {
                Log.d(TAG, "正在关闭WebSocket连接");
                manualClose = true;
                if (mWebSocket != null) {
                    mWebSocket.close();
                }
                connectStatus = 0;
                Log.d(TAG, "WebSocket连接已关闭");
            }
        }

        private void send(String msg) {
            if (mWebSocket != null && connectStatus == 2) {
                try {
                    //发送文本消息到服务器
                    mWebSocket.send(msg);
                    Log.d(TAG, "数据发送成功：" + msg);
                } catch (WebsocketNotConnectedException e) {
                    // On a failed send, the listener hears onDisconnected and then
                    // onSendMessageError, after which a reconnect is requested.
                    connectStatus = 0;
                    Log.e(TAG, "send()" + msg, e);
                    Log.e(TAG, "连接已断开，数据发送失败：" + msg, e);
                    if (mSocketListener != null) {
                        mSocketListener.onDisconnected();
                        //当读取断开连接出错时，通知异常
                        mSocketListener.onSendMessageError(e.toString());
                    }
                    //msg文本传送失败，启动重连机制
                    mReconnectManager.performReconnect();
                }
            }
        }

        private void quit() {
            // quit is set first so that any onClose caused by the closes below skips reconnecting.
            // disconnect() acts only when connected, and the extra close() also covers a client
            // that is still connecting.
            quit = true;
            disconnect();
            if (mWebSocket != null) {
                mWebSocket.close();
            }
            // With the client nulled, the next connect() builds a fresh client instead of calling
            // reconnect() on this one.
            mWebSocket = null;
            mReconnectManager.destroy();
            connectStatus = 0;
            // Clearing isInit makes the next getmInstance call init again.
            isInit = false;
        }
    }
}
