/*
 * Sends the old and new password. The View is told of success through changePasswordSucess with a
 * message string.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

public interface ChangePasswordContract {

    interface View extends BaseContract.BaseView {
        void changePasswordSucess(String msg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 修改密码
         *
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         */
        void changePassword(String oldPwd, String newPwd);
    }

}
