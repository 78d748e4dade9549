/*
 * Declares notices fetched for one friendId and deleted singly or in batches, with either deletion
 * answered through deleteNotifySucess.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.MessageNotify;

import java.util.ArrayList;
import java.util.List;

public interface MessageNotifyFContract {
    interface View extends BaseContract.BaseView {
        void showNotifyMessage(List<MessageNotify.NotifyList> notifies, boolean hasMore);
        void deleteNotifySucess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNotifyMessage(int friendId);
        /**
         * Overloads the single-id deleteNotify below; passing an ArrayList selects this batch
         * form.
         */
        void deleteNotify(ArrayList<Integer> ids);
        void deleteNotify(int id);
    }
}
