/*
 * Pairs a paged task-log request, filtered by task id and start and end time strings, with a view
 * callback taking a TaskLogs.TaskLog list.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskLogs;

import java.util.List;

public interface TaskLogsContract {
    interface View extends BaseContract.BaseView{
        void getTaskLogs(List<TaskLogs.TaskLog> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getTaskLogs(int taskId,String startTime,String endTime,int pageNum, int pageSize);
    }
}
