/*
 * Holds one folder of images with its name, time, size, path, thumbnail path and image list. count
 * starts at 0, and no code here ties it to the size of imageList.
 */
package com.galbeza.zhihuioa.bean;

import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public String bucketTime;
	public String bucketSize;
	public String buckPath;          //文件夹地址
	public String buckThumbPath;     //文件夹第一张略缩图地址
	public List<ImageItem> imageList;
}
