/*
 * Declares the contract between a contacts screen and its presenter: it sends device phone
 * numbers, adds friends, fetches the unread-message count, and checks for and downloads an app
 * update. Every Presenter method returns void, so each outcome comes back through one of the View
 * callbacks.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ContactInfo;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.UpdateVersion;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public interface AddPhoneContract {

    interface View extends BaseContract.BaseView {
        void getPhonesSuccess(List<ContactInfo> list);

        void uploadPhoneSuccess(List<ContactInfo> list);

        void showAddFriendSuccess(String msg);

        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCount);

        void updateVersion(UpdateVersion.Version version);

        void complete(String url, String content, String version);

        void showAnnounceDownloadSuccess(ResponseBody body, File file);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 上传通信录
         *
         * @param phones 通信录电话的list
         */
        void getPhones(List<String> phones);

        /**
         * Takes the same List<String> of numbers as getPhones. The View declares a separate
         * uploadPhoneSuccess callback of the same List<ContactInfo> type, so the two requests can
         * be told apart.
         */
        void uploadPhone(List<String> phones);

        /**
         * 添加好友
         *
         * @param userId     好友id
         * @param type       类型：1添加好友2添加掌助
         * @param groupId    分组id
         * @param userRemark 备注
         */
        void addFriend(int userId, int type, int groupId, String userRemark);

        void getNotReadMsgCount();


        void updateVersion();

        /**
         * The directory and file name are passed separately. showAnnounceDownloadSuccess hands the
         * View the raw ResponseBody together with the destination File.
         */
        void getApkDownload(String url, File dir, String fileName);
    }
}
