/*
 * Plain holder of one file's path, name, size, flags and dates, whose public fields are read and
 * written directly.
 */
package com.galbeza.zhihuioa.liaotian.entity;

public class FileInfo {

    public String filePath;
    public String fileName;
    public long fileSize;
    public long dbId;
    public boolean IsDir;
    public int Count;
    public long ModifiedDate;
    public boolean canRead;
    public boolean canWrite;
    public boolean isHidden;
    public boolean Selected;



}
