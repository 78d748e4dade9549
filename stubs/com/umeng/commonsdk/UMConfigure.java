/*
 * Stand-in for the push/analytics SDK's set-up call (com.umeng.commonsdk.UMConfigure), which no
 * registry serves. Written from the project's call init(context, appKey, channel,
 * DEVICE_TYPE_PHONE, pushSecret): there is no remote service, so it only keeps the settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /** Device type of a phone. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
    }
}
