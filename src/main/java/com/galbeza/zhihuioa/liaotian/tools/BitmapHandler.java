/*
 * Downloads an image over HTTP(S) and decodes it into a Bitmap in one blocking call, returning
 * null for paths that are not web addresses.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbeza.zhihuioa.api.support.HeaderInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片
 */
public class BitmapHandler {

    /**
     * path 是 http(s) 地址时下载并解码（主机按 zhihuioa.host 设置改写）；不是网络地址时返回 null，
     * 由调用方按本地文件读取。会访问网络，不要在主线程调用。
     *
     * @throws IOException 连接失败或服务器返回错误
     */
    public static Bitmap getBitmapFromUrl(String path) throws IOException {
        if (path == null || !(path.startsWith("http://") || path.startsWith("https://"))) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(HeaderInterceptor.rewrite(path)).openConnection();
        // Ten-second limits on both connecting and reading make a stalled server end in an
        // exception instead of blocking the worker thread indefinitely.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoInput(true);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an IOException that carries the code and the path
            // as given.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            InputStream in = connection.getInputStream();
            try {
                // Returns null when the body cannot be decoded as an image; the stream is closed
                // before the connection is released.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
