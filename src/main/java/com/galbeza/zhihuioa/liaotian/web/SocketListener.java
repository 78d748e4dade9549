package com.galbeza.zhihuioa.liaotian.web;

/**
 * onConnected and onDisconnected may arrive on the socket client's own thread. onMessageResponse
 * always arrives through the handler.
 */
public interface SocketListener {
    /**
     * 连接 WebSocket 成功
     */
    void onConnected();

    /**
     * 连接 WebSocket 出错
     *
     * @param e e
     */
    void onConnectError(Throwable e);

    /**
     * WebSocket 断开连接
     */
    void onDisconnected();

    /**
     * WebSocket 接收到服务器的响应消息
     *
     * @param msg msg
     */
    void onMessageResponse(String msg);

    /**
     * 向 WebSocket 发送消息出错
     *
     * @param msg msg
     */
    void onSendMessageError(String msg);
}
