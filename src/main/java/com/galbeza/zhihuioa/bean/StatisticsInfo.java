/*
 * greenDAO entity that keeps both name and value as strings, keyed by an autoincrement id, so any
 * other type must be turned into text before saving.
 */
package com.galbeza.zhihuioa.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的一项统计数据（greenDAO 表 STATISTICS_INFO），name 为统计项，value 为其值。
 * 数据库升级时由 MigrationHelper 保留其中的数据。
 */
@Entity
public class StatisticsInfo {
    /** 本地自增主键 */
    @Id(autoincrement = true)
    private Long id;
    /** 统计项名称 */
    private String name;
    /** 统计值 */
    private String value;

    /**
     * Arguments follow field order; pass a null id for a new row so the database assigns one.
     */
    public StatisticsInfo(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public StatisticsInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
