/*
 * Immutable pair of a display name and an integer id, both fixed by the constructor and never
 * changed.
 */
package com.galbeza.zhihuioa.bean;

/**
 * 横向层级导航中的一级（部门、文件夹或任务），name 显示在导航条上，id 用于回到该级时重新查询。
 */
public class StatisticsDepartH {
    private String name;
    private int id;

    public StatisticsDepartH(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
