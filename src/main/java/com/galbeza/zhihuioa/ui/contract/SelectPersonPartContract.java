/*
 * Defines the presenter and view pair for choosing roles. The presenter loads role groups and the
 * roles of one group, and the view receives both as Organization.Departments lists.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Organization;

import java.util.List;

public interface SelectPersonPartContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getRoleGroups();

        void getRoleList(int roleGroupId);

        void getRoleGroupsPart();

        /**
         * This overload has a view callback that carries isSign and isPart along with the roles.
         */
        void getRoleList(boolean isSign, int id, boolean isPart);
    }

    interface View extends BaseContract.BaseView {
        void showRoleGroups(List<Organization.Departments> roleGroupsList);

        void showRoleList(boolean isSign, List<Organization.Departments> roleList, boolean isPart);

        void showRoleList(List<Organization.Departments> roleList);
    }
}
