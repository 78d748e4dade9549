/*
 * Holds one StatisticsPeople record of monthly attendance figures for the entry named by id, pid
 * and name.
 */
package com.galbeza.zhihuioa.bean;

public class StatisticsEveryMonth extends Base {

    public StatisticsPeople data;

    public class StatisticsPeople {
        public int id;
        public int pid;
        public String name;
        public int supposedToCome;
        public int actualClock;
        public int notClock;
        public int leaveClock;
        public int userCount;
        public int attendanceUserCount;
        public int lateUserCount;
        public int earlyUserCount;
        public int outUserCount;
        public int lackUserCount;
        public int absentUserCount;
        public int allCount;
        public int attendanceCount;
        public int restCount;
        /**
         * avgWorkHour is the only fractional value; every other field except name is an int, and
         * nothing here recomputes the average from them.
         */
        public double avgWorkHour;
        public int type;
    }
}
