/*
 * Models file listings. data offers a general list with a total, plus separate task-file and
 * document-library lists, all using one entry type. The entry class is static and Serializable, so
 * it can be built or handed between components without an enclosing NetWorkDiskFile.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetWorkDiskFile extends Base {
    public NetWorkDiskFileData data;

    public class NetWorkDiskFileData {
        public List<NetWorkDiskFileList> list;
        public int total;
        /**
         * taskFileList is declared as ArrayList while the other two lists are plain List, so
         * anything assigned to it must be an ArrayList.
         */
        public ArrayList<NetWorkDiskFileList> taskFileList;
        public List<NetWorkDiskFileList> docLibraryList;
    }

    /**
     * Being static, it can be created directly with new NetWorkDiskFile.NetWorkDiskFileList(), and
     * it carries no hidden reference to an outer object when serialized.
     */
    public static class NetWorkDiskFileList implements Serializable {
        public int id;
        public int pid;
        public int userId;
        public int companyId;  // 公司id
        public String upUser;  // 上传人
        public String upTime;  // 上传时间
        public String upTimeString;  // 上传时间
        public String fileName;  // 文件名
        public int type;  // 文件类型，0文件夹，1压缩文件，2文档，3图片，4其它
        public int activeId;  // 任务或者流程id
        public String description;
        public String creatTime;
        public String filePath;
        /**
         * Raw size as a long; fileSizeString holds the display form, and the two are set
         * independently.
         */
        public long fileSize;
        public String fileSizeString;  // 文件大小显示格式
        public boolean isSelect;
        public String realName;
        public String headImageUrl;
        public boolean isLocalFile;  // 是否本地文件，删除时需要区分本地文件和服务器上的文件，仅本地文件赋值
        public int templateId;
        public int taskId;
        public boolean isDelete;
        public boolean isOldAttachments;  // 是否旧的附件，编辑日志/邮件时，已存在的附件取值
    }
}
