/*
 * Stand-in for the calendar widget library's day value (com.haibin.calendarview.Calendar), which no
 * registry serves. Written from the project's calls: a date (year, month 1-12, day) with an optional
 * marker ("scheme" text and colour, plus extra schemes), and its Chinese lunar day via getLunar().
 * toString() is the key the callers use in the map handed to CalendarView.setSchemeDate().
 */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.List;

public class Calendar {

    private static final String[] LUNAR_MONTHS =
            {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    /** 1 to 12. */
    private int month;
    private int day;
    /** Marker text drawn on the day; null for an unmarked day. */
    String scheme;
    int schemeColor;
    final List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int color, String text) {
        Scheme s = new Scheme();
        s.color = color;
        s.text = text;
        schemes.add(s);
    }

    /**
     * The day in the Chinese lunar calendar: the month name on its first day ("正月", "闰四月"),
     * otherwise the day ("初二", "十五", "廿三", "三十").
     */
    public String getLunar() {
        java.util.Calendar solar = new java.util.GregorianCalendar(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return lunarDayName(lunarDay);
    }

    private static String lunarDayName(int d) {
        if (d <= 10) {
            return "初" + DIGITS[d - 1];
        }
        if (d < 20) {
            return "十" + DIGITS[d - 11];
        }
        if (d == 20) {
            return "二十";
        }
        if (d < 30) {
            return "廿" + DIGITS[d - 21];
        }
        return "三十";
    }

    /** The date as yyyyMMdd, e.g. 20240305. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }

    /** One extra marker of a day: a colour and a short text. */
    public static class Scheme {
        int color;
        String text;
    }
}
