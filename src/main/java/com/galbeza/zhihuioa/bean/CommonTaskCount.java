/*
 * Response holder with a total commonTaskCount and an ArrayList of CommonTask entries. Each entry
 * has count, status and type as ints, plus taskIds, statusName and workTasks as strings.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonTaskCount extends Base implements Serializable{

    public CommonTaskCountData data;

    public class CommonTaskCountData{
        public int commonTaskCount;
        public ArrayList<CommonTask> commonTask;
    }

    public class CommonTask{
        public String taskIds;
        public int count;
        public String statusName;
        public String workTasks;
        public int status;
        public int type;
    }

}
