/*
 * Defines a presenter that loads a user's clock records for a date string, and a view with two
 * callbacks. One takes a whole CheckOn.CheckOnData; the other takes a CheckOn.AttendanceUser, an
 * AttendanceTime and a UserAttendances list as separate arguments.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;

import java.util.List;

public interface StatisticsClockContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStatisticClockList(String date, int userId);
    }

    interface View extends BaseContract.BaseView {
        void getStatisticClockList(CheckOn.CheckOnData checkOnData);

        void getStatisticClockList(CheckOn.AttendanceUser attendanceUser, CheckOn.AttendanceTime attendanceTime, List<CheckOn.UserAttendances> userAttendances);
    }
}
