/*
 * Holds task statistics split into common and performance tasks: data carries a list, a count and
 * a progress summary for each kind. Each TaskDetailBean carries people lists, attachments and
 * taskStages; each stage carries per-user TaskStageUser progress, and each of those can point at a
 * NewTaskLog. All nested classes are inner classes, so building one by hand needs an enclosing
 * instance, as in outer.new TaskStage().
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class TaskStatisticsAndItem extends Base implements Serializable {

    public TaskStatisticsData data;

    public class TaskStatisticsData {
        public List<TaskDetailBean> commonTaskList;
        /**
         * Both lists use TaskDetailBean, so an entry's kind follows from the list holding it; the
         * bean also has its own isPerformance and taskType fields.
         */
        public List<TaskDetailBean> performenceTaskList;
        public int commonTaskCount;
        public int performenceTaskCount;
        /**
         * CommonTaskProgressRate and PerformanceTaskProgressRate have identical fields but are
         * distinct types, so one cannot be assigned to the other's field.
         */
        public CommonTaskProgressRate commonTaskProgressRate;
        public PerformanceTaskProgressRate performenceTaskProgressRate;
    }

    public class TaskDetailBean {
        public int id;
        public String createTime;
        public String startTime;
        public String realName;
        public String title;
        public String description;
        /**
         * performerUsers and recipientUsers share the PerformerUser type, so the same code can
         * read either list.
         */
        public List<PerformerUser> performerUsers;
        public List<PerformerUser> recipientUsers;
        /**
         * WorkTaskAttachment declares no fields, so elements here only show how many attachments
         * there are.
         */
        public List<WorkTaskAttachment> workTaskAttachments;
        public int type;
        public int pid;
        /**
         * These name strings sit beside the user lists; nothing here keeps them in step with
         * performerUsers or recipientUsers.
         */
        public String recipientUserNames;
        public int status;
        public String performerUserNames;
        public int declareStatus;
        public String flag;
        public String declareTime;
        public String leftOverTime;
        public String elapseTime;
        public String actualFinishTime;
        public String declareDisposeTime;
        public String reason;
        public String elapseTimeForApp;
        public boolean isDelete;
        public boolean isOverdue;
        public double progressRate;
        public double actualProgressRate;
        public String leftOverTimeForApp;
        public boolean isAcceptance;
        public boolean isPerformance;
        public int acceptanceId;
        public int constitutorId;
        public String endTime;
        public int taskType;
        public int acceptanceStage;
        public int performerId;
        public int performerStage;
        public boolean isRead;
        public String headImageUrl;
        public double acceptanceFinishProgressRate;
        public String timeString;
        public String oldAttachmentIds;
        public String oldconstitutorId;
        public int lowerCount;
        public int sendMethod;
        public String parentTitle;
        public int emergencyDegree;
        public int remindPeriodic;
        /**
         * This TaskStage is the nested one below, which inside this class hides the top-level bean
         * TaskStage and is also distinct from TaskItem.TaskStage.
         */
        public List<TaskStage> taskStages;
    }

    /**
     * Compared with TaskItem.TaskStage it adds acceptanceFinishTime; the two are not
     * interchangeable.
     */
    public class TaskStage {
        public int id;
        public int taskId;
        public int month;
        public int year;
        public int stageSerial;
        public String startTime;
        public String endTime;
        public int status;
        public String actualFinishTime;
        public String acceptanceFinishTime;
        public double actualProgressRate;
        public double progressRate;
        public double acceptanceFinishProgressRate;
        public List<TaskStageUser> taskStageUsers;
    }

    public class TaskStageUser {
        public int id;
        public int taskId;
        public int taskStageId;
        public int userId;
        public int stageSerial;
        public int status;
        public String actualFinishTime;
        public String acceptanceFinishTime;
        public double actualProgressRate;
        public double progressRate;
        public double acceptanceFinishProgressRate;
        public String description;
        public String realName;
        public String headImageUrl;
        /**
         * Unlike TaskItem.TaskStageUser, this one links a NewTaskLog and has no organizerRealName
         * field.
         */
        public NewTaskLog newTaskLog;
    }

    public class NewTaskLog {
        public int id;
        public int taskId;
        public int userId;
        public int type;
        public int status;
        public int taskStageId;
        public int stageSerial;
        public String description;
        public String content;
        public String realName;
        public double totalProgressRate;
        public double stageProgressRate;
        public double userProgressRate;
        public String time;
        public String headImageUrl;
        public String timeString;
    }

    public class WorkTaskAttachment {
        
    }

    public class PerformerUser {
        public int id;
        public int userId;
        public int taskId;
        public String realName;
        public String headImageUrl;
        public int status;
        public int type;
        public String reason;
        public boolean idDelete;
        public boolean isRead;
    }

    public class CommonTaskProgressRate {
        public double progressRate;
        public double actualProgressRate;
        public double acceptanceFinishProgressRate;
    }

    public class PerformanceTaskProgressRate {
        public double progressRate;
        public double actualProgressRate;
        public double acceptanceFinishProgressRate;
    }
}
