/*
 * Defines a presenter that loads one user's attendance detail for a year, month and roleId. The
 * view receives an int total, the CheckOn.AttendanceUser and that user's UserAttendances list.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;

import java.util.List;

public interface StatisticsPersonNumDetailContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getStatisticPersonDetailList(int year, int month, int roleId, int userId);

    }

    interface View extends BaseContract.BaseView {
        void getStatisticPersonDetailList(int total, CheckOn.AttendanceUser attendanceUser, List<CheckOn.UserAttendances> userAttendancesList);

    }
}
