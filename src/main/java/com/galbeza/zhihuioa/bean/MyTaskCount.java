package com.galbeza.zhihuioa.bean;

public class MyTaskCount extends Base {
    public TaskCountAll data;

    public class MyExeCount {
        public int sum;  // 总数
        public int statusExe;  // 执行中数量
        public int statusNoStart;  // 未开始数量
    }
    public class MyInitCount {
        public int sum;  // 总数
        public int statusExe;  // 执行中
        public int statusAccepted;  // 已接收
    }
    public class DeclareToMeCount {
        public int sum;  // 总数
        public int statusExe;  // 执行中
        public int statusVerify;  // 验收中
        public int statusAccepted;  // 已接收
    }
    /**
     * Groups the three task count blocks; a block left unassigned is null, and unassigned counts
     * inside a block default to 0.
     */
    public class TaskCountAll {
        public MyExeCount myExe;
        public MyInitCount myInit;
        public DeclareToMeCount declareToMe;
    }
}
