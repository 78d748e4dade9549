/*
 * Serializable option for filter popups. Each of its four constructors sets stageName plus a
 * different set of fields; the rest keep their defaults (null strings, 0 ids, false white).
 * Readers must therefore know which constructor built an item. Only white can change after
 * construction.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;

/**
 * 任务阶段 / 日志筛选弹窗中的一项，列表显示 stageName。
 * 按构造方式不同分别携带：时间范围（startTime、endTime）、阶段（time 与 stageId）、
 * 执行人（userId），或任务阶段的年月（time）与是否已填写（white）。
 */
public class TaskStagePop implements Serializable {
    private String stageName;
    private String time;
    private int stageId;
    private int userId;
    private String startTime;
    private String endTime;
    /**
     * The only field with a setter, so an item's filled state can be updated after it is created.
     */
    private boolean white;

    /**
     * 时间范围筛选项，例如（"2020-1-1", "2020-1-31", "本月"），空串表示不限。
     */
    public TaskStagePop(String startTime, String endTime, String stageName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.stageName = stageName;
    }

    /**
     * 阶段筛选项：time 与 stageName 是同一阶段的两种文字（阶段名、年月），stageId 为阶段 id。
     */
    public TaskStagePop(String time, String stageName, int stageId) {
        this.time = time;
        this.stageName = stageName;
        this.stageId = stageId;
    }

    /**
     * 执行人筛选项
     */
    public TaskStagePop(int userId, String stageName) {
        // The other constructors leave userId at 0.
        this.userId = userId;
        this.stageName = stageName;
    }

    /**
     * 任务阶段：time 为年月（如 "2020-03"），white 表示该阶段是否已填写。
     */
    public TaskStagePop(String time, String stageName, boolean white) {
        // Differs from the stageId constructor only by its boolean third argument; each leaves the
        // other's field at its default.
        this.time = time;
        this.stageName = stageName;
        this.white = white;
    }

    public String getStageName() {
        return stageName;
    }

    public String getTime() {
        return time;
    }

    public int getStageId() {
        return stageId;
    }

    public int getUserId() {
        return userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isWhite() {
        return white;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }
}
