/*
 * Declares sending an announcement by receiver type and style, by a string of receiver user ids,
 * or by a list of attached user ids, and uploading attachments from local paths.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;

import java.util.List;

import org.json.JSONException;

public interface OfficeAnnounceSendContract {
    interface View extends BaseContract.BaseView {
        void sendAnnounceSuccess(String message);
        void uploadAttachMentSuccess(List<OfficeAnnounce.AnnounceFile> announceFiles);
        void uploadAttachMentNetSuccess(List<OfficeAnnounce.AnnounceFile> announceFiles);
        void uploadAttachMentFail(String fileNames);
        void uploadAttachMentFail();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendAnnounce(String title, String content, int receiverType, int sendStyle);
        void sendAnnounce(String title, String content, String receiverUserIds);
        /**
         * Only this overload declares org.json's JSONException, so callers must catch or rethrow
         * it.
         */
        void sendAnnounce(String title, String content, List<Integer> attachUserIds) throws JSONException;
        void uploadAttachMent(int fileType, String fileLocalPaths);
        /**
         * Takes a List of paths, while the overload above takes a file type and a single String.
         */
        void uploadAttachMent(List<String> selectedFile);
    }
}
