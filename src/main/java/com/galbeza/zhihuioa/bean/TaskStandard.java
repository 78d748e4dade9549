/*
 * Wraps a list of Schedule.Standard entries as data on top of Base.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;

public class TaskStandard extends Base {

    public ArrayList<Schedule.Standard> data;
}
