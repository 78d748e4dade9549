/*
 * Declares a paged notice-list request filtered by department and user, answered with
 * MessageNotify.NotifyList items and hasMore, plus marking one notice read by its id.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.MessageNotify;

import java.util.List;

public interface MessageNotifyContract {
    interface View extends BaseContract.BaseView {
        void showNotifyList(List<MessageNotify.NotifyList> notifies, boolean hasMore);
        void setNotifyReadSucess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNotifyList(int department, int userId, int page);
        void setNotifyRead(int noticeId);
    }
}
