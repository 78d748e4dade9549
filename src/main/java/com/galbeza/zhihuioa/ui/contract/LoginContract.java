/*
 * Declares a login request built from account, password and SMS-code strings, whose resulting
 * Login object the View receives.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Login;

public interface LoginContract {

    interface View extends BaseContract.BaseView {
        void loginSuccess(Login login);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(String account, String password, String smsCode);
    }
}
