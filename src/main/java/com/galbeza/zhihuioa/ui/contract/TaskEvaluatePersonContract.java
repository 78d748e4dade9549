/*
 * Couples a view that takes per-person evaluation lists and counts with a presenter that asks for
 * them by page, page size and a state string. Only getEvaluateList also takes a taskId, and its
 * result shape matches the view's showEvaluateList.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;

import java.util.List;

import org.json.JSONException;

public interface TaskEvaluatePersonContract {
    /**
     * 评分列表
     */
    interface View extends BaseContract.BaseView {
        void showEvaluatePersonList(List<TaskEvaluateBean.TaskEvaluate> list, int total);
        void showEvaluatePersonCount(List<TaskEvaluateBean.TaskEvaluate> list, int total);
        void checkPersonFormS(String msg);
        void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> list, int total);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getEvaluatePersonList(int pageNum, int pageSize,String state) throws JSONException;
        void getEvaluatePersonCount(int pageNum, int pageSize,String state) throws JSONException;
        /**
         * Unlike checkPerson in TaskEvaluateContract, this takes no taskType, only the task id and
         * the entries.
         */
        void checkPersonForm(int taskId, List<TaskEvaluateBean.TaskEvaluate> list) throws JSONException;
        void getEvaluateList(int pageNum, int pageSize,int taskId,String state) throws JSONException;
    }
}
