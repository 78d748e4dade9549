/*
 * Holds application-wide constants and mutable statics: timeouts in milliseconds, such as TIME_OUT
 * of 10 * 1000 = 10 seconds, a shared Activity list, and num, maxNum and minNum values that any
 * class can change.
 */
package com.galbeza.zhihuioa.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public final static int DOWN_TIME = 500;
    public final static int TIME_OUT = 10 * 1000;
    public final static int DELAY_TIME_OUT = 5 * 1000;
    public final static int PHOTO_TIME_OUT = 60 * 1000;
    public final static int VIDEO_TIME_OUT = 60 * 1000;
    public final static int BLOG_TIME_OUT = 60 * 1000;
    public final static int APPHANDLER_OUT_TIME = 10 * 1000;
    public final static int READ_TIME_OUT = 4 * 1000;
    /**
     * A plain ArrayList that keeps each added Activity referenced until it is removed.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static int num = 9;
    public static int maxNum = 20;
    public static int minNum = 1;
}
