/*
 * Declares the task-review contract: assign or unassign a task with a list of user ids, check a
 * task as passed or returned, and update evaluation content. Each result comes back as a message
 * string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

import java.util.List;

public interface DistributionCheckContract {

    interface View extends BaseContract.BaseView {

        void distributionTaskSuccess(String msg);

        void checkedTaskSuccess(String msg);

        void uodateLowContentSuccess(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 分配&取消分配
         *
         * @param taskId 任务id
         * @param isGive 分配0，取消分配1
         */
        void distributionTask(int taskId, int isGive, List<Integer> list, String evaluateContent);

        /**
         * 审核任务
         *
         * @param taskId    任务id
         * @param isChecked 审核状态  0 通过，1 打回
         */
        void checkedTask(int taskId, int isChecked, String evaluateContent);

        /**
         * Takes only the task id and new evaluation content. Its result is reported through
         * uodateLowContentSuccess.
         */
        void uodateLowContent(int taskId, String evaluateContent);
    }
}
