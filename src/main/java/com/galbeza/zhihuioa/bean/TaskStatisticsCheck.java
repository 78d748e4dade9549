/*
 * Holds data as a list of rows pairing each department's id and name with departmentUserNum and
 * userCheckNum.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;

/**
 * des: 二级部门的工作任务考核
 */
public class TaskStatisticsCheck extends Base{

    public ArrayList<TaskStatisticsCheckData> data;

    public class TaskStatisticsCheckData {
        public int id;
        public String name;
        public int departmentUserNum;
        public int userCheckNum;
    }
}
