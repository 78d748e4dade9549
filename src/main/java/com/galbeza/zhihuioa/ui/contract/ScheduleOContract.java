/*
 * Defines a presenter that loads schedules for a string time range, filtered by status and
 * scheduleType, and a view that receives the Schedule.ScheduleList rows with an isRefresh flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

public interface ScheduleOContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getScheduleList(String startTime, String endTime, int status, int scheduleType);
    }

    interface View extends BaseContract.BaseView {
        void showScheduleList(List<Schedule.ScheduleList> scheduleList, boolean isRefresh);
    }
}
