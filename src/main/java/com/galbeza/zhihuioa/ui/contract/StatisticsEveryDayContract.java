/*
 * Defines a presenter that loads daily attendance statistics for a year and month, either for a
 * user or by department. The view receives either a CheckOn.CheckOnStatisticData or a
 * StatisticsEveryDay.StatisticsDe list tagged with a departmentId.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;

import java.util.List;

public interface StatisticsEveryDayContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getStatisticEveryDayList(int year, int month, int userId);

        void getStatisticEveryDayDepartList(int year, int month, int userId);
    }

    interface View extends BaseContract.BaseView {
        void getStatisticEveryDayList(CheckOn.CheckOnStatisticData checkOnStatisticData);

        void getStatisticEveryDayDepartList(List<StatisticsEveryDay.StatisticsDe> statisticsDeList, int departmentId);
    }
}
