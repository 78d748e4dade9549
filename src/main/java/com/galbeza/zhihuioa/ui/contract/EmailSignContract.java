/*
 * Marks a batch of mails read or starred by id list. Each call reports success with a message
 * string, through the same two operations EMailDownloadContract offers.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

import java.util.ArrayList;

public interface EmailSignContract {

    interface View extends BaseContract.BaseView {
        void setReadSuccess(String msg);

        void setStarSuccess(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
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
    }

}
