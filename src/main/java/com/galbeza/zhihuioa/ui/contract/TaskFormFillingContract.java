/*
 * Declares the requests and callbacks for filling a task form: loading process forms by process
 * code, saving the form as a fastjson JSONObject, and downloading and uploading files. The
 * JSONObject and JSONArray here are fastjson types, while the declared JSONException is
 * org.json's. The view has three updateTaskSuccess overloads, told apart only by parameter types.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.Schedule;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;

public interface TaskFormFillingContract {
    /**
     * 任务列表
     */
    interface View extends BaseContract.BaseView {
        void updateTaskSuccess(JSONArray objects);
        void getApplyProcess(ArrayList<Schedule.ProcessForms> context);
        void complete(String key, String errorFilePath, String successFilePath);
        void showFileDownloadSuccess(ResponseBody body, File destFile);
        void updateTaskSuccess(String msg);
        void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary file);
        /**
         * Its String id and boolean type mirror the int id and boolean type of the three-argument
         * updateTask, differing only in the type of id.
         */
        void updateTaskSuccess(JSONArray jsonArray, String id, boolean type);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getApplyProcessCreate(String processCode);
        void updateTask(JSONObject jsonObject) throws JSONException;
        /**
         * 获取下载
         */
        void getFileDownload(String remote, File local, String key);
        void updateTask(JSONObject jsonObject, int id, boolean type) throws JSONException;
        void uploadFile(File file);
    }
}
