/*
 * Holds unread tallies split by source. data carries an overall total and one count object per
 * area: system messages, chat, mail, announcements, conferences, work tasks and friend messages.
 * It also carries the announcement entries themselves, reusing OfficeAnnounce.Announce. Most count
 * classes hold a single total. Mail adds unread and draft counts, conferences split into record,
 * conference, initiate and participant counts with matching wait counts, and work tasks split into
 * declare, initiate and declared-to-me groups.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

// 获取未读消息数量

public class NotReadMsgCount extends Base  {
    public NotReadMsgCountData data;

    /**
     * The top-level total is its own field; nothing here sums it from the per-area totals.
     */
    public class NotReadMsgCountData {
        public int total;

        public MessageCount message;  // 系统消息
        public ChatCount chat;  // 群聊
        public MailCount mail;  // 邮件
        public AnnouncementCount announcement;  // 通知公告
        public ConferenceCount conference;  // 会议
        public WorkTaskCount workTask;  // 任务
        public FriendMessageCount friendMessage;  // 好友消息

        public List<OfficeAnnounce.Announce> announcementList;
    }

    public class MessageCount {  // 系统消息
        public int total;
    }

    public class ChatCount {  // 群聊
        public int total;
    }

    public class MailCount {  // 邮件
        public int notRead;
        public int draftsCount;  // 草稿数
        public int total;
    }

    public class AnnouncementCount {  // 通知公告
        public int total;
    }

    /**
     * Each of the four counts has a paired wait count below, for example recordCount with
     * recordWaitCount.
     */
    public class ConferenceCount {  // 会议
        public int total;
        public int recordCount;
        public int conferenceCount;
        public int initiateCount;
        public int participantCount;

        public int recordWaitCount;
        public int conferenceWaitCount;
        public int initiateWaitCount;
        public int participantWaitCount;
    }

    public class WorkTaskCount {  // 任务
        public int total;
        
        public int declareCount;  // 我下达的任务数量
        public int declareDoingCount;  // 我下达的执行中的任务
        public int declareNotFinishCount;  // 我下达的未完成的任务数量
        public int declareNotStartCount;
        public int declareVerityingCount;

        public int initiateCount;
        public int initiateDoingCount;
        public int initiateNotFinishCount;
        public int initiateNotStartCount;
        public int initiateVerityingCount;

        public int declareMeCount;  // 总数
        public int declareMeDoingCount;  // 执行中
        public int declareMeNotFinishCount;  // 未完成
        public int declareMeNotStartCount;  // 未开始
        public int declareMeVerityingCount;  // 验收中
    }

    public class FriendMessageCount {  // 好友消息
        public int total;
    }
}
