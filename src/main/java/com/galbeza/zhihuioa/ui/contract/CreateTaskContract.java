package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public interface CreateTaskContract {

    interface View extends BaseContract.BaseView {
        void showCreateTaskSuccess(String msg);

        void showUpdateTaskSuccess(String msg);

        /**
         * Delivers ArrayList<NetWorkDiskFile.NetWorkDiskFileList>, the same type as the attend
         * argument, so results can be passed straight into create or update.
         */
        void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list);


        void uploadAppendixFilesNetSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list);

        void uploadAppendixFilesSuccessFail(String msg);

        /**
         * Failure is signalled either with or without a message.
         */
        void uploadAppendixFilesSuccessFail();
    }

    /**
     * Every create and update call declares JSONException. The first getCreateTask takes int
     * projectId before String serialCode, adds fieldMap, extra and visible, and passes members as
     * a map keyed by Integer.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 创建任务
         *
         * @param type      任务类型【task_type】:主任务1；子任务2  任务
         * @param taskTitle 标题 任务
         * @param content   内容 任务
         * @param isTime    是否无时间 任务
         * @param startDay  开始时间 任务
         * @param endDay    结束时间 任务
         * @param taskLabel 标签 任务
         * @param visible   任务可见权限设置（1,2） 任务
         * @param people    参与人 任务
         * @param taskLevel 等级： 普通：1，重要：2，紧急：3 任务
         */
        void getCreateTask(int type, String taskTitle, String content,
                           int isTime, int taskRemindType, String startDay,
                           String endDay, int cycle, int repeatType,
                           int sort, int projectId,
                           String serialCode, String taskLabel, String taskLocation,
                           HashMap<String, String> fieldMap, JSONArray extra, int visible,
                           HashMap<Integer, ArrayList<Organization.Departments>> arrayListHashMap,
                           HashMap<Integer, String> hostMap,
                           List<Schedule.ConferenceUsers> people,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> attend, int taskLevel) throws JSONException;

        /**
         * Differs from the first overload by placing serialCode before projectId and by taking
         * members as an ArrayList of department lists. taskLevel is still last.
         */
        void getCreateTask(int type, String taskTitle, String content,
                           int isTime, int taskRemindType, String startDay, String endDay,
                           int cycle, int repeatType, int sort,
                           String serialCode, int projectId, String taskLabel,
                           String taskLocation, ArrayList<ArrayList<Organization.Departments>> arrayList,
                           HashMap<Integer, String> hostMap,
                           List<Schedule.ConferenceUsers> people,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> attend, int taskLevel) throws JSONException;

        /**
         * Shortest overload, with separate host and people lists, no taskLevel, and serialCode
         * again before projectId.
         */
        void getCreateTask(int type, String taskTitle, String content,
                           int isTime, int taskRemindType, String startDay, String endDay,
                           int cycle, int repeatType, int sort,
                           String serialCode, int projectId, String taskLabel,
                           String taskLocation, List<Schedule.ConferenceUsers> host, List<Schedule.ConferenceUsers> people,
                           ArrayList<NetWorkDiskFile.NetWorkDiskFileList> attend) throws JSONException;

        /**
         * 修改任务
         *
         * @param taskId    任务id
         * @param taskTitle 标题
         * @param content   内容
         * @param isTime    是否没有时间
         * @param startDay  开始时间
         * @param endDay    结束时间
         * @param taskLabel 标签
         * @param taskScale 规模
         * @param taskLevel 等级： 普通：1，重要：2，紧急：3
         * @param visible   任务可见权限设置（1,2）
         * @param host      主持人
         * @param people    参与人
         */
        void getUpdateTask(int taskId, String taskTitle, String content, int isTime, int cycle,
                           String startDay, String endDay,
                           int repeatType, int taskLevel, int visible, String taskLabel,
                           int taskScale, String parentTask, String taskLocation, List<Schedule.ConferenceUsers> host, List<Schedule.ConferenceUsers> people, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> attend) throws JSONException;


        /**
         * Two upload overloads: a list of local paths, or a single path with an int type.
         */
        void uploadAppendixFiles(List<String> list);

        void uploadAppendixFiles(int type, String path);
    }
}
