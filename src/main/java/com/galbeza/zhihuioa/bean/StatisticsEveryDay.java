/*
 * Holds daily attendance statistics: dateType sits beside a data list whose entries each pair two
 * StatisticsDeparment records.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class StatisticsEveryDay extends Base {

    public int dateType;
    
    public List<StatisticsDe> data;

    public class StatisticsDe {
        /**
         * deparment and statistics share one type with identical fields, so only the field name
         * tells the two apart.
         */
        public StatisticsDeparment deparment;
        public StatisticsDeparment statistics;
    }

    public class StatisticsDeparment {
        public int id;
        public int pid;
        public String name;
        public int supposedToCome;
        public int actualClock;
        public int notClock;
        public int absentClock;
        public int leaveClock;
        public int lateClock;
        public int earlyClock;
        public int outClock;
        public int lackClock;
        public int userCount;
        public int type;
    }
}
