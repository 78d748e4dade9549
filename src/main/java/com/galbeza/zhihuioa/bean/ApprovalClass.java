/*
 * Holds an entry id, a string resource id for the name, and a badge count that starts at 0 and
 * changes only through setTypeCount.
 */
package com.galbeza.zhihuioa.bean;

/**
 * 审批分类 / 办公应用入口
 * typeId 在审批分类里是类型编号，在办公应用里是图标资源 id；typeName 是名称的字符串资源 id。
 * typeCount 是角标上的未处理数量，0 表示不显示。
 */
public class ApprovalClass {
    private int typeId;
    private int typeName;
    private int typeCount;

    public ApprovalClass(int typeId, int typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getTypeName() {
        return typeName;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }
}
