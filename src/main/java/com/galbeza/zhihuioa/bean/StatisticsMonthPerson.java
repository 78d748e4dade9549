/*
 * Holds a list of per-person monthly rows with department, worked time and counts.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class StatisticsMonthPerson extends Base {
    public List<StatisticsMPeople> data;

    public class StatisticsMPeople {
        public int userId;
        public String realName;
        public String headImageUrl;
        public int departmentId;
        public String departmentName;
        /**
         * Worked time comes as a float workHour plus a separate int minute.
         */
        public float workHour;
        public int minute;
        public int count;
        public int attendanceStatus;
    }
}
