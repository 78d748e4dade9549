/*
 * Pairs getStatisticEveryMonthDepartList, which takes a month, an end date, paging, type and
 * status, with a view callback taking one CommonTaskCount.CommonTaskCountData object.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonTaskCount;

public interface TaskStatisticsCommonContract {
    /**
     * 工作统计
     */
    interface View extends BaseContract.BaseView {
        void getWorkTaskCount(CommonTaskCount.CommonTaskCountData data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticEveryMonthDepartList(String month, String endDate, int pageNum, int pageSize, int type, int status);
    }
}
