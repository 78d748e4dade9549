/*
 * Loads the attendance rules for one organization id and hands the View a single
 * AttendanceRules.AttendanceGroupContent.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.AttendanceRules;

public interface AttendanceRulesContract {

    interface View extends BaseContract.BaseView {
        void getAttendanceRulesSuccess(AttendanceRules.AttendanceGroupContent attendanceGroupContent);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取考勤规则
         *
         * @param organizationId 部门id
         */
        void getAttendanceRules(int organizationId);
    }
}
