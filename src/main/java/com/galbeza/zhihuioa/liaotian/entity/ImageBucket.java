/*
 * Groups images into one bucket with a name, a count, paths, a time, a size and its ImageItem
 * list.
 */
package com.galbeza.zhihuioa.liaotian.entity;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	/**
	 * 选取图片路径
	 */
	public String buckPath;
	/**
	 * 用作缩略图预览
	 */
	public String buckThumbPath;
	/**
	 * 日期
	 */
    public String bucketTime;
	public String bucketSize;
	public List<ImageItem> imageList;
}
