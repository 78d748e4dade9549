/*
 * Declares lookups of child departments by parentId, of a department's users, and of
 * per-department statistics by a string parentId and an int queryDate.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.StatisticsDepart;

import java.util.List;

public interface OrganizationContract {
    interface View extends BaseContract.BaseView {
        void showDepartments(List<Organization.Departments> departments);
        /**
         * Users arrive typed as Organization.Departments, the same element type showDepartments
         * takes.
         */
        void showUsers(List<Organization.Departments> users);
        void showDepartStatistics(List<StatisticsDepart.StatisticsDepartData> statistics);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getDepartments(int parentId);
        void getUsers(int departId);
        void getDepartStatistics(String parentId, int queryDate);
    }
}
