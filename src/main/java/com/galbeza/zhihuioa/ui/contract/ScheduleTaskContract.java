package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;

import java.util.List;

public interface ScheduleTaskContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getScheduleTaskList();
    }

    interface View extends BaseContract.BaseView {
        /**
         * Delivers ScheduleMeeting items, the same element type the meeting contract uses.
         */
        void showScheduleTaskList(List<ScheduleMeeting> scheduleTaskList, boolean isRefresh);
    }
}
