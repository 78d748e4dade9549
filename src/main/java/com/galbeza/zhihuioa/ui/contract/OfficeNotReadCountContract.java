/*
 * Declares several independent requests, each answered by its own View callback: unread message
 * and OA-process counts, the approval-type list, company and per-user attendance statistics, and
 * opening a chat from a phone number.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;

import java.util.List;

public interface OfficeNotReadCountContract {
    interface View extends BaseContract.BaseView {
        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCountData);
        void getNotReadOAProCountSuccess(int count);
        void getApprovalAllTypeList(List<OfficeApp> list);
        void getCompanyAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data);
        void getUserAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data);
        void contactChatSuccess(MessageItem messageItem);
        void contactSuccess();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNotReadMsgCount();
        void getNotReadOAProCount();
        void getApprovalAllTypeList();
        void getCompanyAttendanceStatistic(int year, int month, int departmentId);
        void getUserAttendanceStatistic(int year, String userIds);
        /**
         * Takes a tel string; the View has both contactChatSuccess with a MessageItem and an
         * argument-free contactSuccess.
         */
        void contactChat(String tel);
        /**
         * Overloads the argument-free getNotReadMsgCount above with a hostId; both share
         * getNotReadMsgCountSuccess on the View.
         */
        void getNotReadMsgCount(int hostId);
    }
}
