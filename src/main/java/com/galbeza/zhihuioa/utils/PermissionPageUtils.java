/*
 * Opens a screen where the user can grant this app's permissions. It picks a vendor permission
 * editor by a substring of the manufacturer name and tries to start it. It falls back to the
 * system app details page when no vendor matches or the launch throws.
 */
package com.galbeza.zhihuioa.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳到本应用的权限设置页（用户拒绝权限后引导去手动打开）
 * 小米、魅族、华为先试各自的权限管理页，打不开或其他机型打开系统的“应用详情”页。
 */
public class PermissionPageUtils {

    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }

    public void jumpPermissionPage() {
        // Lower-cased with a null guard, so the substring checks below ignore case and never see
        // null.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String packageName = context.getPackageName();
        Intent intent = null;
        if (manufacturer.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (manufacturer.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        } else if (manufacturer.contains("huawei")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        }
        // The fallback's own result is ignored; if it also fails, only a warning is logged.
        if (intent == null || !start(intent)) {
            start(appDetailsIntent(packageName));
        }
    }

    private static Intent appDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    private boolean start(Intent intent) {
        // Starting an activity from a non-Activity context needs NEW_TASK, otherwise startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.w("PermissionPageUtils", "cannot open " + intent + ": " + e);
            return false;
        }
    }
}
