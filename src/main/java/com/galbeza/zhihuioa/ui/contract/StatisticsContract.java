/*
 * Defines a presenter that loads one user's attendance statistics, either by year and month or by
 * a date string. The view has one callback for each result type: StatisticsMy.StatisticsMyData or
 * CheckOn.CheckOnStatisticData.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.StatisticsMy;

public interface StatisticsContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getUserStatisticList(int year, int month, int userId);

        void getUserStatisticList(int userId, String date);
    }

    interface View extends BaseContract.BaseView {
        void getUserStatisticList(StatisticsMy.StatisticsMyData statisticsMyData);

        void getUserStatisticList(CheckOn.CheckOnStatisticData checkOnStatisticData);

    }
}
