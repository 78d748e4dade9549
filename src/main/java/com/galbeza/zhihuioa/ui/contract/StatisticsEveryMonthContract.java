/*
 * Defines a presenter that loads statistics for a year, either per user or per department. The
 * view receives either a StatisticsEveryMonth.StatisticsPeople or a list of the same
 * StatisticsEveryDay.StatisticsDe rows that the daily contract uses.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.bean.StatisticsEveryMonth;

import java.util.List;

public interface StatisticsEveryMonthContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticEveryMonthList(int year, int userId);

        void getStatisticEveryMonthDepartList(int year, int userId);
    }

    interface View extends BaseContract.BaseView {
        void getStatisticEveryMonthList(StatisticsEveryMonth.StatisticsPeople statisticsPeople);

        void getStatisticEveryMonthDepartList(List<StatisticsEveryDay.StatisticsDe> statisticsDeList);
    }
}
