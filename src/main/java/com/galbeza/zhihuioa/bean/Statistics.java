/*
 * Value object for one statistics cell. Each of its four constructors fills a different set of
 * fields. Fields not passed keep their defaults: null for week, 0.0 for counts and false for
 * aType.
 */
package com.galbeza.zhihuioa.bean;

/**
 * 考勤统计的一格
 * name 是项目名（如“迟到”），count 是显示文字（如“2次”），counts 是数值（大于 0 时可展开明细），
 * aType 为 true 时数值按小时显示、否则按人数显示，week 是明细行的星期。
 */
public class Statistics {
    private String name;
    private String week;
    private String count;
    private double counts;
    private boolean aType;

    public Statistics(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public Statistics(String name, String count, double counts) {
        this.name = name;
        this.count = count;
        this.counts = counts;
    }

    /**
     * Example: new Statistics("Late", "2", true) leaves counts at 0.0, so a check of counts
     * greater than 0 finds nothing to expand.
     */
    public Statistics(String name, String count, boolean aType) {
        this.name = name;
        this.count = count;
        this.aType = aType;
    }

    /**
     * 明细行：日期、星期、数量
     */
    public Statistics(String name, String week, String count) {
        this.name = name;
        this.week = week;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getWeek() {
        return week;
    }

    public String getCount() {
        return count;
    }

    public double getCounts() {
        return counts;
    }

    /**
     * The accessor is named getaType, not isAType.
     */
    public boolean getaType() {
        return aType;
    }
}
