/*
 * Declares two statistics requests keyed by the same company id string. Their callbacks differ in
 * shape: the check list arrives as an ArrayList of TaskStatisticsCheckData, while the user result
 * arrives as one TaskStatisticsCheckUserData object rather than a list.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheckUser;

import java.util.ArrayList;

import org.json.JSONException;

public interface TaskStatisticsCheckContract {
    /**
     * 任务评论统计
     */
    interface View extends BaseContract.BaseView {
        void showEvaluateList(ArrayList<TaskStatisticsCheck.TaskStatisticsCheckData> list);
        void showEvaluateUserList(TaskStatisticsCheckUser.TaskStatisticsCheckUserData list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskCheckList(String companyId) throws JSONException;
        void getTaskCheckUserList(String companyId) throws JSONException;
    }
}
