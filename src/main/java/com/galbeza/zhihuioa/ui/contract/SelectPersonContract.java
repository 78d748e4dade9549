/*
 * Defines the presenter and view pair for picking people from the organization. The presenter
 * loads departments, a department's users or a role's users. The view receives each result as a
 * list of Organization.Departments, so departments and people share one row type.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Organization;

import java.util.List;

public interface SelectPersonContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getDepartments(int id);

        /**
         * Each isSign overload has a view callback that takes the same flag.
         */
        void getDepartments(boolean isSign, int id);

        void getDepartmentUsers(int departmentId, int departmentType);

        void getDepartmentUsers(boolean isSign, int departmentId);

        void getUsers(int roleId);

        void getUsers(boolean isSign, int roleId);
    }

    interface View extends BaseContract.BaseView {
        void showDepartments(List<Organization.Departments> departmentList);

        void showDepartments(boolean isSign, List<Organization.Departments> departmentList);

        void showDepartmentUsers(int departmentId, List<Organization.Departments> userList);

        void showDepartmentUsers(boolean isSign, List<Organization.Departments> userList);

        void showUsers(List<Organization.Departments> userList);

        void showUsers(boolean isSign, List<Organization.Departments> userList);
    }
}
