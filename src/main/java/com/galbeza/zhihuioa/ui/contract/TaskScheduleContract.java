/*
 * Pairs a schedule task request, filtered by task id, a status int and start and end time strings,
 * with paging arguments last, and a view taking Schedule.TaskList plus a hasNext flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

import org.json.JSONException;

public interface TaskScheduleContract {
    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void showTaskList(List<Schedule.TaskList> list, boolean hasNext);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskList(int taskId, int scheduleStatus, String startTime,  String endTime,int pageNum, int pageSize) throws JSONException;
    }
}
