/*
 * Declares edits to a group's description and name and to a member's nickname in it, each answered
 * by its own message callback.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

public interface ModifyGroupMsgContract {
    interface View extends BaseContract.BaseView {
        void modifyGroupDescriptionSuccess(String message);

        void modifyNickNameSuccess(String message);

        void modifyGroupNameSuccess(String message);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void modifyGroupDescription(int groupId, String description);
        /**
         * The nickname edit alone also takes a userId alongside the groupId.
         */
        void modifyNickName(int userId, int groupId, String nickName);
        void modifyGroupName(int groupId, String groupName);
    }


}
