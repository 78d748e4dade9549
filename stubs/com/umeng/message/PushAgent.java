/*
 * Stand-in for the push SDK's entry point (com.umeng.message.PushAgent), which no registry serves.
 * Written from the project's calls. There is no push service here:
 * - getInstance(context) gives the one agent of the process;
 * - register(callback) answers onSuccess with this install's device token (a random UUID made once
 *   per process), on the main thread after the call returns;
 * - enable(callback) turns delivery on and answers onSuccess the same way;
 * - the handlers the app sets are kept; getMessageHandler() / getNotificationClickHandler() give
 *   them back, so a test can hand them a UMessage as the service would.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String deviceToken = UUID.randomUUID().toString();
    private volatile boolean enabled;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        enabled = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** The handler of custom messages set by the app (null if none). */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The handler of notification taps set by the app (null if none). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
