/*
 * Scans the device image store and groups every image that has a file path into ImageBucket
 * objects, keyed by folder id, and caches the result in one shared instance. getHelper returns
 * that instance, init stores a ContentResolver taken from the application context, and
 * getImagesBucketList builds the cache on first use or when refresh is set. The build first reads
 * the thumbnail table into an id-to-path map, then walks the image table newest first, so each
 * bucket's cover, time and image order come from that sort. A failed or denied scan leaves the
 * cache empty and unmarked, so the next call scans again.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册扫描：从媒体库读出全部图片，按所在文件夹分组为 ImageBucket。
 * 先 getHelper().init(context)，再 getImagesBucketList。结果会缓存，refresh 为 true 时重新扫描。
 */
public class AlbumHelper {

    /**
     * Created lazily by getHelper; every caller shares it and its cached buckets.
     */
    private static AlbumHelper instance;

    /**
     * Null until init is called, and set only once, so later init calls with other contexts keep
     * the first resolver.
     */
    private ContentResolver cr;

    /** 扫描结果，按文件夹 id 分组，顺序为各文件夹最新图片的先后 */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();

    /**
     * Set only after the scan loop finishes; it stays false when the query returns null or throws,
     * so the next call rescans.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (cr == null) {
            cr = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * 取按文件夹分组的图片；refresh 为 true 或尚未扫描过时重新扫描媒体库。
     * 每组内图片按修改时间从新到旧排列。没有读取权限时返回空列表。
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Every query needs the resolver, so use before init fails here with a clear message.
        if (cr == null) {
            throw new IllegalStateException("AlbumHelper.init must be called first");
        }
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // The values are copied into a new list, so callers can reorder or trim it without
        // touching the cache; the bucket objects themselves are shared.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Clearing first means a failed rescan leaves no stale buckets behind.
        bucketList.clear();
        Map<String, String> thumbnails = getThumbnails();
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cur = null;
        try {
            // Sorting by modification time, newest first, puts the newest image first in each
            // bucket and, through the LinkedHashMap's insertion order, orders buckets by their
            // newest image.
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cur == null) {
                return;
            }
            Map<String, Long> bucketSizes = new HashMap<>();
            while (cur.moveToNext()) {
                // Column indexes 0 to 6 follow the order of the columns array above.
                String id = cur.getString(0);
                String bucketId = cur.getString(1);
                String bucketName = cur.getString(2);
                String path = cur.getString(3);
                String name = cur.getString(4);
                long size = cur.getLong(5);
                // The store keeps seconds and TimeUtil takes milliseconds, e.g. 1600000000 becomes
                // 1600000000000.
                long modified = cur.getLong(6) * 1000L;
                // Rows without a file path are skipped entirely and count toward no bucket.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (TextUtils.isEmpty(bucketId)) {
                    // With no bucket id, the parent folder's absolute path becomes the key, or an
                    // empty string for a path with no parent.
                    File parent = new File(path).getParentFile();
                    bucketId = parent == null ? "" : parent.getAbsolutePath();
                }
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = bucketName;
                    File parent = new File(path).getParentFile();
                    bucket.buckPath = parent == null ? "" : parent.getAbsolutePath();
                    // The first row seen for a bucket is its newest, so bucketTime is the time of
                    // its latest image.
                    bucket.bucketTime = TimeUtil.getTime(modified);
                    bucketList.put(bucketId, bucket);
                    // Starts the running byte total for this bucket; the total is formatted once,
                    // after the loop.
                    bucketSizes.put(bucketId, 0L);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.imagePath = path;
                // Null when the thumbnail table has no existing file for this image.
                item.thumbnailPath = thumbnails.get(id);
                item.name = name;
                item.sizeL = size;
                item.size = TimeUtil.getFileSize(size);
                item.time = TimeUtil.getTime(modified);
                item.style = 1;
                item.type = "image";
                bucket.imageList.add(item);
                bucket.count++;
                // The cover comes from the newest image: its thumbnail when present, otherwise the
                // image file itself.
                if (bucket.buckThumbPath == null) {
                    bucket.buckThumbPath = item.thumbnailPath != null ? item.thumbnailPath : path;
                }
                bucketSizes.put(bucketId, bucketSizes.get(bucketId) + size);
            }
            for (Map.Entry<String, ImageBucket> entry : bucketList.entrySet()) {
                // Example: images of 1000 and 2500 bytes in one folder give a total of 3500 bytes
                // passed to getFileSize.
                entry.getValue().bucketSize = TimeUtil.getFileSize(bucketSizes.get(entry.getKey()));
            }
            hasBuildImagesBucketList = true;
        } catch (SecurityException e) {
            android.util.Log.w("AlbumHelper", "no permission to read images: " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * 媒体库里已有的缩略图：图片 id → 缩略图路径
     */
    private Map<String, String> getThumbnails() {
        Map<String, String> thumbnails = new HashMap<>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // A null cursor ends the loop at once and leaves the map empty.
            while (cursor != null && cursor.moveToNext()) {
                String imageId = cursor.getString(0);
                String data = cursor.getString(1);
                // Only thumbnails whose file still exists are kept; a later row for the same image
                // id replaces an earlier one.
                if (imageId != null && !TextUtils.isEmpty(data) && new File(data).exists()) {
                    thumbnails.put(imageId, data);
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including missing permission, returns whatever was collected so
            // far, and covers then fall back to the image paths.
            android.util.Log.w("AlbumHelper", "no thumbnails: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnails;
    }
}
