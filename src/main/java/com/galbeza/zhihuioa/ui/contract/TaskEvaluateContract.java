/*
 * Pairs a view that receives TaskEvaluateBean.TaskEvaluate entries with a presenter that requests
 * them. The list and count requests share the same paging arguments and state string, and each
 * matching view callback takes a list plus an int total.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;

import java.util.List;

import org.json.JSONException;

public interface TaskEvaluateContract {
    /**
     * 评分列表
     */
    interface View extends BaseContract.BaseView {
        void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> list, int total);
        /**
         * Same signature as showEvaluateList; the two callbacks are told apart only by name.
         */
        void showEvaluateCount(List<TaskEvaluateBean.TaskEvaluate> list, int total);
        void checkPersonS(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getEvaluateList(int pageNum, int pageSize,String state) throws JSONException;
        void getEvaluateCount(int pageNum, int pageSize,String state) throws JSONException;
        /**
         * Like the other two requests it declares JSONException, so every caller must catch or
         * rethrow it.
         */
        void checkPerson(String taskType,int taskId, List<TaskEvaluateBean.TaskEvaluate> list) throws JSONException;
    }
}
