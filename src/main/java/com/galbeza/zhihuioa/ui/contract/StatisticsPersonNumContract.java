/*
 * Defines a presenter that loads a month's per-person attendance statistics, either for a userId
 * or for a roleId and type. The view receives them as a StatisticsMonthPerson.StatisticsMPeople
 * list.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.StatisticsMonthPerson;

import java.util.List;

public interface StatisticsPersonNumContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticPersonNumList(int year, int month, int userId);

        void getStatisticPersonNumList(int year, int month, int roleId, int type);
    }

    interface View extends BaseContract.BaseView {
        void getStatisticPersonNumList(List<StatisticsMonthPerson.StatisticsMPeople> statisticsMPeopleList);
    }
}
