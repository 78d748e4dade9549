/*
 * Answers whether a service class, an app package, a named process or a resolvable activity is
 * currently live. Each method takes a fresh snapshot from ActivityManager on every call and keeps
 * no state. On newer Android releases, the running-task and running-service lists cover only the
 * caller's own entries.
 */
package com.galbeza.zhihuioa.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final public class PushServiceHelper {
    /**
     * judge if the service is running.
     */
    public static boolean isServiceRunning(Context mContext, Class<? extends Service> className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService
                (Context.ACTIVITY_SERVICE);
        // Asks for at most 1024 entries, so a service beyond that count is not seen.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1024);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = serviceList;
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // Matches the fully qualified class name against the running component's class name.
            if (className.getName().equals(runningServiceInfos.get(i).service.getClassName().toString())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断app是否存活：1 处于最前，2 在后台任务中，0 未运行
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Tasks come most recent first, so index 0 is the foreground task. An empty list throws
        // IndexOutOfBoundsException here.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
        if (list.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            boolean isAppRunning = false;
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(packageName)) {
                    isAppRunning = true;
                    // find it, break
                    break;
                }
            }
            return isAppRunning ? 2 : 0;
        }
    }

    /**
     * 判断某个进程是否运行
     */
    public static boolean isProessRunning(Context mContext, String ProessName) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        boolean isRunning = false;
        // No break: the loop scans every process, and the result is true if any name matches.
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName.equals(ProessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * 判断应用程序的MianActivity是否处于运行栈内
     */
    public static boolean isExsitMianActivity(Context context, Class<?> targetClass) {
        Intent intent = new Intent(context, targetClass);
        // Null means no installed activity matches the intent, so the method returns false without
        // querying tasks.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近的10个任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only the task's base activity is compared, so a target that sits above the base
                // of a task is not found, nor is one outside the 10 most recent tasks.
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }

}
