/*
 * Stores a year, a month and a display string. The constructor copies each value as given and does
 * not derive monthStr from the numbers, so the string and the numbers can disagree.
 */
package com.galbeza.zhihuioa.bean;

public class Month {
    public Month(int year, int month, String monthStr) {
        this.year =  year;
        this.month = month;
        this.monthStr = monthStr;
    }

    public int year;
    public int month;
    // 年-月 格式
    public String monthStr;

}
