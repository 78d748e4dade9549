/*
 * Holds a page of document-library files: data pairs a total with docLibraryList, whose entries
 * each describe one stored file and its upload details.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class StandardFile extends Base{
    public StandardData data;

    public class StandardData {
        public int total;
        public List<StandardFileList> docLibraryList;
    }

    public class StandardFileList {
        public int activeId;
        public int companyId;
        public String description;
        public String fileName;
        /**
         * fileSize is numeric and fileSizeString is a separate text form; neither is computed from
         * the other here.
         */
        public long fileSize;
        public String fileSizeString;
        public String filePath;
        public int id;
        public boolean isDelete;
        public int templateId;
        public int type;
        public int userId;
        public String upTime;
        public String upUser;
    }
}
