/*
 * Defines the presenter and view pair for a schedule screen on top of BaseContract. The
 * presenter's methods start loads of schedules, meetings, tasks, unread messages and counts, and
 * the view's methods take the loaded data back. The three list callbacks share the
 * Schedule.ScheduleList row type and an isRefresh flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ConferenceCount;
import com.galbeza.zhihuioa.bean.MyTaskCount;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

public interface ScheduleContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Range bounds are passed as strings, and paging uses page and pageSize; the meeting and
         * task loaders below take filter ints instead of pages.
         */
        void getScheduleList(String startTime, String endTime, int page, int pageSize);

        void getMeetList(int status, int meetingType, int departmentId, int roomId);

        void getTaskList(int timeType, int orderType, int userId, int taskType, int createUserId, int executorUserId);

        void getNotReadMsgCount();

        void getScheduleCount(String startTime, String endTime);

        void getTaskCount();

        void getMeetingCount();
    }

    interface View extends BaseContract.BaseView {
        void showScheduleList(List<Schedule.ScheduleList> scheduleList, boolean isRefresh);

        void showMeetList(List<Schedule.ScheduleList> meetList, boolean isRefresh);

        void showTaskList(List<Schedule.ScheduleList> taskList, boolean isRefresh);

        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCountData);

        void getScheduleCount(List<Schedule.DayCount> dayCountList);

        void getTaskCount(MyTaskCount.TaskCountAll taskCountAll);

        void getMeetingCount(ConferenceCount.ConferenceCountDetail conferenceCountDetail);
    }
}
