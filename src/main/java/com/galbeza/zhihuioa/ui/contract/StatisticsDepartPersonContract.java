/*
 * Defines a presenter that loads a user's attendance statistics for a year and month, optionally
 * narrowed by departmentId. The view receives a CheckOn.AttendanceUser together with a
 * CheckOn.CheckOnStatisticData.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;

public interface StatisticsDepartPersonContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticDepartPersonList(int year, int month, int userId);
        void getStatisticDepartPersonList(int year, int month, int userId, int departmentId);
    }

    interface View extends BaseContract.BaseView {
        void getStatisticDepartPersonList(CheckOn.AttendanceUser attendanceUser, CheckOn.CheckOnStatisticData checkOnStatisticData);
    }
}
