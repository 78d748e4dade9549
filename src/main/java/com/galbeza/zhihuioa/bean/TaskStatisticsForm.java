/*
 * Holds per-user task statistics as a list of rows, each with identity fields, countNum and one
 * count per task state.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;

public class TaskStatisticsForm extends Base{

    public ArrayList<TaskStatisticsFormData> data;

    public class TaskStatisticsFormData {
        public int userId;
        public String headImg;
        public String userName;
        public int countNum;
        public int notaccepted;
        public int running;
        public int suspend;
        public int timeout;
        public int overdue;
        public int accepted;
    }
}
