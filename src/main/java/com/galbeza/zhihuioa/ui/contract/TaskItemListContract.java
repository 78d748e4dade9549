/*
 * Declares a view that takes one TaskItem.TaskDetailData object; the presenter declares no methods
 * of its own beyond BaseContract.BasePresenter.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskItem;

public interface TaskItemListContract {
    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void showTaskList(TaskItem.TaskDetailData taskDetailData);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
    }
}
