/*
 * Wraps meeting responses whose data holds a count, a conference list and a single conference,
 * both using Schedule.ScheduleList. MeetList is a separate, smaller meeting shape with a subset of
 * those fields.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class ScheduleMeeting extends Base {
    public MeetData data;

    public class MeetData {
        public int count;
        public List<Schedule.ScheduleList> conferenceList;
        public Schedule.ScheduleList conference;
    }

    public class MeetList {
        public int id;
        public int constitutorId;
        public String title;
        public String description;
        public String conferenceUserNames;  // 全部参与人姓名
        public String address;
        public String startTime;
        public String endTime;
        public int sendMethod;  // 发送短信方式，0 不发送，1 提前5分钟，2 提前10分钟，3 提前30分钟，4 提前1小时，5 提前1天，6 提前2天
        public int status;
    }
}
