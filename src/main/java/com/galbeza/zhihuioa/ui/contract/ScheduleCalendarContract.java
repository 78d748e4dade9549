package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.bean.Task;

import java.util.List;

public interface ScheduleCalendarContract {
    interface View extends BaseContract.BaseView {
        void showScheduleList(List<Schedule> schedules, boolean hasMore);
        void showScheduleMeetList(List<ScheduleMeeting> meetings, boolean hasMore);
        void showScheduleTaskList(List<Task> tasks, boolean hasMore);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * All three requests take no arguments. Meetings arrive as ScheduleMeeting, tasks as Task,
         * each through its own callback.
         */
        void getScheduleList();
        void getScheduleMeetList();
        void getScheduleTaskList();
    }
}
