/*
 * Keeps a static list of open Activity objects so that finishAll can close them all at once. Every
 * method that touches the list locks on ActivityCollector.class.
 */
package com.galbeza.zhihuioa.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity（在 onCreate 里 addActivity、onDestroy 里 removeActivity），
 * 退出登录或登录失效时 finishAll 关闭全部页面。
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if addActivity is called
        // again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有记录的 Activity 并清空记录。
     */
    public static void finishAll() {
        List<Activity> copy;
        // The list is copied and cleared under the lock, and finish() is called outside it.
        // removeActivity calls made while activities close then cannot change the list being
        // iterated, and the lock is never held while calling into an activity.
        synchronized (ActivityCollector.class) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped, so finish() is not requested
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
