/*
 * Defines a search presenter and its view. Searches go by keyword and type, with or without page
 * and page_size, and each overload has a view callback of the same name. Downloads hand the view
 * an OkHttp ResponseBody with its target File, then a complete call with the status, file name and
 * path.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Search;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public interface SearchClockContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getSearchList(String keyword, int type, int page, int page_size);

        void getSearchList(String keyword, int type);

        void getFileDownload(String url, File file, String fileName);
    }

    interface View extends BaseContract.BaseView {
        void getSearchList(List<Search.Result> searchList, boolean refresh);

        void getSearchList(List<Search.Result> searchList);

        void showAnnounceDownloadSuccess(ResponseBody responseBody, File file);

        void complete(String status, String fileName, String filePath);
    }
}
