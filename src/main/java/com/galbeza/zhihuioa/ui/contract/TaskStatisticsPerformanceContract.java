/*
 * Pairs a request taking a company id string, a start date, performanceType, hitRateType and
 * paging with a view callback taking one WorkTaskCount.WorkTaskCountData object.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.WorkTaskCount;

public interface TaskStatisticsPerformanceContract {
    /**
     * 绩效统计
     */
    interface View extends BaseContract.BaseView {
        void getWorkTaskCount(WorkTaskCount.WorkTaskCountData data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticEveryDayDepartList(String companyId,String startDate,int performanceType,int hitRateType,int pageNum,int pageSize);
    }
}
