/*
 * Declares three task list requests (sort, plan and day), each taking page, page size and a type
 * int, plus an evaluation list request by task id and state. Only the day list and evaluation
 * callbacks carry an int total; the sort and plan callbacks take the list alone.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;

import java.util.List;

import org.json.JSONException;

public interface TaskFormsContract {
    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void showTaskSortList(List<Schedule.TaskList> list);
        void showTaskPlanList(List<Schedule.TaskList> list);
        void showTaskDayList(List<Schedule.TaskList> list, int total);
        void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> list, int total);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskSortList(int pageNum, int pageSize, int type) throws JSONException;
        void getTaskPlanList(int pageNum, int pageSize, int type) throws JSONException;
        void getTaskDayList(int pageNum, int pageSize, int type) throws JSONException;
        void getEvaluateList(int page, int size,int taskId,String state) throws JSONException;
    }
}
