/*
 * Declares a paged task-form exchange: the presenter requests by page, page size, schedule and
 * type ints, and the view takes one page of Schedule.TaskList with a hasNext flag rather than a
 * total.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

import org.json.JSONException;

public interface TaskFormContract {

    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void showTaskFormList(List<Schedule.TaskList> list, boolean hasNext);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskFormList(int pageNum, int pageSize, int schedule, int type) throws JSONException;
    }
}
