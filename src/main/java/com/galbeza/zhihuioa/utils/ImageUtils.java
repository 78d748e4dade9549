/*
 * Prepares images for upload in two steps. getBitmapByPath decodes a file with a power-of-two
 * sample size chosen from the screen size. saveBitmap writes a bitmap as JPEG into a "compress"
 * folder under the cache directory and returns its path.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按屏幕大小缩小读入，再以 JPEG 质量压缩存到缓存目录。
 */
public class ImageUtils {

    /** 读入时长边不超过的像素数（屏幕更大时取屏幕长边） */
    private static final int MAX_SIDE = 1280;

    /**
     * 按 2 的幂缩小读入图片，使长、短边都不超过屏幕（至少 1280 像素）的对应边。
     * 文件不存在或无法解码时返回 null。
     */
    public static Bitmap getBitmapByPath(String path, Context context) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // Without a context, both bounds stay at 1280.
        int maxLong = MAX_SIDE;
        int maxShort = MAX_SIDE;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            maxLong = Math.max(MAX_SIDE, Math.max(dm.widthPixels, dm.heightPixels));
            // The short-side bound is at least 960 (1280 × 3 / 4). Example for a 1080×2340 screen:
            // maxLong is 2340 and maxShort is 1080.
            maxShort = Math.max(MAX_SIDE * 3 / 4, Math.min(dm.widthPixels, dm.heightPixels));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        // Example for a 4000×3000 photo on that screen: at sample 2 the sides are 2000 and 1500,
        // and 1500 > 1080, so the sample becomes 4. That gives 1000×750 and the loop stops. An
        // unreadable file reports -1 bounds, leaves the sample at 1, and the final decode returns
        // null.
        while (longSide / sample > maxLong || shortSide / sample > maxShort) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 quality（0-100）压缩成 JPEG 存入应用缓存目录，返回文件路径；bitmap 为 null 或写入失败时返回 null。
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        // External cache is used when it exists, otherwise internal cache.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "compress");
        // Returns null when the folder can neither be found nor created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name joins the time in milliseconds with nanoTime modulo 1000, so two saves in the
        // same millisecond are unlikely to share a name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("ImageUtils", "cannot save bitmap: " + e);
            return null;
        } finally {
            // The stream is closed on success and on failure; close errors are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
