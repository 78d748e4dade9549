/*
 * Reads the device's external video index through MediaStore and looks up each video's thumbnail
 * path by matching its _ID in the separate thumbnails table; it also launches an outside player
 * for a video. getVideoData collects at most five VideoInfo records with path, date taken and
 * thumbnail. getChatVideoData collects every row whose file exists and is non-empty as an
 * ImageItem with name, formatted size and time. Both methods keep their main query in the shared
 * cursor field and close it before returning.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.liaotian.entity.VideoInfo;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoUtils {


    /**
     * Reassigned and closed by each query method, so two queries running at the same time on one
     * object would share it.
     */
    private Cursor cursor;

    public ArrayList<VideoInfo> getVideoData(Context context) {
        ArrayList<VideoInfo> videoList=new ArrayList<>();

        String[] videoProjection = { MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MINI_THUMB_MAGIC };
        String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID };

        // No sort order is passed, so rows arrive in the provider's default order.
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                VideoInfo videoInfo=new VideoInfo();
                videoInfo.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videoInfo.setModifyTime(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)));
                // The numeric _ID is the selection argument matched against the thumbnail's
                // VIDEO_ID. A video with no thumbnail row leaves thumbPath unset.
                String[] mediaStoreThumbQuery=new String[]{""+cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))};
                Cursor cursorThumb = context.getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                        mediaStoreThumbQuery, null);
                if (cursorThumb.moveToFirst()) {
                    videoInfo.setThumbPath(cursorThumb.getString(cursorThumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)));
                }
                cursorThumb.close();
                // The size check runs before add, so the list stops at five entries; the sixth
                // row's thumbnail lookup still runs before the break.
                if(videoList.size()>=5) break;
                videoList.add(videoInfo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return videoList;
    }



    public ArrayList<ImageItem> getChatVideoData(Context context) {
        ArrayList<ImageItem> videoList=new ArrayList<ImageItem>();
        ImageItem videoItem;
        String[] videoProjection = { MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MINI_THUMB_MAGIC };
        String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID };
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                videoItem=new ImageItem();
                videoItem.imagePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows whose file is missing or has zero bytes are skipped, so fewer items can
                // come back than the index lists.
                if (FileUtil.fileIsExists(videoItem.imagePath)&&new File(videoItem.imagePath).length()!=0) {
                    videoItem.name=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    // Size is kept twice: as formatted text such as "1.50MB" for display, and as
                    // the raw byte count in sizeL.
                    videoItem.size= TimeUtil.getFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                    // DATE_TAKEN is in milliseconds and is shown as yyyy-MM-dd HH:mm:ss.
                    videoItem.time=TimeUtil.getTime(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)));
                    videoItem.sizeL=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String[] mediaStoreThumbQuery=new String[]{""+cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))};
                    Cursor cursorThumb = context.getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                            mediaStoreThumbQuery, null);
                    if (cursorThumb.moveToFirst()) {
                        videoItem.thumbnailPath=cursorThumb.getString(cursorThumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }
                    cursorThumb.close();
                    // type and style are set to the same constants for every video item.
                    videoItem.type="video";
                    videoItem.style=3;
                    videoList.add(videoItem);
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        return videoList;
    }

    /**
     * 用系统播放器播放视频（网络地址或本地路径）；网络地址的主机按 zhihuioa.host 设置改写。
     * 没有能播放视频的应用时提示。
     */
    public static void startPlay(Context context, String url) {
        // A null context or a null or empty url returns silently, without a toast.
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        Uri uri;
        // A leading slash marks a local absolute path, which becomes a file Uri; anything else is
        // treated as a URL.
        if (url.startsWith("/")) {
            uri = Uri.fromFile(new File(url));
        } else {
            uri = Uri.parse(HeaderInterceptor.rewrite(url));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以播放视频的应用");
        }
    }
}
