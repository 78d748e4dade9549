/*
 * Response holder for one uploaded document record, reached as data.docLibrary. Both inner classes
 * are non-static, so creating one with new needs an ApplyFile instance.
 */
package com.galbeza.zhihuioa.bean;

public class ApplyFile extends Base{

    public ApplyFileData data;

    public class ApplyFileData{

        public ApplyFileDocLibrary docLibrary;
    }

    public class ApplyFileDocLibrary{
        public int id;
        public String fileName;
        public String upTime;
        public String upUser;
        public long fileSize;
        public int type;
        public String description;
        public String filePath;
        public boolean isDelete;
        public int templateId;
        public int activeId;
        public int companyId;
        public int userId;


    }

}
