/*
 * Fetches every approval type as a list of OfficeApp for the View to display.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeApp;

import java.util.List;

public interface ApprovalAllTypeContract {

    interface View extends BaseContract.BaseView {
        void getApprovalAllTypeList(List<OfficeApp> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getApprovalAllTypeList();
    }
}
