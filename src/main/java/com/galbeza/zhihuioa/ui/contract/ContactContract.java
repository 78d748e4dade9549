/*
 * Declares the chat contract: send a message, fetch the newest and historical chats, and upload
 * pictures or voice clips. Each upload has a success callback with a List<String> and two failure
 * callbacks, one with a message and one without.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;

import java.util.List;

public interface ContactContract {

    interface View extends BaseContract.BaseView {

        void contactChatSuccess(MessageItem message);

        void contactSuccess();

        void getNotReadChatList(List<MessageItem> list);

        void getChatRecordList(List<MessageItem> list);

        void uploadPicSuccess(List<String> list);

        void uploadVoiceSuccess(List<String> list);

        void uploadPicFail(String msg);

        void uploadVoiceFail(String msg);

        /**
         * The no-argument failure variants let a presenter report failure when it has no server
         * message to pass on.
         */
        void uploadVoiceFail();

        void uploadPicFail();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 联系人聊天
         *
         * @param receveUserId 接收人id
         * @param type         1=点对点;2=群聊
         * @param messageType  消息类型：1非系统、2系统
         * @param content      聊天内容
         */
        void contactChat(int receveUserId, int type, int messageType, String content);

        /**
         * Sends content alone, so the receiver and type must come from state held elsewhere.
         */
        void contactChat(String content);

        /**
         * 获取最新聊天
         *
         * @param type 1=点对点;2=群聊
         */
        void getNotReadChatList(int page, int type);

        /**
         * 获取聊天记录
         *
         * @param page           页码
         * @param contactLogType 1=点对点;2=群聊
         */
        void getChatRecordList(int contactLogType, int page, String keyword, int pageSize);

        /**
         * 图片上传
         *
         * @param picPath 图片路径
         */
        void uploadPic(List<String> picPath);

        /**
         * Takes a list of path strings like uploadPic. Its outcome is reported through
         * uploadVoiceSuccess or uploadVoiceFail.
         */
        void uploadVoice(List<String> picPath);
    }
}
