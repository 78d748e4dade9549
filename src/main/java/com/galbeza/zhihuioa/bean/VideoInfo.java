/*
 * Holds one video's metadata as private fields behind plain getters and setters: local file
 * details, display text, advertising paths, payment and reward values. Every setter stores its
 * argument as given and its paired getter returns it, with no checks, defaults or cross-field
 * updates. The object is Serializable, so its field set forms the serialized shape; with no
 * serialVersionUID declared, adding or removing a field changes the computed one and earlier
 * serialized copies no longer load.
 */
package com.galbeza.zhihuioa.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频信息
 */
public class VideoInfo implements Serializable {

	/**
	 * videoid is an int while sendid, lastid and advertiseId are strings; none is checked or
	 * derived from another.
	 */
	private int videoid;
	// 视频标题
	private String title;
	// 视频文件名称
	private String videoName;
	/**
	 * modifyTime is a long kept as set; nothing here converts it or relates it to sendTime, which
	 * is a String.
	 */
	private long modifyTime;
	// 视频缩略图路径
	private String thumbPath;
	/**
	 * displayName, videoName, filename and title are independent fields; setting one leaves the
	 * others unchanged.
	 */
	private String displayName;
	// 视频播放地址
	private String filePath;

	/**
	 * mimeType is stored as given; nothing here checks it against filePath.
	 */
	private String mimeType;

	// 缩略图
	private Bitmap b;

	// 视频简介
	private String description;
	private String sendid;
	private String filePicPath;
	private String number;

	private String filename;
	private String auth;
	/**
	 * payMode, payMoney and isPayed are kept as text, so any sum or yes/no test needs the caller
	 * to parse them.
	 */
	private String payMode;
	private String payMoney;
	private String isPayed;

	/**
	 * rewardNum and unitNum are doubles, while the award counts below are ints.
	 */
	private double rewardNum;
	private double unitNum;
	private String sendTime;
	private String classno;
	private int clickNum;
	private String adVideoPath;
	private String adVideoPicPath;
	private String adPicPath;
	/**
	 * adPics is null until setAdPics runs; the getter hands back that same list, so caller edits
	 * show up here.
	 */
	private ArrayList<String> adPics;
	private String advertiseId;
	private String lastid;
	private int type;
	private int fileNum;
	private int valid;
	private int totalAwardNum;
	private int newAwardNum;

	public int getVideoid() {
		return videoid;
	}

	public void setVideoid(int videoid) {
		this.videoid = videoid;
	}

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

	/**
	 * number is a String, so numeric use requires parsing.
	 */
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * filePath is stored as given and is separate from thumbPath, filePicPath and the ad paths.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Bitmap getB() {
		return b;
	}

	/**
	 * android.graphics.Bitmap is not Serializable, so b must be null when this object goes through
	 * Java serialization, or writing it throws NotSerializableException.
	 */
	public void setB(Bitmap b) {
		this.b = b;
	}

	/**
	 * title is separate from the other name fields; setTitle changes only this one.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return null;
	}

}
