/*
 * Declares a chat-list request by hostId and lastClear, answered with CommonContractP.UserChat
 * items and hasMore, and deletion of one friend's or one group's messages, both reported through
 * deleteMsgSucess.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;

import java.util.List;

public interface MessageNewsContract {
    interface View extends BaseContract.BaseView {
        void showNewsList(List<CommonContractP.UserChat> userChats, boolean hasMore);
        void deleteMsgSucess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNewsList(int hostId, int lastClear);
        void deleteUserMsg(int friendId);
        void deleteGroupMsg(int groupId);
    }
}
