/*
 * Pairs a paged request for users by int company id with a view taking a list of Login.User and a
 * hasNext flag instead of a total count.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Login;

import java.util.List;

public interface TechnicalContract {
    /**
     * 技术管理员
     */
    interface View extends BaseContract.BaseView {
        void showTechnicalList(List<Login.User> list, boolean hasNext);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getTechnicalList(int pageNum, int pageSize, int companyId);
    }
}
