/*
 * Defines the presenter and view pair for task attachments. The presenter downloads, deletes and
 * uploads attachment files, loads a task and creates one. The view receives the download body, a
 * completion report, upload results, the loaded task and the created task's message. Uploads have
 * separate success callbacks carrying NetWorkDiskFile rows and failure callbacks with or without a
 * message.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Schedule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

public interface TaskAppendixDownloadContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getAppendixDownload(String date, File file, String fileName, boolean isPicture);

        void deleteAppendix(ArrayList<Integer> fileIds);

        /**
         * One overload takes local file paths; the other takes a taskId with the file ids in a
         * single String.
         */
        void uploadAppendixFiles(List<String> filePaths);

        void uploadAppendixFiles(int taskId, String fileIds);

        void getTask(int taskId);

        /**
         * Creating a task takes its fields, scheduling and reminder ints, managers as
         * Schedule.ConferenceUsers, NetWorkDiskFile rows, and a fastjson filesList and project
         * object; it also declares org.json's JSONException.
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
                           JSONObject project) throws JSONException;
    }

    interface View extends BaseContract.BaseView {
        void showAppendixDownloadSuccess(ResponseBody responseBody, File file);

        void complete(boolean isSuccess, String fileName, String filePath, String filePathOrTaskName);

        void deleteMailsSuccess(String success);

        void uploadAppendixFilesNetSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists);

        void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists);

        void uploadAppendixFilesSuccessFail(String netWorkDiskFileListMsg);

        void uploadAppendixFilesSuccessFail();

        void getTask(Schedule.TaskList task);

        void showCreateTaskSuccess(String string);
    }
}
