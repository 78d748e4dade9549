/*
 * Declares a paged friend-list request answered with CommonContractP.UserFriend items and hasMore,
 * plus deleting one friend by id with the outcome returned to the View as a message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;

import java.util.List;

public interface MyFriendContract {
    interface View extends BaseContract.BaseView {
        void showFriendMoreList(List<CommonContractP.UserFriend> userFriends, boolean hasMore);
        void deleteFriendSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getFriendMoreList(int userId, int page, int pageSize);
        void deleteFriend(int friendId);
    }
}
