/*
 * Declares the approval-handling contract: it lists approval records with paging and reads the
 * pending count. It mirrors ApprovalContract but has no start, cancel or type-list calls.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Approval;

import java.util.List;

public interface ApprovalHandleContract {

    interface View extends BaseContract.BaseView {
        void ApprovalList(List<Approval.ApprovalProcess> list, boolean hasMore);

        void getNotReadOAProCountSuccess(int count);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取申请记录
         *
         * @param processDefinitionName 审批流程名称
         */
        void getMyApprovalList(String processDefinitionName, int page, int pageSize);

        /**
         * Adds an int status filter after sponsor. Both status and page are ints, so swapping them
         * compiles silently.
         */
        void getMyApprovalList(String processDefinitionName, String sponsor, int status, int page, int pageSize);

        void getSendApprovalList(String processDefinitionName, int page, int pageSize);

        //待办
        void getNotReadOAProCount();

    }
}
