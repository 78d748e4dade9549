/*
 * Holds performance task counts: data pairs a total with a list of PerformenceTask groups, each
 * giving a status, its name, a count, and workTasks and taskIds as text.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkTaskCount extends Base implements Serializable {

    public WorkTaskCountData data;

    public class WorkTaskCountData {
        public int performenceTaskCount;
        public ArrayList<PerformenceTask> performenceTask;
    }

    public class PerformenceTask implements Serializable {
        public String statusName;
        public String workTasks;
        public String taskIds;
        public int count;
        public int status;
        public int type;
    }
}
