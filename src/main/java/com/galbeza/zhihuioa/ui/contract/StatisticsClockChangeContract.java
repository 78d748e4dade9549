/*
 * Defines a presenter that submits one clock-record change for a user, with a remark, opt, an int
 * changeDate and a string changeTime, and a view that is told of success by a string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

public interface StatisticsClockChangeContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getStatisticClockChange(String remark, int opt, int userId, int changeDate, String changeTime);
    }

    interface View extends BaseContract.BaseView {

        void getStatisticClockChangeSuccess(String success);
    }
}
