/*
 * Defines a presenter that loads schedule tasks without arguments, and a view whose callback takes
 * the rows as a list of Task together with an isRefresh flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Task;

import java.util.List;

public interface ScheduleTaskContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getScheduleTaskList();
    }

    interface View extends BaseContract.BaseView {
        /**
         * Delivers the work-task answers (workTask/getWorkTaskList), whose rows are Schedule.ScheduleList.
         */
        void showScheduleTaskList(List<Task> scheduleTaskList, boolean isRefresh);
    }
}
