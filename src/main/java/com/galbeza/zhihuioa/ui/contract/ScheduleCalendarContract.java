package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;

import java.util.List;

public interface ScheduleCalendarContract {
    interface View extends BaseContract.BaseView {
        void showScheduleList(List<Schedule> schedules, boolean hasMore);
        void showScheduleMeetList(List<ScheduleMeeting> meetings, boolean hasMore);
        void showScheduleTaskList(List<ScheduleMeeting> tasks, boolean hasMore);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * All three requests take no arguments. Meetings and tasks share the ScheduleMeeting type
         * but arrive through separate callbacks.
         */
        void getScheduleList();
        void getScheduleMeetList();
        void getScheduleTaskList();
    }
}
