/*
 * Declares the mail-detail contract: load one mail, mark mails read or starred, delete mails, and
 * download an attachment. Batch operations take an ArrayList<Integer> of mail ids, and each
 * reports back with a message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Mail;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface EMailDownloadContract {

    interface View extends BaseContract.BaseView {
        void getMail(Mail.Mails body);

        void setReadSuccess(String msg);

        void setStarSuccess(String msg);

        void deleteMailsSuccess(String msg);

        void showEMailDownloadSuccess(ResponseBody body, File file);

        /**
         * The autoOpen flag carried back here matches the isAuto argument of getEMailDownload. The
         * strings arrive in the order url, content, version.
         */
        void complete(boolean autoOpen, String url, String content, String version);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取邮件
         *
         * @param mailId 邮件id
         */
        void getMail(int mailId);

        /**
         * 设置邮件已读
         *
         * @param mailIds 邮件id
         * @param isRead
         */
        void setRead(ArrayList<Integer> mailIds, int isRead);

        /**
         * 邮件标星
         *
         * @param mailIds 邮件id
         * @param hasStar 标星状态(0取消标星1标星)
         */
        void setStar(ArrayList<Integer> mailIds, int hasStar);

        /**
         * 删除邮件
         *
         * @param mailIds 邮件id
         */
        void deleteMails(ArrayList<Integer> mailIds);

        /**
         * isAuto is passed through so the later complete callback can report whether to open the
         * file automatically.
         */
        void getEMailDownload(String url, File file, String name, boolean isAuto);
    }

}
