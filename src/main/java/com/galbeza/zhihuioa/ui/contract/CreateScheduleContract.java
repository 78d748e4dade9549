package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

import org.json.JSONException;

public interface CreateScheduleContract {

    interface View extends BaseContract.BaseView {
        void showCreateScheduleSuccess(String msg);

        void showUpdateScheduleSuccess(String msg);
    }

    /**
     * getCreateSchedule takes iswarn before the dates, priority after them, and isTime last as a
     * boolean. getUpdateSchedule keeps that order with schedId first. Both declare JSONException.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 创建日程
         *
         * @param title    标题
         * @param place    日程地点
         * @param content  日程内容
         * @param isTime   是否无时间：0 否， 1是
         * @param startDay 开始时间
         * @param endDay   结束时间
         * @param iswarn   是否提醒：2否；1开始前提醒；3结束前提醒；
         * @param priority 级别：普通：1，重要：2，紧急：3
         */
        void getCreateSchedule(String title, String place, String content, int iswarn, String startDay, String endDay, int priority, boolean isTime) throws JSONException;

        /**
         * 修改日程
         *
         * @param schedId  日程id
         * @param title    标题
         * @param place    日程地点
         * @param content  日程内容
         * @param isTime   是否无时间：0 否， 1是
         * @param startDay 开始时间
         * @param endDay   结束时间
         * @param iswarn   是否提醒：0否；1是；
         * @param priority 级别：普通：1，重要：2，紧急：3
         */
        void getUpdateSchedule(int schedId, String title, String place, String content, int iswarn, String startDay, String endDay, int priority, boolean isTime) throws JSONException;
    }
}
