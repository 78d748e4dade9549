/*
 * Pairs a name with a list of Schedule.TaskList entries that starts empty.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskFormBean {

    public String name;
    public List<Schedule.TaskList> taskLists = new ArrayList<>();
}
