/*
 * Defines the presenter and view pair for one schedule entry. The presenter deletes, loads, marks
 * read or loads a meeting, and the view gets either a success string or the loaded entry.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;

public interface ScheduleDetailContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void deleteSchedules(ArrayList<Integer> scheduleIds);

        void getSchedule(int scheduleId);

        void getMeeting(int conferenceId);

        void readSchedules(ArrayList<Integer> scheduleIds);
    }

    interface View extends BaseContract.BaseView {

        void deleteScheduleSuccess(String success);

        void getSchedule(Schedule.ScheduleList schedule);

        void readSchedulesSuccess(String success);

        /**
         * Meetings come back as the same Schedule.ScheduleList type as schedules.
         */
        void getMeeting(Schedule.ScheduleList meeting);
    }
}
