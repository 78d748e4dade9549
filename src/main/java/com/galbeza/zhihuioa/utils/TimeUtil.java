/*
 * Parses and formats the server's date-time text and compares two such texts. Every public parsing
 * method goes through parse, which tries its patterns in order and reads only the leading part of
 * the text. The resulting Dates are then either compared through compare or one is reformatted
 * through format, with a fallback for unparseable input. getNetTime stands apart: it asks the time
 * server for its HTTP Date header and falls back to the device clock.
 */
package com.galbeza.zhihuioa.utils;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.support.HeaderInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间工具
 * 服务器时间文字为 "yyyy-MM-dd HH:mm:ss"（也接受到分钟或只有日期的写法，月日可不补零）。
 * 比较方法的返回值：1 第二个时间早于第一个，2 两者相同，3 第二个晚于第一个，0 无法解析。
 */
public class TimeUtil {

    /**
     * Tried from longest to shortest: text with only hours and minutes fails the first pattern on
     * the missing seconds and matches the second.
     */
    private static final String[] DATE_TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** 取网络时间所用的服务器地址（打卡以服务器时间为准） */
    private static final String TIME_SERVER = "http://oa-server.example:8110/service20/";

    /**
     * 两个日期时间比较（精确到秒，可只写到分钟或日期）
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        Date start = parse(startTime, DATE_TIME_PATTERNS);
        Date end = parse(endTime, DATE_TIME_PATTERNS);
        // Either side unparseable gives 0, not a comparison.
        return compare(start, end);
    }

    /**
     * 两个日期比较（只比到天，时间部分忽略）
     */
    public static int getTimeDateCompareSize(String startDate, String endDate) {
        // Only the date pattern is tried, so a full date-time text parses up to the day and its
        // time is ignored.
        Date start = parse(startDate, new String[]{"yyyy-MM-dd"});
        Date end = parse(endDate, new String[]{"yyyy-MM-dd"});
        return compare(start, end);
    }

    /**
     * 两个年月比较（"yyyy-MM"，只比到月）
     */
    public static int getTimeDateCompareSizeMonth(String startMonth, String endMonth) {
        Date start = parse(startMonth, new String[]{"yyyy-MM"});
        Date end = parse(endMonth, new String[]{"yyyy-MM"});
        return compare(start, end);
    }

    /**
     * 某年某月（month 从 1 开始）的天数
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first sets the day to 1, so today's day, say 31, cannot roll a February request
        // into March before the maximum is taken.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期（"yyyy-MM-dd"）是星期几，如 "周一"；无法解析时返回 ""。
     */
    public static String getWeekDay(String date) {
        Date d = parse(date, new String[]{"yyyy-MM-dd"});
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the array order after
        // subtracting 1.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期所在那一周（周一到周日）的七天，按 format 格式化；date 按 format 解析，失败时返回空列表。
     */
    public static List<String> getWeekDayList(String date, String format) {
        List<String> list = new ArrayList<>();
        Date d = parse(date, new String[]{format});
        if (d == null) {
            return list;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // 周日算作一周的最后一天
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONDAY is 2, so a Wednesday (4) moves back 2 days, while Sunday (1) moves back
        // 6 to reach the previous Monday.
        int offsetToMonday = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DAY_OF_MONTH, offsetToMonday);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            list.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 昨天的日期 "yyyy-MM-dd"
     */
    public static String getYesDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 取日期部分 "yyyy-MM-dd"；无法解析时原样返回。
     */
    public static String getDateType(String time) {
        return format(time, "yyyy-MM-dd", time);
    }

    /**
     * 今年的时间显示为 "MM-dd HH:mm"
     */
    public static String formatMonthDayTime(String time) {
        return format(time, "MM-dd HH:mm", time);
    }

    /**
     * 往年的时间显示为 "yyyy-MM-dd HH:mm"
     */
    public static String formatDateTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm", time);
    }

    /**
     * 考评时间、计划完成时间显示为 "yyyy-MM-dd HH:mm"；空值返回 ""。
     */
    public static String formatDateTimeOrEmpty(String time) {
        // Unlike formatDateTime, null input gives "" instead of null.
        return format(time, "yyyy-MM-dd HH:mm", TextUtils.isEmpty(time) ? "" : time);
    }

    /**
     * 公告时间：今天显示 "HH:mm"，今年显示 "MM-dd HH:mm"，往年显示 "yyyy-MM-dd"。
     */
    public static String formatAnnounceTime(String time) {
        Date d = parse(time, DATE_TIME_PATTERNS);
        if (d == null) {
            return TextUtils.isEmpty(time) ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        String pattern;
        // Day of year is compared only after the years match, so the same day in another year
        // shows the full date.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    /**
     * 打卡时间只显示 "HH:mm"；空值或无法解析时返回 ""。
     */
    public static String formatClockTime(String time) {
        // Both empty and unparseable input give "".
        return format(time, "HH:mm", "");
    }

    /**
     * 毫秒时间戳格式化为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime(long time) {
        return com.galbeza.zhihuioa.liaotian.tools.TimeUtil.getTime(time);
    }

    /**
     * 字节数格式化为带单位的大小
     */
    public static String getFileSize(long size) {
        return com.galbeza.zhihuioa.liaotian.tools.TimeUtil.getFileSize(size);
    }

    /**
     * 服务器时间（取服务器响应头 Date），取不到时用本机时间。会访问网络，不要在主线程调用。
     */
    public static Date getNetTime() {
        HttpURLConnection connection = null;
        try {
            // HEAD fetches only headers, and the 3 second timeouts bound how long the caller waits
            // before the local fallback.
            URL url = new URL(HeaderInterceptor.rewrite(TIME_SERVER));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("HEAD");
            connection.connect();
            // getDate is 0 when the response has no Date header, which also falls back to local
            // time.
            long date = connection.getDate();
            if (date > 0) {
                return new Date(date);
            }
        } catch (IOException e) {
            LogUtil.w("TimeUtil", "no server time, using local time: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new Date();
    }

    private static String format(String time, String pattern, String fallback) {
        Date d = parse(time, DATE_TIME_PATTERNS);
        if (d == null) {
            return fallback;
        }
        // The input is parsed with the shared patterns, whatever pattern is used for output.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    /**
     * 依次按各格式解析开头部分（后面多余的文字如星期被忽略）
     */
    private static Date parse(String text, String[] patterns) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trimmed = text.trim();
        for (String pattern : patterns) {
            try {
                // A new formatter is made for each attempt, since SimpleDateFormat keeps mutable
                // state and none is shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects values like month 13 instead of rolling them into
                // the next year, and moves on to the next pattern.
                sdf.setLenient(false);
                return sdf.parse(trimmed);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static int compare(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        // Times are compared in milliseconds, so a minute-only text equals the same time written
        // with :00 seconds.
        if (end.getTime() < start.getTime()) {
            return 1;
        } else if (end.getTime() == start.getTime()) {
            return 2;
        }
        return 3;
    }
}
