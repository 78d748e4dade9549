/*
 * Holds a task list response: data carries total and workTaskList, whose TaskDetailBean entries
 * hold performers and stages, each stage in turn holding per-user progress in taskStageUsers.
 * Every nested class here is an inner class, so creating one outside this file needs an existing
 * TaskItem, as in item.new User().
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class TaskItem extends Base implements Serializable{
    public TaskDetailData data;

    public class TaskDetailData {
        public int total;
        public List<TaskDetailBean> workTaskList;
    }

    /**
     * Being an inner class, each Serializable entry keeps a hidden reference to its enclosing
     * TaskItem, so serializing one writes that TaskItem with it.
     */
    public class TaskDetailBean implements Serializable{
        public int id;
        public int pid;
        public String title;
        public String description;
        public String leftOverTime;
        public String elapseTime;
        public int lowerCount;
        public List<User> performerUsers;
        public String realName;
        public boolean isOverdue;
        public List<TaskStage> taskStages;
    }

    /**
     * Inside TaskItem this nested TaskStage hides the top-level bean TaskStage, so the taskStages
     * list in TaskDetailBean holds this stage type.
     */
    public class TaskStage implements Serializable{
        public int id;
        public int taskId;
        public int month;
        public int year;
        public int stageSerial;
        public String startTime;
        public String endTime;
        public int status;
        public String actualFinishTime;
        public double actualProgressRate;
        public double progressRate;
        public double acceptanceFinishProgressRate;
        public List<TaskStageUser> taskStageUsers;
    }

    public class User implements Serializable{
        public int id;
        public int taskId;
        public int userId;
        public int type;
        public int status;
        public String reason;
        public boolean isDelete;
        public boolean isRead;
        public String headImageUrl;
        public String realName;
    }

    public class TaskStageUser implements Serializable{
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
        public String organizerRealName;
        public String headImageUrl;
    }
}
