/*
 * Defines the presenter and view pair for one task's detail screen. The presenter deletes, loads,
 * updates, accepts, refuses, declares and creates tasks, submits progress, pages logs and loads a
 * process tree. The view has a success callback per action plus callbacks for loaded data. Every
 * presenter method returns void, so results come back only through the view, and several methods
 * declare org.json's checked JSONException while taking fastjson objects.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface TaskDetailContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Deletion takes a list of task ids, and the view's deleteTasksSuccess receives a message
         * string.
         */
        void deleteTasks(ArrayList<Integer> taskIds);

        void getTask(int taskId);

        /**
         * There are three updateTask overloads: by id with a status string, or by a fastjson
         * JSONObject with or without an int tag. The view has updateTaskSuccess for a JSONArray
         * and for a String.
         */
        void updateTask(int taskId, String status) throws JSONException;

        void updateTask(JSONObject jsonObject, int tag) throws JSONException;

        void updateTask(JSONObject jsonObject) throws JSONException;

        /**
         * Both delwithTask and refuseTask take an acceptStatus, and refuseTask also carries a
         * workTime double.
         */
        void delwithTask(int taskId, int acceptStatus, String reason);

        void refuseTask(int taskId, int acceptStatus, double workTime, String reason);

        /**
         * The short declareTask takes only a statusUser, while acceptTask takes a statusParent.
         */
        void declareTask(int taskId, int statusUser);

        void acceptTask(int taskId, int statusParent);

        /**
         * The long declareTask and declareRefuseTask share one parameter list, with form values
         * keyed by a String and then an Integer, and both declare JSONException.
         */
        void declareTask(int taskId, String desc, String files, int statusUser, boolean isParent,
                         int userId, int parentId, String remark,
                         Map<String, Map<Integer, String>> formValues) throws JSONException;

        void declareRefuseTask(int taskId, String desc, String files, int statusUser, boolean isParent,
                               int userId, int parentId, String remark,
                               Map<String, Map<Integer, String>> formValues) throws JSONException;

        /**
         * Progress here is a single double, without a remark or attachments.
         */
        void submitProgress(int taskId, double daily_project_jindu);

        void getTaskLogs(int taskId, int page, int page_size);

        /**
         * The getCreateTask overloads differ in how managers are given: as
         * Schedule.ConferenceUsers, as a map from Integer to Organization.Departments lists, or as
         * a list of such lists.
         */
        void getCreateTask(int taskType, String tagName, String taskName, int taskLevel,
                           int floderId, String startDate, String endDate, int remindType,
                           int remindDay, int reportType, int reportDay,
                           String picIdVideoId,
                           String formContent,
                           List<Schedule.ConferenceUsers> managers,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists,
                           int type,
                           JSONArray filesList,
                           JSONObject project_s) throws JSONException;

        /**
         * This overload adds reportDate, remark, a picIdVideoId map, appointManagersTypes,
         * conferenceUsers and an addappoint int.
         */
        void getCreateTask(int taskType, String tagName, String taskName, int taskLevel,
                           int floderId, String startDate, String endDate, int remindType,
                           int remindDay, int reportType, int reportDay,
                           String reportDate, String formContent, String remark,
                           HashMap<String, String> picIdVideoId,
                           JSONArray filesList, int type,
                           HashMap<Integer, ArrayList<Organization.Departments>> managers,
                           HashMap<Integer, String> appointManagersTypes,
                           List<Schedule.ConferenceUsers> conferenceUsers,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists,
                           int addappoint) throws JSONException;

        /**
         * This overload has no reportDay and takes picIdVideoId as a String.
         */
        void getCreateTask(int taskType, String tagName, String taskName, int taskLevel,
                           int floderId, String startDate, String endDate, int remindType,
                           int remindDay, int reportType, String reportDate, int type,
                           String picIdVideoId, String formContent,
                           ArrayList<ArrayList<Organization.Departments>> managers,
                           HashMap<Integer, String> appointManagersTypes,
                           List<Schedule.ConferenceUsers> conferenceUsers,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists,
                           int addappoint) throws JSONException;

        void getProcessTree(int processId);
    }

    interface View extends BaseContract.BaseView {
        void deleteTasksSuccess(String success);

        /**
         * The three getTask callbacks take a Schedule.ScheduleList, a Schedule.TaskList or a
         * fastjson JSONObject.
         */
        void getTask(Schedule.ScheduleList schedule);

        void getTask(Schedule.TaskList task);

        void getTask(JSONObject jsonObject);

        void updateTaskSuccess(JSONArray jsonArray);

        void updateTaskSuccess(String res);

        void getTaskLogs(List<Schedule.TaskList> task);

        /**
         * delwithTaskSuccess also gets a btnId int alongside the message.
         */
        void delwithTaskSuccess(String success, int btnId);

        void declareTaskSuccess(String success);

        void acceptTaskSuccess(String success);

        void refuseTaskSuccess(String success);

        void declareRefuseSuccess(String success);

        void submitProgressSuccess(String success);

        void showCreateTaskSuccess(String string);

        void getProcessTree(ProcessTree.ProcessTreeData processTreeData);
    }
}
