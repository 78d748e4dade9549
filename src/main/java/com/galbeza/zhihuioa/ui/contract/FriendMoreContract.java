/*
 * Pairs a View that takes a page of CommonContractP.UserFriend records with a hasMore flag, or a
 * message string, with a Presenter whose methods take the paging and add-friend arguments.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;

import java.util.List;

public interface FriendMoreContract {
    interface View extends BaseContract.BaseView {
        void showFriendMoreList(List<CommonContractP.UserFriend> userFriends, boolean hasMore);
        void showAddFriendSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getFriendMoreList(int userId, int page, int pageSize);
        void addFriend(int friendId, int friendGroupId, int isUnRead, String message);
    }
}
