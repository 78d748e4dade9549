/*
 * Declares the address-book screen's contract for the common-contacts list and the unread-message
 * count. The getCommonContractList overloads widen from no arguments to a page, then to type, page
 * and pageSize.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;

import java.util.List;

public interface AddressBookContract {

    interface View extends BaseContract.BaseView {
        void showCommonContractList(List<CommonContractP.UserFriend> list);

        /**
         * The hasMore flag lets paged loading stop appending. The overload without it suits a
         * one-shot list.
         */
        void showCommonContractList(List<CommonContractP.UserFriend> list, boolean hasMore);

        void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCount);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取人员列表-常用联系人
         */
        void getCommonContractList();

        void getCommonContractList(int page);

        void getCommonContractList(int type, int page, int pageSize);

        void getNotReadMsgCount();
    }
}
