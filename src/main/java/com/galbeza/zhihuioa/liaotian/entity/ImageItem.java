/*
 * Serializable record for one selectable local file, with public fields that callers fill
 * directly. getBitmap decodes the file at reduced resolution in two passes: it reads the size
 * first, then decodes with a power-of-two sample.
 */
package com.galbeza.zhihuioa.liaotian.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 可选择发送的本地文件一项：图片、音乐、视频、文档或已安装应用。
 * style：1 图片，2 音乐，3 视频，4 文档，5 应用；
 * type：图片 "image"、音乐 "music"、视频 "video"，文档和应用为扩展名（".doc"、".pdf"、".apk" 等）。
 * size 是带单位的大小文字，sizeL 是字节数，time 是 "yyyy-MM-dd HH:mm:ss"。
 */
public class ImageItem implements Serializable {
    /** 媒体库 id（图片） */
    public String imageId;
    /** 缩略图路径，可能为空 */
    public String thumbnailPath;
    /** 文件路径 */
    public String imagePath;
    public String name;
    public String size;
    /**
     * Byte count paired with the display text in size.
     */
    public long sizeL;
    public String time;
    public int style;
    public String type;
    /** 应用图标（只有应用项有），不参与序列化 */
    public transient Drawable icon;

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 按同时显示的图片张数缩小读入原图：长边不超过 2048 / count 像素（最少 480）。
     * 文件不存在或无法解码时返回 null。
     */
    public Bitmap getBitmap(int count) {
        if (imagePath == null) {
            return null;
        }
        // count is treated as at least 1; count 1 gives 2048, count 4 gives 512, and count 9 gives
        // 227, which is raised to 480.
        int maxSide = Math.max(480, 2048 / Math.max(1, count));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Zero or negative bounds mean the file is missing or not decodable, so no second pass is
        // made.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the long side fits; for a 4000x3000 image with count 1, sample
        // 2 gives 2000, which is at most 2048, so 2 is used.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes for real, using the computed sample and the same options object.
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
