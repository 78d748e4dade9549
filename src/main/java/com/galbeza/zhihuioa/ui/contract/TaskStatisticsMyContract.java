/*
 * Declares two requests with identical parameters (month, start date, performanceType, hitRateType
 * and paging) and two view callbacks of different types: WorkTaskCountData for the bar callback
 * and CommonTaskCountData for the counts callback. These declarations do not fix which request
 * feeds which callback.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonTaskCount;
import com.galbeza.zhihuioa.bean.WorkTaskCount;

public interface TaskStatisticsMyContract {
    /**
     * 工作统计
     */
    interface View extends BaseContract.BaseView {
        void getWorkTaskCountBar(WorkTaskCount.WorkTaskCountData data);
        void getWorkTaskCounts(CommonTaskCount.CommonTaskCountData data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getPerformanceTaskCount(String month, String startDate, int performanceType, int hitRateType, int pageNum, int pageSize);
        void getUserStatisticList(String month, String startDate, int performanceType, int hitRateType, int pageNum, int pageSize);
    }
}
