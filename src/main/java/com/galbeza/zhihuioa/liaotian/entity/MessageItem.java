/*
 * Plain holder for one chat message, with private fields, getters for most of them, setters for
 * some, and no logic beyond the fallback in getContent. Primitive fields read 0 or false when
 * never set.
 */
package com.galbeza.zhihuioa.liaotian.entity;

/**
 * 聊天消息一条
 * 服务器字段（聊天记录接口和聊天 socket 的 JSON）：id、msgId、msgType、contentType、content、msgContent、
 * senderId、sendId、receiverId、realName、sendName、headImgeUrl、sendHeadImage、time、createtime、
 * isRead、uuId、action（2 新消息，3 已读回执，5 发送成功确认）；另一路 socket 的消息文字在 msg 里。
 * 本地显示用字段：msgType 在显示时改写为 "1" 文字、"2" 图片、"3" 语音、"5" 文件、"6" 文件回执、
 * "7" 闪图；type 为会话类型（1 单聊、2 群聊，群聊显示昵称）；type1 为 1 自己发的、2 别人发的；
 * comMeg 表示收到的消息；sendSuccess 为是否已确认发出；message 为文件消息的本地路径；
 * fileDownload 为文件下载状态。
 */
public class MessageItem {
    /**
     * Fields with no setter here cannot be changed through this class's methods once the object
     * exists.
     */
    private int id;
    private int msgId;
    private int action;
    private String msgType;
    private String contentType;
    private String content;
    private String msgContent;
    /**
     * Read only through getContent's fallback; it has no getter of its own.
     */
    private String msg;
    private int senderId;
    private int sendId;
    private int receiverId;
    private String realName;
    private String sendName;
    /**
     * Unused by any method other than its getter; it is separate from realName and sendName.
     */
    private String name;
    private String headImgeUrl;
    private String sendHeadImage;
    private String time;
    /**
     * Stays 0 when never filled, so a 0 result from getMsgTime means no timestamp was given.
     */
    private long msgTime;
    private String createtime;
    private boolean isRead;
    private String uuId;

    /**
     * The fields from here on are the local display fields listed above; only some have setters.
     */
    private int type;
    private int type1;
    private boolean comMeg;
    /**
     * False until setSendSuccess(true) is called, so a new object counts as not yet confirmed.
     */
    private boolean sendSuccess;
    private String message;
    private int fileType;
    private String fileName;
    private long fileSize;
    /**
     * Changed through setFileDownload; reads 0 on a new object.
     */
    private int fileDownload;
    /**
     * Reads 0 when the message carried no voice length.
     */
    private int voiceTime;

    public int getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getAction() {
        return action;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * 消息文字或文件路径；没有 content 时取 msg（另一路 socket 的消息文字）。
     */
    public String getContent() {
        // Only null falls through to msg; an empty content string is returned as is, even when msg
        // has text.
        return content != null ? content : msg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getSendId() {
        return sendId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSendName() {
        return sendName;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgeUrl() {
        return headImgeUrl;
    }

    public void setHeadImgeUrl(String headImgeUrl) {
        this.headImgeUrl = headImgeUrl;
    }

    public String getSendHeadImage() {
        return sendHeadImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 毫秒时间戳，没有 time 文字时用它显示时间。
     */
    public long getMsgTime() {
        return msgTime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public boolean isRead() {
        // Named like the boolean field; it reads false when never set.
        return isRead;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public boolean isComMeg() {
        return comMeg;
    }

    public void setComMeg(boolean comMeg) {
        this.comMeg = comMeg;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public String getMessage() {
        return message;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(int fileDownload) {
        this.fileDownload = fileDownload;
    }

    public int getVoiceTime() {
        return voiceTime;
    }
}
