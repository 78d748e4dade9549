/*
 * Declares the detail view of one approval: fetching it by type and an optional auto string,
 * agreeing or rejecting through an isReject string and a field map, cancelling with a purpose, and
 * downloading an attached file.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeApplyDetail;

import java.io.File;
import java.util.HashMap;

import okhttp3.ResponseBody;

public interface OfficeApplyDetailContract {
    interface View extends BaseContract.BaseView {
        void getApplyProcessDetail(OfficeApplyDetail.OfficeApplyDetailData officeApplyDetailData);
        void AgreeProcess(String message);
        /**
         * AgreeProcess has two View forms, one taking a message and one a fastjson JSONArray.
         */
        void AgreeProcess(JSONArray jsonArray);
        void cancleApprovalSuccess(String message);
        void showFileDownloadSuccess(ResponseBody responseBody, File file);
        void complete(String title, String message, String path);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getApplyProcessDetail(String type);
        void getApplyProcessDetail(String type, String auto);
        void AgreeProcess(int processId, String isReject, HashMap<String, Object> hashmap);
        /**
         * Adds a JSONArray of files to the three-argument AgreeProcess request.
         */
        void AgreeProcess(int processId, String isReject, HashMap<String, Object> hashmap, JSONArray fileArray);
        void cancleApproval(int processId, String purpose);
        void getFileDownload(String fileName, File destDir, String url);
    }
}
