/*
 * Defines a presenter that pages the child tasks of a parentId by orderType and taskType,
 * declaring org.json's JSONException, and a view that receives Schedule.TaskList rows with an
 * isRefresh flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

import org.json.JSONException;

public interface TaskChildContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskChildList(int orderType, int parentId, int taskType, int page, int page_size) throws JSONException;
    }

    interface View extends BaseContract.BaseView {
        void showTaskChildList(List<Schedule.TaskList> taskChildList, boolean isRefresh);
    }
}
