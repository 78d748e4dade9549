/*
 * Declares the approval-application flow: fetching process forms by name, optionally with a type,
 * fetching a creation form as a fastjson JSONArray, loading the user's standards, uploading a
 * file, and starting a process. The View has a callback for each of these results. startProcess
 * answers with a message, with a JSONArray, or with a JSONArray plus an approval id and submit
 * flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Schedule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface OfficeApplyContract {
    interface View extends BaseContract.BaseView {
        void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms);
        /**
         * Delivers Schedule.ProcessForms instead of the OfficeApply.OfficeApplyForms taken above.
         */
        void getApplyProcess1(List<Schedule.ProcessForms> officeApplyForms);
        void getApplyProcessCreate(JSONArray jsonArray);
        void getMyStandard(ArrayList<Schedule.Standard> standard);
        void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary);
        void startProcess(String message);
        void startProcess(JSONArray jsonArray);
        void startProcess(JSONArray jsonArray, String approvalId, boolean submit);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getApplyProcess(String processName);
        void getApplyProcess(String processName, String type);
        void getApplyProcessCreate(String processName);
        void getApplyProcessCreate(String processName, String type);
        void getMyStandard();
        void uploadFile(File file);
        /**
         * startProcess has seven overloads: three keyed by an int autoId and four by a
         * standardFlowId string, some adding a boolean submit or a JSONArray of files.
         */
        void startProcess(int autoId, String options, HashMap<String, String> hashMap);
        void startProcess(int autoId, String options, HashMap<String, String> hashMap, boolean submit);
        void startProcess(int autoId, String options, HashMap<String, String> hashMap, JSONArray fileArray);
        void startProcess(String standardFlowId, String standardFormId, String options, HashMap<String, String> hashMap);
        void startProcess(String standardFlowId, String standardFormId, String options, HashMap<String, String> hashMap, boolean submit);
        void startProcess(String standardFlowId, HashMap<String, String> paramHashmap);
        void startProcess(String standardFlowId, HashMap<String, String> paramHashmap, boolean submit);
    }
}
