/*
 * Straightens photos by their EXIF orientation: readPictureDegree turns a file's orientation tag
 * into a clockwise angle, and rotateBitmap applies that angle to a bitmap the caller has already
 * decoded from the same file.
 */
package com.galbeza.zhihuioa.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 拍照图片的方向处理：按 EXIF 里的方向把图片转正。
 */
public class ImgUtil {

    /**
     * 读取图片 EXIF 中的旋转角度（0、90、180、270）；读取失败时为 0。
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal, so it lands in the default branch.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations also end here, so only pure rotations are corrected.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转 degree 度；角度为 0 或 bitmap 为 null 时原样返回。
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // The modulo check also skips 360 and -720. Any other angle yields a new bitmap; for
        // example, 90 turns 400x300 into 300x400.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
