/*
 * Builds a list of installed apps as ImageItem entries for file picking, and offers a toast helper
 * that tolerates a null context or an empty message.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模块的通用工具
 */
public class CommonUtil {

    /**
     * 列出用户安装的应用（不含系统应用和本应用），每项为安装包文件：
     * 名称为应用名加 ".apk"，路径为安装包路径，带图标，type 为 ".apk"，style 为 5。
     * helper 是同一次文件扫描里的相册扫描器，应用列表不依赖它。
     */
    public static List<ImageItem> findApplication(Context context, AlbumHelper helper) {
        List<ImageItem> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            // Skips system apps, this app itself and packages without an install path, so only
            // user-installed apps with an apk file are listed.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(info.packageName)
                    || TextUtils.isEmpty(app.sourceDir)) {
                continue;
            }
            File apk = new File(app.sourceDir);
            ImageItem item = new ImageItem();
            item.name = pm.getApplicationLabel(app) + ".apk";
            item.imagePath = app.sourceDir;
            // File.length gives 0 when the apk cannot be read, which then shows as a zero size.
            item.sizeL = apk.length();
            item.size = TimeUtil.getFileSize(item.sizeL);
            // lastUpdateTime is already in milliseconds, so it goes to TimeUtil unchanged.
            item.time = TimeUtil.getTime(info.lastUpdateTime);
            item.icon = pm.getApplicationIcon(app);
            item.type = ".apk";
            item.style = 5;
            list.add(item);
        }
        return list;
    }

    public static void showToast(Context context, String msg) {
        // A null context or an empty message is ignored, and no toast is created.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
