/*
 * Holds one Version record as data, describing a release by id, version text, appPath, appSize and
 * related fields.
 */
package com.galbeza.zhihuioa.bean;

public class UpdateVersion extends Base {
    public Version data;

    public class Version {
        public int id;
        public String name;
        public String version;
        public String appPath;
        public String content;
        public long appSize;
        public int forbiddened;
        public int seq;
        public String updateTime;
    }
}
