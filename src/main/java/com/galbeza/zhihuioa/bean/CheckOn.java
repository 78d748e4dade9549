/*
 * Response holder for attendance statistics at personal, team and department level. CheckOnData
 * carries whichever blocks a response fills: per-user clock rows as UserAttendances, a
 * PersonalStatistic, summaries in CheckOnStatisticData, and per-person or per-department rows as
 * DepartmentAttendance. CheckOnStatisticData keeps day and count totals together with the matching
 * record lists, and those lists reuse AttendanceClock.Attendance. Every inner class is non-static
 * and needs a CheckOn instance to be created with new.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOn extends Base {
    public CheckOnData data;

    public class CheckOnData {
        public List<UserAttendances> userAttendances;//个人信息月统计
        public int count;
        public PersonalStatistic personalStatistic;//个人信息总统计
        public AttendanceUser user;
        /**
         * Both this field and attendanceUserCount are CheckOnStatisticData, so a reader must check
         * which counters and lists are filled. Unset ones stay 0 or null.
         */
        public CheckOnStatisticData attendanceStatistic;//全部 或 团队考勤汇总
        public CheckOnStatisticData attendanceUserCount;//全部 或 团队统计
        public AttendanceTime clockTime;//个人考勤时间
        //考情分组
        public List<DepartmentAttendance> departmentAttendances;
        /**
         * Uses the same DepartmentAttendance row type as departmentAttendances; that type carries
         * both department fields and user fields.
         */
        public List<DepartmentAttendance> attendanceUsers;
        public int total;
    }

    public class PersonalStatistic {
        public int clockCount;
        public String rule;
        /**
         * workHour is a double here, but an int in AttendanceTime and in
         * AttendanceClock.AttendanceClockC.
         */
        public double workHour;
        public List<UserAttendances> clockRecordList;//个人考勤列表
        public AttendanceUser user;
        public int dateType;//日期模式
    }

    public class AttendanceUser implements Serializable {
        public int id;
        public String realName;
        public String departmentName;
        public String headImageUrl;
        public String companyName;
    }

    public class AttendanceTime {
        public int workHour;
        public int actualWorkHours;
        public int clockHours;
        public int clockCount;
        public String clockInTime;
        public String clockOffTime;
    }

    /**
     * Keeps two sets of totals side by side, the Count fields and the Day fields. They are
     * independent ints, and nothing here keeps them equal.
     */
    public class CheckOnStatisticData {
        public int attendanceCount;//上班天数
        public int absenteeismCount;//旷工天数
        public int restCount;//休息天数
        public int allCount;//累计天数
        public int lackClockCount;//缺卡天数
        public int leaveCount;    //请假天数
        public int leaveHour;    //请假小时
        public int overtimeCount;    //加班天数
        public int overtimeHour;    //加班小时
        public int lateCount;    //迟到次数
        public int outAttendanceCount;    //外出考勤天数
        public int onBusinessCount;    //出差天数
        public int leaveEarlyCount;//早退次数


        public int absenteeismDay;//旷工天数：
        public int restDay;
        public int lackClockDay;//缺卡天数：
        public int lateDay;    //迟到次数：

        public int leaveEarlyDay;//早退次数：

        public int attendanceDay;//考勤天数：


        //各种类型数据
        public List<AttendanceClock.Attendance> attendanceRecords; //考勤列表
        public List<AttendanceClock.Attendance> absenteeismRecords;//旷工列表
        /**
         * Every list here is typed AttendanceClock.Attendance, whose status and clockType use
         * AttendanceClock.ClockStatus codes rather than the UserAttendances.clockResult codes.
         */
        public List<AttendanceClock.Attendance> restRecords;
        public List<AttendanceClock.Attendance> onBusinessRecords;//出差列表
        public List<AttendanceClock.Attendance> lateRecords;//迟到列表
        public List<AttendanceClock.Attendance> lackClockRecords;//缺卡列表
        public List<AttendanceClock.Attendance> overtimeRecords; //加班
        public List<AttendanceClock.Attendance> outAttendanceRecords;//外勤
        public List<AttendanceClock.Attendance> leaveRecords;
        public List<AttendanceClock.Attendance> leaveEarlyRecords;


    }

    /**
     * One row of a department or user list, with its date range held as startDate and endDate
     * strings.
     */
    public class DepartmentAttendance {
        public int departmentId;
        public int userId;
        public int allCount;
        public int total;
        public int attendanceCount;
        public int lateCount;
        public int outAttendanceCount;
        public int attendanceStatus;    //考勤状态
        public String departmentName;
        public String realName;
        public String companyName;
        public String headImageUrl;
        public String startDate;
        public String endDate;
    }

    /**
     * The same row type serves CheckOnData.userAttendances and PersonalStatistic.clockRecordList.
     */
    public class UserAttendances implements Serializable {
        public int id;   //考勤记录id
        public int groupId;
        public int userId;
        public String realName;
        public String departmentName;
        public String clockTime;
        public String clockPhotoPath;
        public String clockAddress;    //打卡地址
        public int clockType;   //上下班标志（1=上班，0=下班）
        public double clockGpsX;    //经度
        public double clockGpsY;    //维度
        public boolean isValid;    //是否有效（有效：符合条件 无效：不符合条件）
        public int clockResult;    //考勤结果：1=正常，2=早退，3=迟到，4=旷工（归零数据使用），5=正常迟到，6=缺卡（未打下班卡）
        public int minutes;    //分钟数
        public int ordinalNo;
        public int workDayType;
        public int attendanceStatus;    //0补考勤或忽略考勤，
        public boolean isUpdateByAdmin;    //是否由管理员修改，true是,false不是
        public boolean isClockOut;

        public String attendanceTime;
        public String clockActualTime;//实际打卡时间
        public String clockRemark;
        public String time;//月统计
        public String attendanceDate;//月统计 日期
        public String attendanceDateWeek;
        public String attendanceTimeStr;

    }
}
