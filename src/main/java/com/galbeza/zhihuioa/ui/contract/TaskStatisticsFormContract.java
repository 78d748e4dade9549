/*
 * Declares two requests taking the same num, time and data arguments and two view callbacks taking
 * the same ArrayList of TaskStatisticsForm.TaskStatisticsFormData, one pair named for status
 * counts and one for users. Neither request is paged by pageNum and pageSize.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskStatisticsForm;

import java.util.ArrayList;

import org.json.JSONException;

public interface TaskStatisticsFormContract {
    /**
     * 任务状态统计
     */
    interface View extends BaseContract.BaseView {
        void showTaskStatusCountList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> list);
        void showTaskStatusUserList(ArrayList<TaskStatisticsForm.TaskStatisticsFormData> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskStatusCountList(int num,String time,int data) throws JSONException;
        void getTaskStatusUserList(int num, String time, int data) throws JSONException;
    }
}
