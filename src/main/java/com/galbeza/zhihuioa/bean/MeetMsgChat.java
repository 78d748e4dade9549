/*
 * greenDAO entity for one chat message, built either through the all-fields constructor or through
 * the empty one plus setters. Its annotations map the fields to a table with an autoincrement Long
 * key.
 */
package com.galbeza.zhihuioa.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 会议聊天的一条消息，保存在本地数据库（greenDAO 表 MEET_MSG_CHAT），用于分页查看历史记录。
 */
@Entity
public class MeetMsgChat {
    /** 本地自增主键 */
    @Id(autoincrement = true)
    private Long id;
    /** 消息 id */
    private String msgID;
    /** 会议 id（本地按会议分组保存） */
    private String meetid;
    /** 发送者 id */
    private String senderID;
    /** 发送者名称 */
    private String senderName;
    /** 接收者 id；群消息时为群 id */
    private String userId;
    /** 接收者名称；群消息时为群名 */
    private String userName;
    /** 消息内容 */
    private String content;
    /** 发送时间 */
    private String sendTime;
    /** 消息类型："0" 私聊，"1" 群聊 */
    private String messageType;
    /** 是否为收到的消息 */
    private boolean isComming;

    /**
     * Arguments follow field order with id first; a null id lets the database assign the
     * autoincrement key on insert.
     */
    public MeetMsgChat(Long id, String msgID, String meetid, String senderID, String senderName, String userId, String userName, String content, String sendTime, String messageType, boolean isComming) {
        this.id = id;
        this.msgID = msgID;
        this.meetid = meetid;
        this.senderID = senderID;
        this.senderName = senderName;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.sendTime = sendTime;
        this.messageType = messageType;
        this.isComming = isComming;
    }

    /**
     * Needed by greenDAO and by code that fills fields through setters; id stays null until the
     * row is inserted.
     */
    public MeetMsgChat() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * A non-null id identifies an existing row, which greenDAO update and delete calls need.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgID() {
        return this.msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMeetid() {
        return this.meetid;
    }

    public void setMeetid(String meetid) {
        this.meetid = meetid;
    }

    public String getSenderID() {
        return this.senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * For a group message this holds the group id rather than a person, so check messageType
     * before treating it as a user.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Compared as text: "0" means private and "1" means group; other strings are stored as given
     * with no check.
     */
    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Named getIsComming and setIsComming, the form greenDAO uses for a boolean field called
     * isComming.
     */
    public boolean getIsComming() {
        return this.isComming;
    }

    public void setIsComming(boolean isComming) {
        this.isComming = isComming;
    }
}
