/*
 * Defines the presenter and view pair for the task list. The presenter loads tasks either paged by
 * count, role, order and type, or filtered by status, participation, users, project and industry,
 * and it fetches an unread-message count. The view takes Schedule.TaskList rows,
 * Schedule.ScheduleList rows or the count data.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public interface TaskContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTaskList(int compeletednum, int roleId, int orderType, int taskType, int page, int page_size);

        void getTaskList(int executedStatus, int statusType, int taskType, int orderType, String participateType,
                         ArrayList<Integer> users, ArrayList<String> project, ArrayList<String> industry) throws JSONException;

        /**
         * The start time is an int here, not a string as in the schedule contracts.
         */
        void getNotReadMsgCount(int starttime);
    }

    interface View extends BaseContract.BaseView {
        void showTaskList(List<Schedule.TaskList> taskList, boolean isRefresh);

        void showScheduleList(List<Schedule.ScheduleList> taskList, boolean isRefresh);

        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCountData);
    }
}
