/*
 * Declares group-chat operations keyed by groupId: fetching the group and a page of its members,
 * toggling notification, deleting, clearing records, reporting and leaving. The View receives data
 * objects or a message string for each action.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.GroupChat;

import java.util.List;

public interface GetGroupContract {
    interface View extends BaseContract.BaseView {
        void getGroupSuccess(GroupChat.GroupList groupList);
        void getGroupUserSuccess(List<GroupChat.GroupUser> users);
        void setInformSuccess(String message);
        void deleteGroupSuccess(String message);
        void clearFriendRecordsSuccess(String message);
        void reportChatSuccess(String message);
        void exitGroupSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getGroup(int groupId);
        void getGroupUser(int groupId, int page, int pageSize);
        void setInform(int userId, int groupId, boolean inform);
        void deleteGroup(int groupId);
        void clearFriendRecords(int groupId);
        void reportChat(int reportUserId, int userId, String message);
        /**
         * exitGroup takes a list of Integer ids rather than a groupId, unlike the other group
         * actions in this Presenter.
         */
        void exitGroup(List<Integer> friendIds);
    }


}
