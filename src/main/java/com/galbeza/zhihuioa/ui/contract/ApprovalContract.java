/*
 * Declares the approval screen's contract: start an approval, list approval types, page through my
 * or sent approval records, cancel an approval and read the pending count. All list results share
 * the ApprovalList callback, which carries a hasMore flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.OfficeApp;

import java.util.List;

public interface ApprovalContract {

    interface View extends BaseContract.BaseView {
        void handleApprovalSuccess(String msg);

        void getApprovalAllTypeList(List<OfficeApp> list);

        void cancleApprovalSuccess(String msg);

        /**
         * One callback serves both getMyApprovalList and getSendApprovalList. The View cannot tell
         * which request produced a page unless it tracks this itself.
         */
        void ApprovalList(List<Approval.ApprovalProcess> list, boolean hasMore);

        void getNotReadOAProCountSuccess(int count);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 发起审批
         *
         * @param processId 审批流程id
         */
        void handleApproval(String processId);

        void getApprovalAllTypeList();

        /**
         * 获取申请记录
         *
         * @param processDefinitionName 审批流程名称
         */
        void getMyApprovalList(String processDefinitionName, int page, int pageSize);

        /**
         * Same as the three-argument form plus a sponsor filter, with page and pageSize still
         * last.
         */
        void getMyApprovalList(String processDefinitionName, String sponsor, int page, int pageSize);

        void getSendApprovalList(String processDefinitionName, int page, int pageSize);

        /**
         * 取消审批
         *
         * @param id
         * @param cancleRemake
         */
        void cancleApproval(int id, String cancleRemake);

        //待办
        void getNotReadOAProCount();
    }
}
