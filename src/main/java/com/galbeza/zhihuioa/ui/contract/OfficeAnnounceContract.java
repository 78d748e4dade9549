/*
 * Declares a paged announcement list fetched with a token, page and userId, batch deletion by id
 * list, and downloading an attachment to a destination directory.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public interface OfficeAnnounceContract {
    interface View extends BaseContract.BaseView {
        void showOfficeAnnounceList(List<OfficeAnnounce.Announce> announces, boolean hasMore);
        void deleteAnnouncesSuccess(String message);
        /**
         * Hands the View the raw okhttp3 ResponseBody together with its target File, separate from
         * complete, which takes title, message and path strings.
         */
        void showAnnounceDownloadSuccess(ResponseBody responseBody, File file);
        void complete(String title, String message, String path);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getOfficeAnnounceList(String token, int page, int userId);
        void deleteAnnounces(ArrayList<Integer> announceIds);
        void getAnnounceDownload(String fileName, File destDir, String url);
    }
}
