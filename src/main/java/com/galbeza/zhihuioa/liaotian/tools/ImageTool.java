/*
 * Loads a local image either at full size or downsampled by a power of two; in the downsampled
 * case a bounds-only read comes first to choose the factor.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 大图查看时读入本地图片
 */
public class ImageTool {

    /** 缩小读入时长边不超过的像素数 */
    private static final int MAX_SIDE = 1280;

    /**
     * mode 0 按原尺寸读入（小文件），mode 1 按 2 的幂缩小到长边不超过 1280 像素（大文件）。
     * 文件不存在或无法解码时返回 null。
     */
    public static Bitmap getImageBitmap(String path, int mode) {
        if (path == null) {
            return null;
        }
        if (mode == 0) {
            return BitmapFactory.decodeFile(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        // Non-positive sizes mean the file is missing or is not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the factor until the long side fits; e.g. 4000x3000 tries 1 (4000) and 2 (2000),
        // then stops at 4 (1000).
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
