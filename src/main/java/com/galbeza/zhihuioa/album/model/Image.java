/*
 * Mutable parcelable holder of a path, a file name and a millisecond time, passed between the
 * picker, its folder panel and callers through Intents. equals and hashCode look only at the path.
 */
package com.galbeza.zhihuioa.album.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册里的一张图片：文件路径、文件名、拍摄/修改时间（毫秒）。
 * 选图页以 Parcelable 列表 "EXTRA_RESULT" 返回所选图片，路径相同即视为同一张。
 */
public class Image implements Parcelable {

    private String path;
    private String name;
    private long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone would mix up the
     * values.
     */
    protected Image(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image image = (Image) o;
        // Two null paths count as equal; name and time are ignored, so copies with different times
        // still match.
        return path != null ? path.equals(image.path) : image.path == null;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals so hash collections agree with it; a null path hashes to
        // 0.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances read back from a Parcel, such as the list returned by
     * getParcelableArrayListExtra.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
