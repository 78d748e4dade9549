/*
 * Defines the presenter and view pair for reporting task progress. The presenter submits progress,
 * loads task logs, updates a task and starts a process, and the view is told of each outcome. JSON
 * arguments use fastjson types, while most presenter methods declare org.json's checked
 * JSONException, so callers must catch or rethrow it.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public interface SubmitProgressContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void submitProgress(int id, int progress, int status, String remark) throws JSONException;

        /**
         * The attachment overloads take a picIdVideoId map, a fastjson picVideoIdPicsVideos array
         * and a delIds string. The next variant adds a Schedule.Standard list, and the two after
         * it drop the status argument.
         */
        void submitProgress(int id, int progress, int status, String remark, String content,
                            HashMap<String, String> picIdVideoId,
                            JSONArray picVideoIdPicsVideos,
                            String delIds) throws JSONException;

        void submitProgress(int id, int progress, int status, String remark, String content,
                            HashMap<String, String> picIdVideoId,
                            JSONArray picVideoIdPicsVideos,
                            ArrayList<Schedule.Standard> standardArrayList,
                            String delIds) throws JSONException;

        void submitProgress(int id, int progress, String remark, String content,
                            HashMap<String, String> picIdVideoId,
                            JSONArray picVideoIdPicsVideos,
                            String delIds) throws JSONException;

        void submitProgress(int id, int progress, String remark, String content,
                            HashMap<String, String> picIdVideoId,
                            JSONArray picVideoIdPicsVideos,
                            ArrayList<Schedule.Standard> standardArrayList,
                            String delIds) throws JSONException;

        /**
         * This overload takes progress and workTime as doubles and, unlike the int overloads,
         * declares no JSONException.
         */
        void submitProgress(int id, double progress, double workTime, String remark);

        /**
         * Here status is a String, and the executors come as a list of Integers.
         */
        void submitProgress(int id, int progress, String status, List<Integer> executors) throws JSONException;

        void getTaskLogList(int taskId, int page, int page_size);

        /**
         * The view receives task logs as Schedule.TaskList rows in getTaskLogListSuccess.
         */
        void getTaskLogList(int taskId);

        void updateTask(JSONObject jsonObject) throws JSONException;

        /**
         * The view has two updateTaskSuccess callbacks, one taking a fastjson JSONArray and one a
         * String.
         */
        void updateTask(JSONObject jsonObject, int trun) throws JSONException;

        void startProcess(String processId, String title, String content, HashMap<String, String> picIdVideoId);

        /**
         * The tag overload matches the view's startProcess(JSONArray, int) callback.
         */
        void startProcess(String processId, String title, String content, HashMap<String, String> picIdVideoId, int tag);
    }

    interface View extends BaseContract.BaseView {
        void submitProgressSuccess(String success);

        void getTaskLogListSuccess(List<Schedule.TaskList> taskLogList);

        void updateTaskSuccess(JSONArray jsonArray);

        void updateTaskSuccess(String res);

        void startProcess(JSONArray jsonArray);

        void startProcess(JSONArray jsonArray, int tag);
    }
}
