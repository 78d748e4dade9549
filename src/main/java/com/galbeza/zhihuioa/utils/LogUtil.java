/*
 * Wraps android.util.Log at five levels behind one static on/off switch. Messages longer than 2001
 * characters are split into consecutive 2001-character pieces, and each piece is logged as its own
 * entry under the same tag. All five methods read the shared isPrint flag, so calling
 * setIsPrint(false) silences every level until it is set back to true.
 */
package com.galbeza.zhihuioa.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Static and shared by the whole process; starts as true, so logging is on until someone turns
     * it off.
     */
    private static boolean isPrint = true;

    public static boolean isPrint() {
        return isPrint;
    }

    public static void setIsPrint(boolean isPrint) {
        LogUtil.isPrint = isPrint;
    }

    public static void d(String TAG, String msg) {

        if (isPrint) {
            String temp = msg;
            // When logging is on, a null msg throws NullPointerException here; when it is off, msg
            // is never touched.
            if (temp.length() <= 2001) {
                Log.d(TAG, temp);
            } else {
                String sub = "";
                // Each pass logs the first 2001 characters and drops them from the front. The
                // loop ends once 2001 or fewer remain, and that remainder is logged last.
                while (temp.length() > 2001) {
                    sub = temp.substring(0, 2001);
                    temp = temp.substring(2001);
                    Log.d(TAG, sub);
                }
                Log.d(TAG, temp);
            }
        }
    }

    public static void i(String TAG, String msg) {
        if (isPrint) {
            String temp = msg;
            if (temp.length() <= 2001) {
                Log.i(TAG, temp);
            } else {
                String sub = "";
                // Same splitting as d. A 4500-character message is logged as 2001, 2001, then the
                // final 498 characters.
                while (temp.length() > 2001) {
                    sub = temp.substring(0, 2001);
                    temp = temp.substring(2001);
                    Log.i(TAG, sub);
                }
                Log.i(TAG, temp);
            }
        }
    }

    public static void w(String TAG, String msg) {
        if (isPrint) {
            String temp = msg;
            if (temp.length() <= 2001) {
                Log.w(TAG, temp);
            } else {
                String sub = "";
                while (temp.length() > 2001) {
                    sub = temp.substring(0, 2001);
                    temp = temp.substring(2001);
                    Log.w(TAG, sub);
                }
                Log.w(TAG, temp);
            }
        }
    }

    public static void e(String TAG, String msg) {

        if (isPrint) {
            String temp = msg;
            if (temp.length() <= 2001) {
                Log.e(TAG, temp);
            } else {
                String sub = "";
                while (temp.length() > 2001) {
                    sub = temp.substring(0, 2001);
                    temp = temp.substring(2001);
                    Log.e(TAG, sub);
                }
                Log.e(TAG, temp);
            }
        }
    }

    public static void v(String TAG, String msg) {
        if (isPrint) {
            String temp = msg;
            if (temp.length() <= 2001) {
                Log.v(TAG, temp);
            } else {
                String sub = "";
                while (temp.length() > 2001) {
                    sub = temp.substring(0, 2001);
                    temp = temp.substring(2001);
                    Log.v(TAG, sub);
                }
                Log.v(TAG, temp);
            }
        }
    }
}
