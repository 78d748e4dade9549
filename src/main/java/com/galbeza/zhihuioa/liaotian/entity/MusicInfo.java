/*
 * Mutable bean for one local music track, with a getter and setter for every field and no other
 * logic.
 */
package com.galbeza.zhihuioa.liaotian.entity;

/**
 * 本地音乐一首（来自媒体库，存在 musicHelper 数据库的 music 表里）
 * id 是媒体库中的 id；duration 为毫秒，size 为字节，modifyTime 为毫秒时间戳。
 */
public class MusicInfo {
    /**
     * A long value, so ids beyond the int range fit.
     */
    private long id;
    private String musicName;
    private String musicAuthor;
    private String musicPath;
    private String ablum;
    private long ablumId;
    /**
     * Milliseconds; 215000 is 3 minutes 35 seconds.
     */
    private long duration;
    /**
     * Bytes; 5242880 is 5 MiB.
     */
    private long size;
    /**
     * Milliseconds since the epoch, not seconds.
     */
    private long modifyTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getAblum() {
        return ablum;
    }

    public void setAblum(String ablum) {
        this.ablum = ablum;
    }

    public long getAblumId() {
        return ablumId;
    }

    public void setAblumId(long ablumId) {
        this.ablumId = ablumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
