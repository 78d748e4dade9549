/*
 * Holds work-task data: WorkTaskData carries a count, a single workTask, per-day counts and a
 * workTaskList, all typed with Schedule's nested classes.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class Task extends Base {
    public WorkTaskData data;

    public class WorkTaskData {
        public int count;
        /**
         * workTask and each workTaskList entry share the type Schedule.ScheduleList, so code
         * handling one also handles the other.
         */
        public Schedule.ScheduleList workTask;
        public List<Schedule.DayCount> dayCounts;
        public List<Schedule.ScheduleList> workTaskList;
    }

    public class WorkTask {
        public int id;
        public int constitutorId;
        public String title;
        public String description;
        public String startTime;
        public String startTimeFormatter;
        public int durationTime;
        public String recipientUserNames;
        public String performerUserNames;
        public int sendMethod;
        public String createTime;
        public String createTimeFormatter;
        public int status;
    }
}
