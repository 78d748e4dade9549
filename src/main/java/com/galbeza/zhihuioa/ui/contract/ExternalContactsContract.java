/*
 * Pages through either the user's own external contacts or the company's, the latter optionally
 * all of them. Both feed the same showContactsList callback.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ExternalContacts;

import java.util.List;

public interface ExternalContactsContract {

    interface View extends BaseContract.BaseView {
        
        /**
         * isRefresh tells the View whether to replace the shown list or append a further page.
         */
        void showContactsList(List<ExternalContacts.ExternalList> list,boolean isRefresh);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取我的外部联系人列表
         */
        void getMyContactsList(int page, int pageSize);

        /**
         * 获取公司外部联系人
         */
        void getCompanyContactsList(boolean isAll, int page, int pageSize);
    }
}
