/*
 * Resolves an image Uri to a readable local file path. getImageAbsolutePath first tries to find a
 * real path: document Uris by their provider authority, other content Uris through the media _data
 * column, and file Uris directly. Only a path whose file exists is returned. Otherwise a content
 * Uri is copied into the cache directory by copyToCache, and the copy's path is returned.
 */
package com.galbeza.zhihuioa.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把相册、文件选择器返回的 Uri 转成本地文件路径
 */
public class UriUtil {

    /**
     * 支持 file://、content://（媒体库、下载、外部存储文档）等 Uri。
     * 媒体库不给出文件路径时（较新的系统），把内容复制到应用缓存目录并返回副本路径；
     * 都不行时返回 null。
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        String path = null;
        // Checked before the plain content scheme because document Uris are content Uris too and
        // need their document id decoded.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            if (isExternalStorageDocument(imageUri)) {
                // The id looks like "primary:DCIM/a.jpg". Only the primary volume is mapped;
                // others leave path null and end in the copy.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                if (docId.startsWith("raw:")) {
                    // Ids prefixed "raw:" already carry the absolute path after those four
                    // characters.
                    path = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        // Non-numeric ids cannot be looked up in the public downloads table, so
                        // the copy path handles them.
                        path = null;
                    }
                }
            } else if (isMediaDocument(imageUri)) {
                // The id has the form type:rowId; for example, "image:42" selects the images table
                // and row 42.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                            new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
            if (isGooglePhotosUri(imageUri)) {
                // For this authority, the last segment of the Uri is taken as the path.
                path = imageUri.getLastPathSegment();
            } else {
                path = getDataColumn(context, imageUri, null, null);
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
            path = imageUri.getPath();
        }
        // Checked against the file system because a resolved path may point to a missing file.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
            // Copying reads through the content resolver, so it needs no path at all.
            return copyToCache(context, imageUri);
        }
        // Reached only for non-content Uris, where a path that does not exist, or null, is
        // returned as is.
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the first row's _data value, or null when the query yields no row or no column,
        // or throws.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            LogUtil.w("UriUtil", "cannot query " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each call writes a new timestamped file in the cache directory with a .jpg name, whatever
     * the content type; nothing here deletes it.
     */
    public static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtil.w("UriUtil", "cannot copy " + uri + ": " + e);
            return null;
        } finally {
            // Runs on every exit, including the early return when openInputStream gives null.
            FileUtil.closeQuietly(in);
            FileUtil.closeQuietly(out);
        }
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
