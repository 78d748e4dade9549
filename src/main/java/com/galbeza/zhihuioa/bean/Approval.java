/*
 * Response holder for a page of approval processes, with data.total alongside data.data, which is
 * the list of ApprovalProcess entries.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Base is not Serializable, so code, msg and server_time are not written when an Approval is
 * serialized and come back at their defaults.
 */
public class Approval extends Base implements Serializable{

    public ApprovalData data;

    public class ApprovalData implements Serializable{
        public int total;

        public List<ApprovalProcess> data;
    }

    /**
     * Static, so an ApprovalProcess can be created and serialized on its own. ApprovalData is an
     * inner class and keeps a hidden reference to its Approval.
     */
    public static class ApprovalProcess implements Serializable{
        public String taskId;
        public String taskName;
        public String assignee;
        public String processInstanceId;
        public String procdefId;
        public String proName;//正在执行的节点
        public String status;
        public String startUserHead;//审批流程发起人头像
        public String startUserName;//审批流程发起人姓名
        public String startTime;
        public String reason;
        public int type;
        public String endTime;
        public int typeM;//审批状态
    }

}
