/*
 * Holds one video record: title, display name, file and thumbnail paths and MIME type, alongside
 * many publishing, advertising, reward and payment fields. Each field is private and has its own
 * getter and setter. No method checks or derives anything; every setter stores its argument as
 * given and every getter returns it, so objects and lists come back as the same reference. The
 * class is Serializable so instances can be written as Java serialized objects; with no
 * serialVersionUID declared, the default one is computed from the class shape, so adding or
 * changing fields changes it.
 */
package com.galbeza.zhihuioa.liaotian.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfo implements Serializable{
	/**
	 * videoid is an int, while the other ids here, sendid, advertiseId and lastid, are Strings.
	 */
	private int videoid;
	private String title;

	public int getVideoid() {
		return videoid;
	}

	public void setVideoid(int videoid) {
		this.videoid = videoid;
	}

	private String displayName;
	private String filePath;
	private String mimeType;
	private String thumbPath;
	
	private String sendid;
	/**
	 * These counters and valid are ints that stay 0 until set; no setter bounds them.
	 */
	private int totalAwardNum;
	private int newAwardNum;
	private int valid;
	/**
	 * sendTime is kept as text and never parsed, unlike modifyTime, which is a long.
	 */
	private String sendTime;
	private String classno;
	private int clickNum;
	//视频和图片路径
	private String adVideoPath;
	private String adVideoPicPath;
	private String adPicPath;
	//广告图片
	private ArrayList<String> adPics;
	//广告视频id
	private String advertiseId;
	private String lastid;
	
	/**
	 * type is an int that defaults to 0; nothing in this class gives its values a meaning.
	 */
	private int type;
	//资料数量
	private int fileNum;
	//真实奖励
	private double rewardNum;
	//单位奖励
	private double unitNum;
	
	/**
	 * isPayed is a String rather than a boolean, so callers compare whatever text was stored.
	 */
	private String isPayed;
	private String description;

	private String videoName;
	private long modifyTime;
	private String filePicPath;
	private String number;
	private String filename;
	private String auth;
	/**
	 * payMode and payMoney are Strings, whereas rewardNum and unitNum are doubles; no method
	 * converts between them.
	 */
	private String payMode;
	private String payMoney;
	
	public int getTotalAwardNum() {
		return totalAwardNum;
	}

	public void setTotalAwardNum(int totalAwardNum) {
		this.totalAwardNum = totalAwardNum;
	}

	public int getNewAwardNum() {
		return newAwardNum;
	}

	public void setNewAwardNum(int newAwardNum) {
		this.newAwardNum = newAwardNum;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public int getClickNum() {
		return clickNum;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public String getAdVideoPath() {
		return adVideoPath;
	}

	public void setAdVideoPath(String adVideoPath) {
		this.adVideoPath = adVideoPath;
	}

	public String getAdVideoPicPath() {
		return adVideoPicPath;
	}

	public void setAdVideoPicPath(String adVideoPicPath) {
		this.adVideoPicPath = adVideoPicPath;
	}

	public String getAdPicPath() {
		return adPicPath;
	}

	public void setAdPicPath(String adPicPath) {
		this.adPicPath = adPicPath;
	}

	public ArrayList<String> getAdPics() {
		return adPics;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show through
	 * getAdPics.
	 */
	public void setAdPics(ArrayList<String> adPics) {
		this.adPics = adPics;
	}

	public String getAdvertiseId() {
		return advertiseId;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFileNum() {
		return fileNum;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}

	public double getRewardNum() {
		return rewardNum;
	}

	public void setRewardNum(double rewardNum) {
		this.rewardNum = rewardNum;
	}

	public double getUnitNum() {
		return unitNum;
	}

	public void setUnitNum(double unitNum) {
		this.unitNum = unitNum;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getFilePicPath() {
		return filePicPath;
	}

	public void setFilePicPath(String filePicPath) {
		this.filePicPath = filePicPath;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getIsPayed() {
		return isPayed;
	}

	public void setIsPayed(String isPayed) {
		this.isPayed = isPayed;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSendid() {
		return sendid;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	/**
	 * The Bitmap is held by reference only; this class never creates, copies or recycles it.
	 */
	private Bitmap b;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Returns null in every case; no field is read.
	 */
	public String getImageUrl() {
		return null;
	}

	public Bitmap getB() {
		return b;
	}

	public void setB(Bitmap b) {
		this.b = b;
	}
	
}
