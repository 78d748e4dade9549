/*
 * Finds the first and last day of month of one numbered week in a given month. Call setWeekend
 * first, then count(year, month), then read getStart and getEnd. count counts days from 1 January
 * 2000 to the first of the month and uses that count modulo 7 to set where week 1 ends.
 */
package com.galbeza.zhihuioa.utils;

public class MonthDivide {
    /**
     * 每月天数，下标为月份（1-12），闰年与平年各一张表
     */
    private int[] leapYear = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private int[] commonYear = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * 1-based index of the week to compute, read by count.
     */
    private int weekend;
    private int start;
    private int end;

    public boolean isLeapYear(int year) {//判断是否是闰年
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    public void setWeekend(int weekend) {
        this.weekend = weekend;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getWeekend() {
        return weekend;
    }

    public void count(int year, int month) {
        int days = 0;
        if (isLeapYear(year)) {
            days = leapYear[month];
        } else {
            days = commonYear[month];
        }
        int num;
        int daySum = 0;
        for (int i = 2000; i < year; i++) {
            if (isLeapYear(i)) {
                daySum += 366;
            } else {
                daySum += 365;
            }
        }
        for (int i = 1; i < month; i++) {
            if (isLeapYear(year)) {
                daySum += leapYear[i];
            } else {
                daySum += commonYear[i];
            }
        }
        int mSum = daySum % 7;
        // For January 2000, daySum is 0 and mSum is -1, and there are 31 days, so num is 1 + 28 /
        // 7 = 5. Week 1 is days 1 to 9 and week 2 is days 10 to 16.
        mSum = mSum - 1;
        // Week 1 ends on day 8 - mSum and each later week is 7 days long.
        num = 1 + (days + mSum - 2) / 7;
        // A week past the last one leaves start and end as the previous call set them, or 0 if
        // count has not yet set them.
        if (this.weekend > num) {
            return;
        }
        if (this.weekend == 1) {
            start = 1;
            end = 8 - mSum;
        } else {
            start = 9 + 7 * (this.weekend - 2) - mSum;
            end = start + 6;
            // In the example above, week 5 starts on day 31 and its end of 37 is clamped to 31.
            if (end > days) {
                end = days;
            }
        }
    }
}
