/*
 * Runs WebSocket reconnects with a growing delay. performReconnect, under the instance lock, picks
 * the delay, marks a reconnect as pending and posts reconnectTask to a main-looper handler. When
 * the task runs it clears pending and, if the socket is still down, sends CONNECT to the handler
 * of WebSocketUtils. destroy shares the same lock and cancels any task already posted.
 */
package com.galbeza.zhihuioa.liaotian.web;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * WebSocket 重连管理
 * 连接断开或发送失败时 performReconnect：若当前未连接，延迟后向 WebSocketUtils 的 Handler 发 CONNECT。
 * 延迟从 2 秒起每次翻倍，最长 30 秒；距上次重连已超过 60 秒（期间连接保持住了）时从 2 秒重新计。
 * 同一时间只排一次重连，destroy 后不再重连。
 */
public class ReconnectManager {
    private static final String TAG = "聊天";

    private static final long MIN_DELAY_MS = 2000;
    private static final long MAX_DELAY_MS = 30000;

    private final WebSocketUtils webSocketUtils;
    /**
     * Uses the main looper, so reconnectTask always runs on the main thread whatever thread calls
     * performReconnect.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    private long nextDelay = MIN_DELAY_MS;
    private long lastAttemptAt;
    private boolean pending;
    private boolean destroyed;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ReconnectManager.this) {
                // Cleared before the state check, so the next failure can schedule again even when
                // this attempt sends nothing.
                pending = false;
                if (destroyed) {
                    return;
                }
            }
            // 只在未连接（状态 0）时重连；正在连接或已连接时什么也不做
            if (WebSocketUtils.getConnectState() == 0) {
                Handler handler = webSocketUtils.getHandler();
                if (handler != null) {
                    Log.d(TAG, "WebSocket 重连");
                    handler.sendEmptyMessage(MessageType.CONNECT);
                }
            }
        }
    };

    public ReconnectManager(WebSocketUtils webSocketUtils) {
        this.webSocketUtils = webSocketUtils;
    }

    public synchronized void performReconnect() {
        if (destroyed || pending || webSocketUtils == null) {
            return;
        }
        if (WebSocketUtils.getConnectState() == 2) {
            // 连接正常，重置退避
            nextDelay = MIN_DELAY_MS;
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastAttemptAt > MAX_DELAY_MS * 2) {
            nextDelay = MIN_DELAY_MS;
        }
        lastAttemptAt = now;
        pending = true;
        long delay = nextDelay;
        // Example: successive delays are 2000, 4000, 8000 and 16000 ms, then 30000 ms, because
        // min(32000, 30000) caps the next one.
        nextDelay = Math.min(nextDelay * 2, MAX_DELAY_MS);
        Log.d(TAG, "WebSocket " + delay + "ms 后重连");
        delayHandler.postDelayed(reconnectTask, delay);
    }

    /**
     * 停止重连（退出聊天时调用）
     */
    public synchronized void destroy() {
        destroyed = true;
        pending = false;
        // Drops a task that was posted but has not run yet.
        delayHandler.removeCallbacks(reconnectTask);
    }
}
