/*
 * Shifts date strings by months or days through one shared parse, add and format helper, and
 * formats timestamps as compact digit strings.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 统计页面日期切换用的日期工具
 */
public class DateUtil {

    /**
     * 年月（"yyyy-MM"）前后移动 month 个月，如 ("2020-01", -1) → "2019-12"；无法解析时返回 ""。
     */
    public static String dateFormat(String date, int month) {
        return shift(date, "yyyy-MM", Calendar.MONTH, month);
    }

    /**
     * 日期（"yyyy-MM-dd"）前后移动 day 天，如 ("2020-03-01", -1) → "2020-02-29"；无法解析时返回 ""。
     */
    public static String getDateStr(String date, int day) {
        return shift(date, "yyyy-MM-dd", Calendar.DAY_OF_MONTH, day);
    }

    /**
     * 时间戳转为 "yyyyMMddHHmmss"（用作录音文件名前缀）
     */
    public static String getLongTime(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses with the pattern, adds the amount to one Calendar field and formats back with the
     * same pattern; Calendar carries across month and year edges, so ("2020-12", 1) gives
     * "2021-01". Empty or unparseable input yields an empty string.
     */
    private static String shift(String date, String pattern, int field, int amount) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // A new formatter is made on each call, because SimpleDateFormat instances are not safe to
        // share across threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // Surrounding whitespace is trimmed before parsing.
            Date d = sdf.parse(date.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(field, amount);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
