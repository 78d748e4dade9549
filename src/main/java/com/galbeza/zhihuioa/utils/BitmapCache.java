/*
 * Loads list thumbnails off the main thread and caches decoded bitmaps in memory. The cache is
 * keyed by the source path, or by the thumbnail path when there is no source. On a cache hit the
 * callback runs at once on the caller's thread. On a miss the view is cleared, and a two-thread
 * pool decodes the thumbnail if its file exists, otherwise the source. The result is then posted
 * to the main thread through the callback. The cache and the pool are static, so all BitmapCache
 * instances share them.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表缩略图加载
 * 有缩略图用缩略图，否则把原图缩小读入；结果按原图路径放进内存缓存，
 * 在后台线程解码，回到主线程通过 ImageCallback 交给调用方（参数里带回原图路径，用于核对 ImageView 的 tag）。
 */
public class BitmapCache {

    /** 缩略图边长上限（像素） */
    private static final int THUMB_SIZE = 256;

    /**
     * The cache limit is in bytes: one eighth of the maximum heap, capped to fit an int. sizeOf
     * returns each bitmap's byte count so that the limit measures memory, not entries.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Posts decode results back onto the main thread, where ImageView may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void displayBmp(Context context, final ImageView iv, final String thumbPath,
                           final String sourcePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // This key must match the one used by CACHE.put below, so that later calls for the same
        // image hit the cache.
        final String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(iv, cached, sourcePath);
            }
            return;
        }
        // Clears the view so that a recycled ImageView does not show its old picture while the new
        // one loads.
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // The thumbnail is used only if its file exists. If it is missing or fails to
                // decode, the source image is decoded instead.
                if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
                    bitmap = decode(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decode(sourcePath);
                }
                if (bitmap != null) {
                    // Null results are not cached, so a failed image is retried on the next call.
                    CACHE.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is called even when result is null. sourcePath is passed so
                        // the caller can check that the ImageView still wants this image.
                        if (callback != null) {
                            callback.imageLoad(iv, result, sourcePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按 2 的幂缩小读入，使长边不超过 THUMB_SIZE 的两倍。
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample keeps doubling while the halved long side is still at least THUMB_SIZE.
        // Example for 3000×2000: sample 1 gives 1500, so it becomes 2; 750 gives 4; 375 gives 8;
        // 187 stops the loop. The result is sample 8, about 375×250.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
