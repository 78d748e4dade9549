/*
 * Declares a paged request for a user's approval list filtered by a process string, answered with
 * Approval.ApprovalProcess items and hasMore.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Approval;

import java.util.List;

public interface OfficeDealwithContract {
    interface View extends BaseContract.BaseView {
        void getDealwithList(List<Approval.ApprovalProcess> forms, boolean hasMore);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getMyDealwithList(String process, int userId, int page);
    }
}
