/*
 * Defines a WebSocket connection manager over OkHttp: it starts and stops the connection, reads
 * and sets an integer status, and sends text or binary frames, each send reporting success as a
 * boolean.
 */
package com.galbeza.zhihuioa.websocket;

import okhttp3.WebSocket;

import okio.ByteString;

public interface IWsManager {

    /**
     * 连接
     */
    void startConnect();

    /**
     * 断开
     */
    void stopConnect();

    /**
     * 检查是否已连接
     */
    boolean isWsConnected();

    /**
     * 获取当前连接状态
     */
    int getCurrentStatus();

    void setCurrentStatus(int currentStatus);

    /**
     * 发送消息
     */
    boolean sendMessage(String msg);

    /**
     * 发送消息
     */
    boolean sendMessage(ByteString byteString);

    WebSocket getWebSocket();

}
