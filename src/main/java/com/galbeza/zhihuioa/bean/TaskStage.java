/*
 * Holds one stage row as a Serializable object with an id, a name and a work text, all set by the
 * constructor and changeable through setters.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;

/**
 * 阶段
 */

public class TaskStage implements Serializable{
    private int stagePerId;
    private String stagePerName;
    private String stagePerWork;

    /**
     * The only constructor takes all three values, so the class has no no-argument constructor and
     * callers must supply each field up front.
     */
    public TaskStage(int stagePerId, String stagePerName, String stagePerWork) {
        this.stagePerId = stagePerId;
        this.stagePerName = stagePerName;
        this.stagePerWork = stagePerWork;
    }

    public int getStagePerId() {
        return stagePerId;
    }

    public void setStagePerId(int stagePerId) {
        this.stagePerId = stagePerId;
    }

    public String getStagePerName() {
        return stagePerName;
    }

    public void setStagePerName(String stagePerName) {
        this.stagePerName = stagePerName;
    }

    public String getStagePerWork() {
        return stagePerWork;
    }

    public void setStagePerWork(String stagePerWork) {
        this.stagePerWork = stagePerWork;
    }
}
