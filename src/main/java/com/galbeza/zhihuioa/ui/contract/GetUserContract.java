/*
 * Declares how a user or linkman record is requested by id and returned to the View as Login.User,
 * alongside an add-friend request answered with a message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Login;

public interface GetUserContract {

    interface View extends BaseContract.BaseView {
        void getUserSuccess(Login.User user);

        void getLinkmanSuccess(Login.User user);

        void showAddFriendSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getUser(int userId);

        void getLinkman(int friendId);

        void addFriend(int friendId, int friendGroupId, int isUnRead, String message);
    }
}
