/*
 * Holds task logs grouped three levels deep: data.taskLogs by yearMonth, each with monthDays by
 * monthDay, each with its dayLogs entries.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class TaskLogs extends Base {

    public TaskLogData data;

    public class TaskLogData {
        public List<TaskLog> taskLogs;
    }

    public class TaskLog {
        public String yearMonth;
        public List<LogYearMonth> monthDays;
    }

    public class LogYearMonth {
        public String monthDay;
        public List<DayLogs> dayLogs;
    }

    public class DayLogs {
        public int id;
        public String timeString;
        public int taskId;
        public String headImageUrl;
        public int userId;
        public String realName;
        public int taskStageId;
        public int stageSerial;
        public int type;
        public int status;
        /**
         * Each entry carries three separate progress values, for the user, the stage and the
         * total; none is derived from the others here.
         */
        public double userProgressRate;
        public double stageProgressRate;
        public double totalProgressRate;
        public String description;
        public String time;
    }
}
