/*
 * Defines the presenter and view pair for standard files. The presenter pages a list by fileType
 * and starts downloads. The view receives the StandardFile rows, then the OkHttp ResponseBody with
 * its target File, then a complete call with the status, file name and path.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.StandardFile;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public interface StandardFileContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getStandardFileList(int fileType, int page, int page_size);

        void getFileDownload(String url, File file, String fileName);
    }

    interface View extends BaseContract.BaseView {
        void showStandardFileList(List<StandardFile.StandardFileList> standardFileList, boolean isSign);

        void showDownloadSuccess(ResponseBody responseBody, File file);

        void complete(String status, String fileName, String filePath);
    }
}
