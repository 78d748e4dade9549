/*
 * Declares a view that takes one TaskStatisticsAndItem.TaskStatisticsData with a hasNext paging
 * flag; the presenter declares no methods of its own beyond BaseContract.BasePresenter.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;

public interface TaskItemStatisticsContract {
    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void showTaskList(TaskStatisticsAndItem.TaskStatisticsData taskDetailData, boolean hasNext);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
    }
}
