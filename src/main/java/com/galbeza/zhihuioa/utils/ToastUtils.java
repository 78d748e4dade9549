/*
 * Shows one short toast at a time from any thread. showToast drops empty text and hops to the main
 * thread if needed, and show cancels the previous toast before showing the new one.
 */
package com.galbeza.zhihuioa.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。可在任意线程调用，非主线程时转到主线程显示；空文字不显示。
 * 同一时间只保留一个提示，新的提示替换旧的。
 */
public class ToastUtils {

    /**
     * Touched only inside show, which always runs on the main thread, so it is read and written
     * only there.
     */
    private static Toast toast;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
