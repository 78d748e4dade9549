/*
 * Holds a notification response. Its data carries a count, a general list of NotifyList entries,
 * and one NotifyList slot for each message category. Both nested classes are non-static, so
 * creating one in Java code needs an enclosing MessageNotify instance.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class MessageNotify extends Base {
    public NotifyListData data;

    public class NotifyListData {
        public int count;
        public List<NotifyList> list;
        public NotifyList systemMessage;  // 系统消息
        public NotifyList logMessage;  // 工作日志
        public NotifyList manageMessage;  // 个人任务
        public NotifyList mailMessage;  // 工作邮件
        public NotifyList announcementMessage;  // 通知公告
        public NotifyList conferenceMessage;  // 会议
        public NotifyList dynamicMessage;  // 动态
        public NotifyList taskMessage;  // 任务
        public NotifyList verifyMessage;  // 汇报任务

    }

    public class NotifyList {
        public int id;
        public int companyId;
        public int userId;
        public int contentId;
        public int messageType;  // 消息类型
        /**
         * type is a separate int from messageType; the two are never tied together here.
         */
        public int type;

        public boolean isRead;  // 是否已经查看
        public String time;
        public String timeString;
        public String address;
        public String title;
        public String content;
        public String realName;
        public String headImageUrl;
        public String personName;
        public int notReadCount;
        public int createUserId;
    }
}
