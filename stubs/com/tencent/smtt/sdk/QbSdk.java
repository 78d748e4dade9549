/*
 * Stand-in for the X5 web kernel SDK's set-up call (com.tencent.smtt.sdk.QbSdk), which no registry
 * serves. Written from the project's call initX5Environment(context, callback): there is no X5
 * kernel to load, so the callback hears that the core set-up is done and that the X5 view did not
 * load (false), i.e. the system WebView is used.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core true when the X5 kernel loaded; false means the system WebView is used */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
