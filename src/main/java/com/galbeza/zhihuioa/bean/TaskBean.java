/*
 * Wraps one Schedule.TaskList value as data on top of Base.
 */
package com.galbeza.zhihuioa.bean;

public class TaskBean extends Base {
    public Schedule.TaskList data;
}
