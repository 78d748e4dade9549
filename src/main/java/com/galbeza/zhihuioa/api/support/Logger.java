/*
 * Log sink for LoggingInterceptor that drops null messages and sends every other line to LogUtil.i
 * under the tag "http".
 */
package com.galbeza.zhihuioa.api.support;

import com.galbeza.zhihuioa.utils.LogUtil;

/**
 * 网络日志输出，经 LogUtil 写入 android.util.Log（受 LogUtil 的总开关控制）。
 */
public class Logger implements LoggingInterceptor.Logger {

    private static final String TAG = "http";

    @Override
    public void log(String message) {
        if (message == null) {
            return;
        }
        LogUtil.i(TAG, message);
    }
}
