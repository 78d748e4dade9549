/*
 * Declares a paged meeting-list request narrowed by user, year and month, answered by the View
 * with Schedule.ScheduleList items and a hasMore flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

public interface MeetingContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getMeetList(int userId, int year, int month, int page);
    }

    interface View extends BaseContract.BaseView {
        void showMeetList(List<Schedule.ScheduleList> meetings, boolean hasMore);
    }
}
