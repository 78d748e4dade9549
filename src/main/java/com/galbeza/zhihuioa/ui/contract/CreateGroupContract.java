/*
 * Declares the group-chat contract: create a group from chosen user ids, add members to an
 * existing group, and load a group's members. The Presenter takes member ids as List<Integer>.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.GroupChat;

import java.util.ArrayList;
import java.util.List;

public interface CreateGroupContract {

    interface View extends BaseContract.BaseView {
        void createGroupSuccess(GroupChat groupChat);

        void addGroupUserSuccess(String msg);

        /**
         * Declared with the concrete ArrayList, so implementations must build an ArrayList rather
         * than any List.
         */
        void getGroupUserSuccess(ArrayList<GroupChat.GroupUser> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 群聊-多选发起群聊
         */
        void createGroup(List<Integer> list);

        /**
         * 群聊-新增成员
         *
         * @param contactGroupId 群组id
         */
        void addGroupUser(int contactGroupId, List<Integer> list);

        /**
         * 群聊-获取联系人数据
         *
         * @param contactGroupId 群组id
         */
        void getGroupUser(int contactGroupId);
    }
}
