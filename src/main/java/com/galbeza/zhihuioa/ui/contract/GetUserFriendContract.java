/*
 * Declares a paged member request returning GroupChat.GroupUser items with a total count and a
 * hasMore flag, and a bulk removal of users from a group reported back as a message.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.GroupChat;

import java.util.List;

public interface GetUserFriendContract {
    interface View extends BaseContract.BaseView {
        void getGroupUserSuccess(List<GroupChat.GroupUser> groupUserList, int total, boolean hasMore);
        void deleteGroupUsers(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getGroupUser(int userId, int page, int pageSize);
        void deleteGroupUsers(int groupId, List<Integer> userIds);
    }


}
