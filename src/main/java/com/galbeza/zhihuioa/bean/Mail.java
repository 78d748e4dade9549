/*
 * Response holder for mail. data can carry a count with a list of Mails, a single Mails, and a
 * list of MailFile attachments. Each Mails keeps its people in two MailReceivers lists plus its
 * own attachment list.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Mail extends Base {
    public MailData data;

    /**
     * Static, so receivers can be built without a Mail instance. The only constructor takes
     * realName and headImageUrl and leaves id, userId, mailId and type at 0.
     */
    public static class MailReceivers implements Serializable {
        public int id;
        public int userId;
        public int mailId;
        public int type;
        // 1.收件人 2.抄送人

        public String headImageUrl;
        public String realName;

        public MailReceivers(String realName, String headImageUrl) {
            this.realName = realName;
            this.headImageUrl = headImageUrl;
        }
    }

    public class MailData {
        public int count;
        public List<Mails> mails;
        /**
         * Attachments can come both at this level and inside each Mails.
         */
        public List<MailFile> mailAttachments;
        public Mails mail;
    }

    public class Mails implements Serializable {
        public int type;
        public int sendId;
        public int receiverId;

        public String time;
        public String sendName;
        public String content;
        public String receiverName;
        public String recipientNames;
        public String receiverNames;
        public String headImageUrl;
        public String title;

        public boolean isDelete;
        public boolean isStar;
        public boolean isRead;

        public int id;

        //邮件接收人和抄送人
        public ArrayList<MailReceivers> receivers;
        public ArrayList<MailReceivers> recipients;
        /**
         * Starts as an empty list, so a Mails created with new has a non-null attachment list
         * until the field is reassigned.
         */
        public List<MailFile> mailAttachments = new ArrayList<>();
    }

    public class MailFile implements Serializable {
        public String time;
        public int id;
        public int conferenceId;

        public String fileName;
        public String filePath;
        public long fileSize;

        public int mailId;
    }

}
