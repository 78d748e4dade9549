/*
 * Represents a tree of task nodes. The root data and each ProcessTreeChildren carry a user, name,
 * content, progress and their own children list, nesting to any depth. Field initializers give a
 * freshly created node empty lists, so it reports no children rather than null until the field is
 * reassigned.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;
import java.util.List;

public class ProcessTree extends Base {
    public ProcessTreeData data;

    public class ProcessTreeData {
        public int userId;
        public String name;
        /**
         * The root holds a list of status codes, whereas each child node holds a single int
         * status.
         */
        public List<Integer> status = new ArrayList<>();
        public String content;
        public int progress;  // 当前节点的完成进度
        public int waitaccepted;
        public List<ProcessTreeChildren> children = new ArrayList<>();
    }

    public static class ProcessTreeChildren {
        public int userId;
        public int status;  // 任务状态，0 未开始，1 进行中，2 已完成，4 超期未完成
        public String name;
        public String content;
        public int progress;  // 当前节点的完成进度
        public int waitaccepted;
        public int exeId;
        public int count;
        public int declared;  // 是否是我下达的任务，0-否；1-是
        public List<ProcessTreeChildren> children = new ArrayList<>();
    }
}
