/*
 * Declares the View callbacks and Presenter requests for a paged friend-notification list and for
 * changing or refusing a friendship, each change reported back to the View as a message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;

import java.util.List;

public interface FriendNotifyContract {
    interface View extends BaseContract.BaseView {
        void showFriendNotifyList(List<CommonContractP.UserFriend> userFriends, boolean hasMore);
        void updateFriendStatusSuccess(String message);
        void refuseFriendSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getFriendNotifyList(int userId, int page);
        void updateFriendStatus(int userId, int friendId, int friendshipStatus);
        void refuseFriend(int friendId);
    }
}
