/*
 * Holds one user's task breakdown: identity fields, countNum and a data list that starts empty.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;

public class TaskStatisticsFormUser extends Base {

    public int userId;
    public String headImg;
    public String userName;
    public int countNum;
    public ArrayList<TaskStatisticsFormUserData> data = new ArrayList<>();

    /**
     * It is static, so it can be built without a TaskStatisticsFormUser instance, as new
     * TaskStatisticsFormUserData(2, 5, 20).
     */
    public static class TaskStatisticsFormUserData {
        // 1.待接受／审阅；2.进行中；3.已暂停；4.延期完成；5.按时完成；6.超时完成；7.逾期未完成 8接受／审阅
        public int type;
        public int count;
        public int all;

        public TaskStatisticsFormUserData(int type, int count, int all) {
            this.type = type;
            this.count = count;
            this.all = all;
        }
    }
}
