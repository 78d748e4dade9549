/*
 * Holds one user's own attendance summary: StatisticsMyData carries a set of totals and, next to
 * them, lists of StatisticsRecord entries for each category.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class StatisticsMy extends Base {

    public StatisticsMyData data;

    public class StatisticsMyData {
        /**
         * The counts and the record lists are filled independently, so nothing here keeps
         * lateCount equal to lateRecord.size() or any similar pair in step.
         */
        public int absentCount;
        public int attendanceDay;
        public int attendanceShift;
        public int earlyCount;
        public int lateCount;
        public int lackCount;
        public int leaveHour;
        public int overtimeHour;
        public int outCount;
        public int restDay;
        public int onBusinessCount;
        public double workHour;
        public List<StatisticsRecord> absentRecord;
        public List<StatisticsRecord> attendanceDayRecord;
        public List<StatisticsRecord> workHourRecord;
        public List<StatisticsRecord> attendanceShiftRecord;
        public List<StatisticsRecord> outClockRecord;
        public List<StatisticsRecord> lateRecord;
        public List<StatisticsRecord> ealryRecord;
        public List<StatisticsRecord> lackRecord;
        public List<StatisticsRecord> leaveRecords;
        public List<StatisticsRecord> overtimeRecords;
        public List<StatisticsRecord> restDayRecord;
        public List<StatisticsRecord> onBusinessRecords;
    }

    /**
     * One record type serves all twelve lists above, so what an entry means comes from the list
     * holding it, not from the entry itself.
     */
    public class StatisticsRecord {
        public String attendanceDate;
        public int workingShiftId;
        public int shiftCount;
        public int minute;
        public double workHour;
        public String workingShiftName;
        public String address;
        public String attendanceTime;
    }
}
