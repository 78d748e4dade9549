/*
 * Declares the mail-reply contract: upload attachments, either new local paths or one path tied to
 * a mail id, then send the reply with to, cc and bcc id lists. It can also delete attachments and
 * download one. The upload callbacks echo the boolean passed in as isSHow.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Mail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

public interface EMailReplyContract {

    interface View extends BaseContract.BaseView {
        void uploadAttachMentNetSuccess(List<Mail.MailFile> list, boolean isOpen);

        void uploadAttachMentSuccess(List<Mail.MailFile> list, boolean isOpen);

        void uploadAttachMentFail();

        void uploadAttachMentFail(String msg);

        void sendEMailSuccess(String msg);

        void deleteAttachmentsSuccess(String msg);

        void showEMailDownloadSuccess(ResponseBody body, File file);

        /**
         * The string order here is url, version, content. EMailDownloadContract.complete uses url,
         * content, version, so copying an implementation between them swaps two strings.
         */
        void complete(boolean autoOpen, String url, String version, String content);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 上传附件
         *
         * @param paths 文件路径
         */
        void uploadAttachMent(List<String> paths, boolean isSHow);

        /**
         * Uploads one path attached to an existing mail id, unlike the list overload above.
         */
        void uploadAttachMent(int mailId, String path, boolean isSHow);

        /**
         * 发送邮件
         *
         * @param mailTitle   邮件主题
         * @param mailContent 邮件内容
         * @param toId        收件人id
         * @param ccId        抄送id
         * @param bccId       密送id
         * @param isSHow      是否可见
         */
        void sendEMail(int type, String mailTitle, String mailContent, boolean isSHow, List<Integer> toId, List<Integer> ccId, List<Integer> bccId, boolean isReply) throws JSONException;

        //删除附件
        void deleteAttachments(ArrayList<Integer> fileIds);

        /**
         * Same shape as EMailDownloadContract.getEMailDownload. isAuto is reported back through
         * complete's autoOpen.
         */
        void getEMailDownload(String url, File file, String name, boolean isAuto);

    }

}
