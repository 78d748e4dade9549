/*
 * Declares the same methods as SearchClockContract. Search goes by keyword and type, with optional
 * paging, and the view has callbacks for paged and unpaged results. The download flow reports the
 * ResponseBody with its target File, then the status, name and path through complete.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Search;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public interface SearchContract {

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
