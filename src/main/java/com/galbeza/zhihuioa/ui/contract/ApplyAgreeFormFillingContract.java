/*
 * Declares the contract for approving a process form with attachments. The Presenter's
 * AgreeProcess overloads differ only in their last argument: a boolean flag or a fastjson
 * JSONArray of document-library files. uploadFile sends one java.io.File and returns its
 * ApplyFile.ApplyFileDocLibrary.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ApplyFile;

import java.io.File;
import java.util.HashMap;

public interface ApplyAgreeFormFillingContract {

    interface View extends BaseContract.BaseView {
        void AgreeProcess(String msg);

        void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary docLibrary);

        void AgreeProcess(JSONArray fileIds);

        /**
         * A widened View overload that carries the collected file ids, a remark and the
         * agree-or-reject choice in one call.
         */
        void AgreeProcess(JSONArray fileIds, String remake, boolean isAgree);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void AgreeProcess(int id, String signStatus, HashMap<String, Object> propertie, boolean isdocLibraryFile);

        void AgreeProcess(int id, String signStatus, HashMap<String, Object> propertie, JSONArray docLibraryFile);

        void uploadFile(File file);
    }
}
