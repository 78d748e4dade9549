/*
 * Models announcement responses. data carries a count, a list of Announce, a single announcement
 * and an attachment list. Each Announce can hold its own list of AnnounceFile attachments as well
 * as single accessory name, path and size fields.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class OfficeAnnounce extends Base {
    public AnnounceData data;

    public class AnnounceData {
        public int count;
        public List<Announce> list;
        public Announce announcement;  // 服务器上个别情况只返回这个对象
        public List<AnnounceFile> announcementAttachments;  // 附件列表
    }

    /**
     * As a non-static inner class it keeps a reference to its enclosing OfficeAnnounce, and Java
     * serialization writes that outer object along with it.
     */
    public class Announce implements Serializable {
        public int id;
        public int companyId;
        public int userId;
        public String time;
        public String timeString;
        public String title;
        public String description;
        public String realName;
        public String headImageUrl;
        public String timeFormatter;
        public int accessoryType;  // 是否有附件
        public List<AnnounceFile> announcementAttachments;  // 附件列表
        public String accessoryName;  //  附件名
        public String accessoryPath;  // 附件路径
        public long accessorySize;  // 附件大小
    }

    public class AnnounceFile implements Serializable {  // 公告附件文件对象
        public int id;
        public String fileName;
        public long fileSize;
        public String time;
        public int fileType;
        public String filePath;
        public int announcementId;
        public String fileSizeString;
    }
}
