/*
 * Models an approval form response. data carries typed form fields, a message, and the assignee
 * parameters left as a raw fastjson JSONArray. Each form field records its value, type, date
 * pattern, required, readable and writable flags, and optional enum choices as key/value pairs.
 * OfficeApplyAssigneeParam and AssigneeParamNodes describe a typed assignee entry with selectable
 * nodes.
 */
package com.galbeza.zhihuioa.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

public class OfficeApply extends Base {
    public OfficeApplyData data;

    public class OfficeApplyData {
        public List<OfficeApplyForms> forms;
        public String msg;
        public JSONArray assigneeParam;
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
