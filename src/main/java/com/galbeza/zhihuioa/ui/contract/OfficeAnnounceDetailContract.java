/*
 * Declares the single-announcement counterpart of the list contract: fetch one
 * OfficeAnnounce.Announce by id, delete by id list, and download an attachment by file name,
 * directory and url.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface OfficeAnnounceDetailContract {
    interface View extends BaseContract.BaseView {
        void getAnnounce(OfficeAnnounce.Announce announce);
        void deleteAnnouncesSuccess(String message);
        void showAnnounceDownloadSuccess(ResponseBody responseBody, File file);
        void complete(String title, String message, String path);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getAnnounce(int announceId);
        void deleteAnnounces(ArrayList<Integer> announceIds);
        /**
         * Results reach the View through showAnnounceDownloadSuccess and complete, the latter
         * taking a path string.
         */
        void getAnnounceDownload(String fileName, File destDir, String url);
    }
}
