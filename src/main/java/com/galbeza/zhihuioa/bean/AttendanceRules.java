/*
 * Response holder for one attendance group's rules, reached as data.attendanceGroupContent. The
 * group's clockTime holds a clock-time rule with a list of content strings plus an elastic rule.
 * Its range field reuses the same AttendanceElasticRule type.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceRules extends Base {

    public AttendanceRulesData data;

    public class AttendanceRulesData {
        public AttendanceGroupContent attendanceGroupContent;
    }

    public class AttendanceGroupContent implements Serializable {
        public String id;
        public String name;
        public String userCount;
        public AttendanceClockTime clockTime;   //考勤时间
        public AttendanceElasticRule range;   //考勤范围
    }

    public class AttendanceClockTime implements Serializable {
        public AttendanceClockTimeRule clockTime;
        public AttendanceElasticRule elasticRule;
    }

    public class AttendanceClockTimeRule implements Serializable {
        public String title;
        public String address;
        public String face;
        public List<String> content;
    }

    /**
     * Static, and used both as the elastic rule and as the group range, so gpsX, gpsY and
     * effectiveDistance exist in both places.
     */
    public static class AttendanceElasticRule implements Serializable {
        public String title;
        public String address;
        public String content;
        public String face;
        public double gpsX;
        public double gpsY;
        public int effectiveDistance;
    }
}
