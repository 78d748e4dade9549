/*
 * Declares loading one task by id and accepting or refusing a stage of it. Both decisions send
 * taskId, applyStatus, stage and a double score; only refusal adds a remark, and each decision has
 * its own success callback taking a message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

public interface TaskStageCheckContract {
    /**
     * 任务审批
     */
    interface View extends BaseContract.BaseView {
        void getTask(Schedule.ScheduleList task);
        void checkTaskStageSuccess(String msg);
        void refuseTaskStageSuccess(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTask(int taskId);
        void checkTaskStage(int taskId, int applyStatus, int stage, double score);
        void refuseTaskStage(int taskId, int applyStatus, int stage, double score, String remark);
    }
}
