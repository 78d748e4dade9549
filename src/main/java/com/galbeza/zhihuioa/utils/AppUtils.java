/*
 * Holds the application Context in a static field for code that has no Context of its own. Every
 * getter depends on init having run first.
 */
package com.galbeza.zhihuioa.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * 保存应用级 Context，供工具类和没有 Context 的地方取资源。
 * Application.onCreate 里调用 init 一次。
 */
public class AppUtils {

    private static Context appContext;

    public static void init(Application application) {
        // The application context is stored rather than the Application passed in. A static field
        // holding it does not keep any single screen alive.
        appContext = application.getApplicationContext();
    }

    /**
     * @throws IllegalStateException 尚未 init
     */
    public static Context getAppContext() {
        // Fails loudly instead of returning null when init was never called.
        if (appContext == null) {
            throw new IllegalStateException("AppUtils.init must be called first");
        }
        return appContext;
    }

    public static Resources getResource() {
        return getAppContext().getResources();
    }
}
