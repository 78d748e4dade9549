/*
 * Holds timeout constants and app-wide static state: a shared activity list and mutable count
 * values.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static final int APPHANDLER_OUT_TIME = 10000;	//apphandler异常时间
	public static final int DELAY_TIME_OUT = 5000;	//登录、登出等超时
	public static final int TIME_OUT = 10000;	//消息发送、读取超时
	public static final int READ_TIME_OUT = 4000;	//会话列表消息校验读取锁时间
	public static final int DOWN_TIME = 500;	//下载文件默认500毫秒
	public static final int PHOTO_TIME_OUT = 60000;	//发送图片超时
	public static final int VIDEO_TIME_OUT = 60000;	//发送视频超时
	public static final int BLOG_TIME_OUT = 60000;	//发表动态超时

	/**
	 * One plain ArrayList shared by all callers through the class, with no locking.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Non-final like the bounds below; the default 9 lies within minNum 1 and maxNum 20.
	 */
	public static int num = 9;  //默认9名

	public static int maxNum = 20;  //人数up

	public static int minNum = 1;   //人数down


}
