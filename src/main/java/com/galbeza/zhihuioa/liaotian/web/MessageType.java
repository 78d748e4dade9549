/*
 * Integer codes put in Message.what to tell the WebSocket handler whether to connect, disconnect,
 * quit, send text or deliver received text.
 */
package com.galbeza.zhihuioa.liaotian.web;

public class MessageType {
    /**
     * 连接
     */
    public static final int CONNECT = 0;
    /**
     * 断开连接
     */
    public static final int DISCONNECT = 1;
    /**
     * 退出
     */
    public static final int QUIT = 2;
    /**
     * 发送消息
     */
    public static final int SEND_MESSAGE = 3;
    /**
     * 接收消息
     */
    public static final int RECEIVE_MESSAGE = 4;
}
