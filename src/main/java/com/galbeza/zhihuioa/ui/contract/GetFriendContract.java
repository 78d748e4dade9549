/*
 * Declares the requests a Presenter accepts for one friend, keyed by friendId, and the View
 * callbacks that receive the fetched CommonContractP.UserFriend or a message string for each
 * action.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;

public interface GetFriendContract {
    interface View extends BaseContract.BaseView {
        void getUserFriendSuccess(CommonContractP.UserFriend userFriend);
        void setInformSuccess(String message);
        void clearFriendRecordsSuccess(String message);
        void reportChatSuccess(String message);
        void deleteFriendSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Only the friend id is passed in; the full record comes back to the View through
         * getUserFriendSuccess.
         */
        void getUserFriend(int friendId);
        void setInform(int userId, int friendId, boolean inform);
        void clearFriendRecords(int friendId);
        void reportChat(int reportUserId, int userId, String message);
        void deleteFriend(int friendId);
    }


}
