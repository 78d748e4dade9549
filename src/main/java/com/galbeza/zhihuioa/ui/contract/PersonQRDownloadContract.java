/*
 * Declares downloading a user's QR image into a given File and name, with the View receiving the
 * raw ResponseBody and File, and a complete callback taking a title and message.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

import java.io.File;

import okhttp3.ResponseBody;

public interface PersonQRDownloadContract {
    interface View extends BaseContract.BaseView {
        void showPersonQRDownloadSuccess(ResponseBody responseBody, File file);
        void complete(String title, String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getPersonQRDownload(int userId, File file, String fileName);
    }
}
