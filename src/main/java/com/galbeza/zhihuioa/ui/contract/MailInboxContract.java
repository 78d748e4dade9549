/*
 * Declares three paged mail listings (inbox, read and starred), each answered by its own View
 * callback with a Mail.Mails list and a hasMore flag, plus an unread-count request for one user.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;

import java.util.List;

public interface MailInboxContract {

    interface View extends BaseContract.BaseView {
        void showMailInboxList(List<Mail.Mails> mailData, boolean hasMore);
        void showMailReadList(List<Mail.Mails> mailData, boolean hasMore);
        void showMailStarList(List<Mail.Mails> mailData, boolean hasMore);
        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getMailInboxList(int userId, int page, int pageSize);
        /**
         * The read and starred queries add a boolean filter before page and pageSize; the inbox
         * query has none.
         */
        void getMailReadList(int userId, boolean mailReads, int page, int pageSize);
        void getMailStarList(int userId, boolean mailStars, int page, int pageSize);
        void getNotReadMsgCount(int userId);
    }
}
