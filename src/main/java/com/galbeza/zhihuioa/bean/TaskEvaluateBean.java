/*
 * Holds task evaluations: data pairs total with a list of TaskEvaluate entries, each tying a task
 * to a person, a department and check fields.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class TaskEvaluateBean extends Base {

    public TaskEvaluateData data;

    public class TaskEvaluateData {
        public int total;
        public List<TaskEvaluate> list;
    }

    /**
     * As a Serializable inner class it keeps a hidden reference to its TaskEvaluateBean, which
     * Java serialization writes along with it.
     */
    public class TaskEvaluate implements Serializable{
        public int departmentId;
        public String departmentName;
        public int checkId;
        public int checkResult;
        public String checkTime;
        public int excellentNum;
        public int qualifiedNum;
        public int unqualifiedNum;
        public int noCheckNum;
        public int taskId;
        public String taskName;
        public String taskPlan;
        public List<Integer> taskStatusList;
        public int userId;
        public String userName;
        public String headImg;
        public String loop;
        public boolean isShow;
        public boolean isSelect;
        public String checkUserName;
    }
}
