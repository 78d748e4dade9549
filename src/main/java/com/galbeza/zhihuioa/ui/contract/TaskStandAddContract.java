/*
 * Declares batch upload of files given as a list of path strings; the view gets either a list of
 * NetWorkDiskFile.NetWorkDiskFileList entries or one of two failure callbacks, one with a message
 * and one without.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;

import java.util.ArrayList;
import java.util.List;

public interface TaskStandAddContract {
    /**
     * 添加工作标准
     */
    interface View extends BaseContract.BaseView {
        void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list);
        void uploadAppendixFilesSuccessFail(String msg);
        void uploadAppendixFilesSuccessFail();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 批量上传附件
         *
         * @param realPathList
         */
        void uploadAppendixFiles(List<String> realPathList);
    }
}
