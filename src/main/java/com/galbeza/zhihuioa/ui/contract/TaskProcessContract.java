/*
 * Pairs a parameterless request for approval types with a view callback that takes them as a list
 * of OfficeApp; neither side has paging or filters.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeApp;

import java.util.List;

public interface TaskProcessContract {
    /**
     * 审批类型列表
     */
    interface View extends BaseContract.BaseView {
        void getApprovalAllTypeList(List<OfficeApp> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getApprovalAllTypeList();
    }
}
