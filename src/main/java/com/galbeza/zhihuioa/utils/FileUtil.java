/*
 * Builds app storage paths, copies and deletes files, registers images with MediaStore, and
 * indexes documents on storage. Each path getter goes through rootDir and dir, so the folder is
 * created on demand and the path ends with a separator. getAllTypeFile clears the nine static
 * lists under the class lock, then scan walks the tree recursively and files each document into a
 * list by extension.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件与目录工具
 * 应用自己的文件放在应用专属的外部存储目录（没有外部存储时用内部目录）下，目录方法返回以 "/" 结尾的路径，
 * 且目录已建好：getAPath 公告/资料附件，getEPath 邮件与网盘文件，getFPath 我的文档，getPPath 审批附件，
 * getQPath 二维码图片，getRecentChatPath 聊天文件。getPath 是保存到系统相册的图片目录。
 * getAllTypeFile 扫描存储卡上的文档，按类型放进本类的 fileDatas… 列表，供文件选择页面显示。
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /** 公开图片目录下本应用的子目录名 */
    private static final String APP_DIR = "zhihuioa";

    /** 扫描结果：Word 文档（.doc/.docx） */
    public static final List<ImageItem> fileDatas = new ArrayList<>();
    /** 扫描结果：PDF */
    public static final List<ImageItem> fileDatas2 = new ArrayList<>();
    /** 扫描结果：Excel 表格（.xls/.xlsx） */
    public static final List<ImageItem> fileDatas3 = new ArrayList<>();
    /** 扫描结果：PPT（.ppt/.pptx） */
    public static final List<ImageItem> fileDatas4 = new ArrayList<>();
    /** 扫描结果：文本（.txt） */
    public static final List<ImageItem> fileDatas5 = new ArrayList<>();
    /** 扫描结果：网页与 XML（.html/.htm/.xml） */
    public static final List<ImageItem> fileDatas6 = new ArrayList<>();
    /** 扫描结果：录音与音频文件（.mp3/.amr） */
    public static final List<ImageItem> fileDatas7 = new ArrayList<>();
    /** 扫描结果：压缩包（.zip/.rar） */
    public static final List<ImageItem> fileDatasZip = new ArrayList<>();
    /** 扫描结果：安装包（.apk） */
    public static final List<ImageItem> fileDatasAPK = new ArrayList<>();

    /** 扫描的最大目录深度，避免在很深的目录树上耗时过久 */
    private static final int MAX_SCAN_DEPTH = 8;

    // ---------------------------------------------------------------- 目录

    /**
     * 应用专属存储根目录
     */
    private static File rootDir() {
        // AppUtils.getAppContext throws if AppUtils.init has not run, so every path getter needs
        // that call first.
        Context context = AppUtils.getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; internal storage
        // is used then.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        // A failed mkdirs is only logged. The path is returned anyway, even though the folder may
        // not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.w(TAG, "cannot create " + dir);
        }
        // The trailing separator lets callers append a file name directly, as getCameraPath does.
        return dir.getAbsolutePath() + File.separator;
    }

    /** 公告、资料库、搜索结果的附件下载目录 */
    public static String getAPath() {
        return dir(rootDir(), "attachment");
    }

    /** 邮件附件、网盘文件的下载目录 */
    public static String getEPath() {
        return dir(rootDir(), "email");
    }

    /** 我的文档的下载目录 */
    public static String getFPath() {
        return dir(rootDir(), "document");
    }

    /** 审批附件的下载目录 */
    public static String getPPath() {
        return dir(rootDir(), "approval");
    }

    /** 二维码图片目录 */
    public static String getQPath() {
        return dir(rootDir(), "qrcode");
    }

    /** 拍照（头像等）的输出文件，每次一个新文件名 */
    public static String getCameraPath() {
        // Only a path is built; no file is created. The name comes from the current time in
        // milliseconds.
        return dir(rootDir(), "camera") + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** 打卡拍照的输出文件（固定文件名，拍新照片前删除旧的） */
    public static String getClockCameraPath() {
        // Always the same path, so a new photo replaces the old file unless the caller deletes it
        // first.
        return dir(rootDir(), "camera") + "clock.jpg";
    }

    /** 聊天文件目录 */
    public static String getRecentChatPath() {
        return dir(rootDir(), "chat");
    }

    /** 两人之间聊天录音的目录：chat/自己的 id/对方 id/ */
    public static String getRecentChatChatPath(String userId, String otherId) {
        // mkdirs in dir creates both the userId and otherId levels under the chat folder.
        return dir(new File(new File(getRecentChatPath()), userId), otherId);
    }

    /** 保存到系统相册的图片目录（公开图片目录下的 zhihuioa/） */
    public static String getPath() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir(pictures, APP_DIR);
    }

    /** 外部存储根目录（扫描文档的起点） */
    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // ---------------------------------------------------------------- 文件操作

    public static boolean fileIsExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Also returns true for a directory at that path.
        return new File(filePath).exists();
    }

    /**
     * 删除文件；是目录时连同其内容一起删除。不存在时什么也不做。
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // Returns false for a path that does not exist, so nothing is deleted.
        if (!file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a directory that is not empty.
        // The results for the children are ignored; only the top-level delete decides the return
        // value.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 复制文件，目标所在目录不存在时先建立；源文件不存在或复制失败时返回 false。
     */
    public static boolean copyFilePic(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        // isFile is false both for a missing path and for a directory, so either case returns
        // false.
        if (!source.isFile()) {
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // output stream throws an IOException and the method returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "copy " + sourcePath + " -> " + targetPath + " failed: " + e);
            return false;
        } finally {
            // Both streams are closed even after a failure, and errors from close are ignored.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 当前线程等待 time 毫秒（例如复制文件后等待写入完成再通知相册）
     */
    public static void delay(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 把目录 dirPath 下的图片 fileName 登记到系统相册，并通知媒体库扫描该文件。
     */
    public static void fileToMediaStore(String dirPath, String fileName, Context context) {
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            return;
        }
        try {
            // Insertion failures are logged and do not stop the media-scan broadcast below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException | RuntimeException e) {
            LogUtil.w(TAG, "cannot insert " + file + " into MediaStore: " + e);
        }
        // The scan broadcast is sent for the original file even when insertImage failed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    // ---------------------------------------------------------------- 文档扫描

    /**
     * 扫描 root 目录树（跳过隐藏目录和 Android 目录）下的文档，清空后重新填充 fileDatas… 各列表。
     * 每项：名称、路径、大小、修改时间，type 为小写扩展名（.docx 记为 ".doc"，.xlsx 为 ".xls"，
     * .pptx 为 ".ppt"，.htm 为 ".html"，.rar 为 ".zip"），style 为 4。会读大量文件，不要在主线程调用。
     */
    public static void getAllTypeFile(File root, Context context) {
        List<List<ImageItem>> all = new ArrayList<>();
        all.add(fileDatas);
        all.add(fileDatas2);
        all.add(fileDatas3);
        all.add(fileDatas4);
        all.add(fileDatas5);
        all.add(fileDatas6);
        all.add(fileDatas7);
        all.add(fileDatasZip);
        all.add(fileDatasAPK);
        // Holding FileUtil.class means two scans run one after the other, so one cannot clear
        // lists the other is still filling.
        synchronized (FileUtil.class) {
            for (List<ImageItem> list : all) {
                list.clear();
            }
            // A null root or a root that is not a directory leaves all nine lists empty.
            if (root != null && root.isDirectory()) {
                scan(root, 0);
            }
        }
    }

    private static void scan(File dir, int depth) {
        // listFiles returns null for a folder that cannot be read; that folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Names starting with a dot are skipped, whether they are files or folders.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // The Android folder is skipped only directly under root. A folder at depth d is
                // entered only while d is below 8, which bounds how deep the recursion goes.
                if (depth < MAX_SCAN_DEPTH && !(depth == 0 && "Android".equals(name))) {
                    scan(file, depth + 1);
                }
                continue;
            }
            int dot = name.lastIndexOf('.');
            // Files without an extension and empty files are not listed.
            if (dot < 0 || file.length() == 0) {
                continue;
            }
            // The extension keeps its dot. Locale.ROOT makes lowercasing the same on every device,
            // so "REPORT.PDF" gives ".pdf".
            String ext = name.substring(dot).toLowerCase(Locale.ROOT);
            List<ImageItem> target;
            String type = ext;
            switch (ext) {
                case ".doc":
                case ".docx":
                    target = fileDatas;
                    type = ".doc";
                    break;
                case ".pdf":
                    target = fileDatas2;
                    break;
                case ".xls":
                case ".xlsx":
                    target = fileDatas3;
                    type = ".xls";
                    break;
                case ".ppt":
                case ".pptx":
                    target = fileDatas4;
                    type = ".ppt";
                    break;
                case ".txt":
                    target = fileDatas5;
                    break;
                case ".mp3":
                case ".amr":
                    target = fileDatas7;
                    break;
                case ".html":
                case ".htm":
                case ".xml":
                    target = fileDatas6;
                    // .htm and .html share the type ".html", while .xml keeps ".xml", though all
                    // three go into the same list.
                    type = ".xml".equals(ext) ? ".xml" : ".html";
                    break;
                case ".zip":
                case ".rar":
                    target = fileDatasZip;
                    type = ".zip";
                    break;
                case ".apk":
                    target = fileDatasAPK;
                    break;
                default:
                    // Inside the switch, continue moves on to the next file, so unknown extensions
                    // are never added.
                    continue;
            }
            ImageItem item = new ImageItem();
            item.name = name;
            item.imagePath = file.getAbsolutePath();
            item.sizeL = file.length();
            item.size = TimeUtil.getFileSize(item.sizeL);
            item.time = TimeUtil.getTime(file.lastModified());
            item.type = type;
            item.style = 4;
            target.add(item);
        }
    }

    /**
     * Does nothing for null and ignores IOException from close.
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
