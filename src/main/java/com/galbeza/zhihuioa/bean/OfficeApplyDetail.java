/*
 * Describes an approval's detail. data has a status, the pending event with its task id, step
 * name, assignee and form fields, and a history of past events. The pending event reuses
 * OfficeApply.OfficeApplyForms. Each history event holds property id, value and path rows.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 获取审批表单的详情
* */
public class OfficeApplyDetail extends Base {
    public OfficeApplyDetailData data;

    public class OfficeApplyDetailData {
        public String status;  // 判断是否已审批
        public ApplyNewEvent newEvent;
        public List<ApplyHistoryEvent> historyEvent;
    }

    public class ApplyNewEvent implements Serializable {  // 新建申请
        public String taskId;
        public String actName;  // 办理审批名字
        public String assignee;  // 审批人
        public ArrayList<OfficeApply.OfficeApplyForms> forms;  // 具体数据
    }

    /**
     * Static, unlike its sibling classes, so it can be created without an enclosing
     * OfficeApplyDetail.
     */
    public static class ApplyHistoryEvent {  // 操作历史记录
        public int type;   // 区分是申请记录还是取消记录 0 发起申请，1 其他节点，2 取消申请
        public String actName;  //审批环节名称
        public String assignee;  // 审批人
        public String upTime;  // 发起时间, 或取消时间
        public String cancelName; // 取消人
        public List<ApplyHistoryEventForms> forms;
        public String approvalStatus;  // 审批状态，通过，否决等
        public boolean isMultiInstance;
    }

    public class ApplyHistoryEventForms {  // 规则详情
        public String propertyId;
        public String propertyValue;
        public String propertyPath;  // assignee 办理人，comment 审批意见, 用于区分返回数据
    }
}
