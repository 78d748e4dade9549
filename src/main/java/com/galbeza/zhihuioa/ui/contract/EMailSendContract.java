package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Mail;

import java.util.List;

import org.json.JSONException;

public interface EMailSendContract {
    interface View extends BaseContract.BaseView {
        void uploadAttachMentSuccess(List<Mail.MailFile> list);

        void uploadAttachMentFail();

        void uploadAttachMentNetSuccess(List<Mail.MailFile> list, boolean isOpen);

        void uploadAttachMentFail(String msg);

        void sendEMailSuccess(String msg);

        /**
         * uploadAttachMentSuccess exists with and without the isSHow flag, so implementers must
         * provide both.
         */
        void uploadAttachMentSuccess(List<Mail.MailFile> list, boolean isSHow);

        void saveDraftSuccess(String msg);

    }

    /**
     * sendEMail here has no isReply argument. saveDraft takes the same fields without type. Both
     * declare JSONException.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 上传附件
         *
         * @param paths 文件路径
         */
        void uploadAttachMent(List<String> paths);

        void uploadAttachMent(List<String> paths,boolean isSHow);

        /**
         * Single path bound to a mailId, unlike the list overloads.
         */
        void uploadAttachMent(int mailId,String paths,boolean isSHow);

        /**
         * 发送邮件
         *
         * @param mailTitle   邮件主题
         * @param mailContent 邮件内容
         * @param toId        收件人id
         * @param ccId        抄送id
         * @param bccId       密送id
         */
        void sendEMail(int type, String mailTitle, String mailContent, boolean isSHow, List<Integer> toId, List<Integer> ccId, List<Integer> bccId) throws JSONException;

        /**
         * 存草稿
         *
         * @param mailTitle   邮件主题
         * @param mailContent 邮件内容
         * @param toId        收件人id
         * @param ccId        抄送id
         * @param bccId       密送id
         */
        void saveDraft(String mailTitle, String mailContent, boolean isSHow, List<Integer> toId, List<Integer> ccId, List<Integer> bccId) throws JSONException;

    }
}
