/*
 * Declares face-to-face group creation: look up a group by device id and position, then join the
 * current user to it by group id. Both steps report back with a GroupChat.GroupList.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.GroupChat;

public interface CreateGroupToFaceContract {

    interface View extends BaseContract.BaseView {
        void getGroupToFaceSuccess(GroupChat.GroupList body);

        void addGroupToFaceSuccess(GroupChat.GroupList body);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 面对面建群获取群组信息
         *
         * @param macId 设备id
         * @param lon   经度
         * @param lat   纬度
         */
        void getGroupToFace(String macId, double lon, double lat);

        /**
         * 添加当前用户到群中
         * @param contactGroupId 群组id
         */
        void addGroupToFace(int contactGroupId);

    }
}
