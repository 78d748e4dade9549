/*
 * Holds data as a pair of counts, checkNum and noCheckNum.
 */
package com.galbeza.zhihuioa.bean;

public class TaskStatisticsCheckUser extends Base {

    public TaskStatisticsCheckUserData data;

    public class TaskStatisticsCheckUserData {
        public int checkNum;
        public int noCheckNum;
    }
}
