/*
 * Declares a paged schedule list by token, date string, user and page, answered with
 * Schedule.ScheduleList items and hasMore, and per-day counts for a date returned as
 * Schedule.DayCount items.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

public interface ScheduleCContract {
    interface View extends BaseContract.BaseView {
        void showScheduleList(List<Schedule.ScheduleList> schedules, boolean hasMore);
        void getScheduleCount(List<Schedule.DayCount> dayCounts);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getScheduleList(String token, String date, int userId, int page);
        void getScheduleCount(String token, String date);
    }
}
