/*
 * Declares one argument-free Presenter request for the group list, answered through the View with
 * a single GroupChat.GroupData object.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.GroupChat;

public interface GroupChatContract {
    interface View extends BaseContract.BaseView {
        void showGroupList(GroupChat.GroupData groupData);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getGroupList();
    }
}
