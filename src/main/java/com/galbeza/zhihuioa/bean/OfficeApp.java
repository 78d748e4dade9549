/*
 * Groups approval templates under an id, name and type. The only constructor takes the list and
 * leaves id, name and type at their defaults until assigned, and Java provides no no-argument
 * constructor beside it.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public  class OfficeApp implements Serializable {
    public int id;
    public String name;
    public int type;
    public List<OfficeAppList> list; // 审批列表

    public OfficeApp(List<OfficeAppList> list) {
        this.list = list;
    }

    public class OfficeAppList implements Serializable {
        public String modelId;  // 模板id
        public String procDefId;  // 流程id
        public String procDefName;  // 流程名称
        public String pic;  // 流程图地址
    }
}
