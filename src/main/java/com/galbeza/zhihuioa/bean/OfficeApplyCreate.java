/*
 * Unlike OfficeApply, data here keeps both forms and assigneeParam as raw fastjson JSONArrays. The
 * nested form, enum, assignee and node classes repeat OfficeApply's field layouts but are separate
 * types. An OfficeApplyCreate.OfficeApplyForms therefore cannot be passed where
 * OfficeApply.OfficeApplyForms is expected, and editing one layout does not change the other.
 */
package com.galbeza.zhihuioa.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

/*
* 初始化新建审批返回的数据
* */
public class OfficeApplyCreate extends Base {
    public OfficeApplyData data;

    public class OfficeApplyData {
        public JSONArray forms;
        public JSONArray assigneeParam;
        public String msg;
    }

    public class OfficeApplyForms implements Serializable {
        public String datePattern;
        public String value;
        public String id;
        public String name;
        public String type;
        public boolean required;
        public boolean readable;
        public boolean writable;
        public List<FormsEnumValue> enumValue;  // 采用枚举的字段
    }

    public class FormsEnumValue implements Serializable {
        public String key;
        public String value;
    }

    public class OfficeApplyAssigneeParam {
        public String pid;
        public int app;
        public int type;
        public int range;
        public int condType;
        public AssigneeParamNodes node;
        public List<AssigneeParamNodes> nodes;  // 可选调整流程的人员列表
        public List<Integer> myselected;  // 是否选中调整流程
    }

    public class AssigneeParamNodes {
        public int id;
        public String name;
        public boolean checked;
    }
}
