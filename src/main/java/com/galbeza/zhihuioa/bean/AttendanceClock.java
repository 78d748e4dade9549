/*
 * Response holder for the attendance clock screen and the types it is built from. data carries two
 * AttendanceClockC blocks of the same shape, one for personal statistics and one for clock-in
 * data. Each block holds the user's Attendance entries, ClockRecord lists, an address list, and
 * group and user info borrowed from AttendanceRules and Login. ClockData is a separate flat row
 * type whose constructor gathers one day's clock-in and clock-off values into one object, with
 * bean-style accessors for most fields. Every inner type except ClockData and ClockRecord is
 * non-static and needs an AttendanceClock instance to be created with new.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class AttendanceClock extends Base {
    public AttendanceClockData data;

    /**
     * Both fields share the AttendanceClockC type, so any field in whichever block is read may be
     * unset and hold null, 0 or false.
     */
    public class AttendanceClockData {
        public AttendanceClockC personalStatistic;//考勤统计
        public AttendanceClockC attendanceClockData;//考勤打卡
    }

    /**
     * workHour is an int here but a double in CheckOn.PersonalStatistic, so copying between the
     * two needs a conversion.
     */
    public class AttendanceClockC {
        public boolean isAttendance;//true 登录人 是否属于考勤人员
        public List<Attendance> attendanceClock;//考勤记录
        public String rule;//使用规则
        /**
         * This is the inner group type from AttendanceRules, so its clock time and range nest the
         * way that class lays them out.
         */
        public AttendanceRules.AttendanceGroupContent group;   //分组信息
        public int clockCount;//补卡次数
        public List<AttendanceAddress> addressAttendances;
        public List<ClockRecord> clockRecordList;//月统计 或者 月上下班打卡记录
        /**
         * Reuses Login.User, the same user type returned at login.
         */
        public Login.User user;
        public String companyName;
        public String departmentName;
        public int workHour;
    }

    /**
     * Static, so it can be built without an AttendanceClock. It has no no-argument constructor, so
     * every instance comes from the 18-argument constructor below.
     */
    public static class ClockData {
        public int clockInStatusType;//是否迟到打卡
        public int clockOffStatusType;//是否早退打卡
        public boolean isClockInOut;//正常打卡==false
        public boolean isClockOffOut;
        public boolean isCurDay;//条目是否是当天
        public int dateType;//0 周六 周日，1 工作日
        public boolean isDistance;//在考勤范围
        /**
         * isClock has no accessor pair, and neither do clockInHead and clockOffHead, so these
         * three are read and written only through the public fields.
         */
        public boolean isClock;

        public String clockInTime;
        /**
         * Each side keeps the scheduled time string and the actual time string apart, next to an
         * int result and an int status type.
         */
        public String clockInActualTime;
        public int clockInResult;
        public String clockInAddress;
        public String clockInHead;

        public String clockOffTime;
        public String clockOffActualTime;
        public int clockOffResult;
        public String clockOffAddress;
        public String clockOffHead;

        /**
         * Arguments must come in this positional order: four day flags (dateType, isDistance,
         * isCurDay, isClockIn), then seven clock-in values, then seven clock-off values. Within
         * each group the status type comes right after the result, not in field declaration order.
         * The isClockIn argument is stored in isClock, because there is no field named isClockIn.
         */
        public ClockData(int dateType, boolean isDistance, boolean isCurDay, boolean isClockIn, String clockInTime, String clockInActualTime, int clockInResult, int clockInStatusType, String clockInAddress, String clockInHead, boolean isClockInOut,
                         String clockOffTime, String clockOffActualTime, int clockOffResult, int clockOffStatusType, String clockOffAddress, String clockOffHead, boolean isClockOffOut) {
            this.dateType = dateType;//0 周六 周日，1 工作日
            this.isDistance = isDistance;//在考勤范围
            this.isCurDay = isCurDay;//条目是否是当天
            this.isClock = isClockIn;//是否打完第二次卡
            this.clockInTime = clockInTime;
            this.clockInActualTime = clockInActualTime;
            this.clockInResult = clockInResult;
            this.clockInStatusType = clockInStatusType;
            this.clockInAddress = clockInAddress;
            this.clockInHead = clockInHead;
            this.isClockInOut = isClockInOut;
            this.clockOffTime = clockOffTime;
            this.clockOffActualTime = clockOffActualTime;
            this.clockOffResult = clockOffResult;
            this.clockOffStatusType = clockOffStatusType;
            this.clockOffAddress = clockOffAddress;
            this.clockOffHead = clockOffHead;
            this.isClockOffOut = isClockOffOut;
        }

        /**
         * Boolean accessors use the bean pattern of an is-getter plus a setter without the prefix,
         * so the property name is curDay. The same holds for distance, clockInOut and clockOffOut.
         */
        public boolean isCurDay() {
            return isCurDay;
        }

        public void setCurDay(boolean curDay) {
            isCurDay = curDay;
        }

        public boolean isDistance() {
            return isDistance;
        }

        public void setDistance(boolean distance) {
            isDistance = distance;
        }


        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public int getClockInStatusType() {
            return clockInStatusType;
        }

        public void setClockInStatusType(int clockInStatusType) {
            this.clockInStatusType = clockInStatusType;
        }

        public int getClockOffStatusType() {
            return clockOffStatusType;
        }

        public void setClockOffStatusType(int clockOffStatusType) {
            this.clockOffStatusType = clockOffStatusType;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public void setClockInTime(String clockInTime) {
            this.clockInTime = clockInTime;
        }

        public String getClockInActualTime() {
            return clockInActualTime;
        }

        public void setClockInActualTime(String clockInActualTime) {
            this.clockInActualTime = clockInActualTime;
        }

        public int getClockInResult() {
            return clockInResult;
        }

        public void setClockInResult(int clockInResult) {
            this.clockInResult = clockInResult;
        }

        public String getClockInAddress() {
            return clockInAddress;
        }

        public void setClockInAddress(String clockInAddress) {
            this.clockInAddress = clockInAddress;
        }

        public boolean isClockInOut() {
            return isClockInOut;
        }

        public void setClockInOut(boolean clockInOut) {
            isClockInOut = clockInOut;
        }

        public String getClockOffTime() {
            return clockOffTime;
        }

        public void setClockOffTime(String clockOffTime) {
            this.clockOffTime = clockOffTime;
        }

        public String getClockOffActualTime() {
            return clockOffActualTime;
        }

        public void setClockOffActualTime(String clockOffActualTime) {
            this.clockOffActualTime = clockOffActualTime;
        }

        public int getClockOffResult() {
            return clockOffResult;
        }

        public void setClockOffResult(int clockOffResult) {
            this.clockOffResult = clockOffResult;
        }


        public String getClockOffAddress() {
            return clockOffAddress;
        }

        public void setClockOffAddress(String clockOffAddress) {
            this.clockOffAddress = clockOffAddress;
        }

        public boolean isClockOffOut() {
            return isClockOffOut;
        }

        public void setClockOffOut(boolean clockOffOut) {
            isClockOffOut = clockOffOut;
        }
    }

    /**
     * One attendance entry in a day's list. status and clockType use the nested
     * AttendanceClock.ClockStatus, whose type codes are listed on that class.
     */
    public class Attendance {
        public int ordinalNo;//受到考勤的 (每天第几个的)排名
        public boolean isClock;//true 已打下班卡
        /**
         * Records attached to this entry use the same ClockRecord type as
         * AttendanceClockC.clockRecordList.
         */
        public List<ClockRecord> clockRecord;
        public ClockStatus status;
        public String clockTime;
        public String clockInAddress;
        public String reson;
        public String attendanceDate;
        public int attendanceDay;
        public String attendanceTime;
        public String attendanceTimeStr;
        public boolean isDistance;//是否在考勤范围
        public String headImageUrl;
        public ClockStatus clockType;
        public int type;//0 周六 周日，1 工作日
        public boolean isOutClock;
    }

    /**
     * This nested ClockStatus shadows the top-level com.galbeza.zhihuioa.bean.ClockStatus inside
     * AttendanceClock. Outside this class the simple name means the top-level one, so this one
     * must be written AttendanceClock.ClockStatus.
     */
    public class ClockStatus {
        /**
         * 正常打卡 1
         * 迟到打卡 2
         * 外勤打卡 3
         * 缺卡     4
         * 迟到 5
         * 早退 6
         * 旷工 7
         * 请假 8
         * 加班 9
         * 出差 10
         * 外出 11
         * 休息 12
         */
        public int type;
        /**
         * Display text paired with type. The numeric codes listed above belong to type only.
         */
        public String name;
    }

    /**
     * One entry of AttendanceClockC.addressAttendances: an address string with gpsX and gpsY as
     * doubles.
     */
    public class AttendanceAddress {
        public String address;
        public double gpsX;
        public double gpsY;

    }

    /**
     * Static, so records can be built or copied without an AttendanceClock. It serves both
     * AttendanceClockC.clockRecordList and Attendance.clockRecord.
     */
    public static class ClockRecord {
        public int id;
        public int groupId;
        public int userId;
        /**
         * clockType and clockResult are raw ints, and this class defines no codes for them.
         */
        public int clockType;
        public int clockResult;
        public double clockGpsX;
        public double clockGpsY;
        public String clockTime;
        public String clockAddress;
        public String clockPhotoPath;
        public String departmentName;
        public String realName;
        public String clockDeviceName;
        public String attendanceDate;//日期
        public String attendanceDateWeek;//周
        public String attendanceTime;//上下班打卡时间
        public String attendanceGroupName;///考勤组名称
        public String clockRemark;
        public String abnormalClockReason;
        public int ordinalNo;
        public boolean isClockOut;
        public int companyId;
        public boolean isValid;
    }

    /**
     * A Wi-Fi entry made of a name string and a mac string.
     */
    public class AttendanceWifi {
        public String name;
        public String mac;
    }

    /**
     * Holds lateComeTime and lateOutTime as ints, together with workingShiftId and its own id.
     */
    public class LateOutLateComes {
        public int lateComeTime;
        public int lateOutTime;
        public int workingShiftId;
        public int id;


    }
}
