/*
 * Logs the user out and reports the server message through exitLoginSuccess.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;

public interface ExitLoginContract {

    interface View extends BaseContract.BaseView {

        void exitLoginSuccess(String msg);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void exitLogin();

    }

}
