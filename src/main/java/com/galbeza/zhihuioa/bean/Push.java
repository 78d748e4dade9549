package com.galbeza.zhihuioa.bean;

/**
 * 推送消息的自定义内容（JSON）
 * contentType：1 任务（taskId），2 会议（meeting 为会议 id），3 审批，4 考勤，
 * 5 邮件（mails 为邮件 id，type 为邮件类型），6 公告。
 */
public class Push {
    private int contentType;
    private int taskId;
    private int meeting;
    private int mails;
    private int type;

    public int getContentType() {
        return contentType;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getMeeting() {
        return meeting;
    }

    public int getMails() {
        return mails;
    }

    public int getType() {
        return type;
    }
}
