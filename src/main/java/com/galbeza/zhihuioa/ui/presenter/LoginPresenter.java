/*
 * Sends the login form to the server and reports the result to the login view. login() passes
 * username, password and code to getLogin on the io scheduler. It handles the Login reply on the
 * main thread, mapping its code to loginSuccess, tokenExceed, or an error message. The
 * Subscription is then registered with the RxPresenter base.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.ui.contract.LoginContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {

    /**
     * API client provided by the constructor and used only for the login request.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public LoginPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void login(String username, String password, String code) {
        Subscription mSubscription = zhihuiOAApi.getLogin(username, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Login>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the stream ends here with the generic error;
                        // onCompleted is then not called.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Login user) {
                        // Checked in order: SUCCESS, then TOKEN_EXCEED, then a non-empty msg, else
                        // the no-argument showError().
                        if (user != null && mView != null && user.code == Constant.SUCCESS) {
                            // The whole Login object goes to the view, not only its data, so the
                            // view reads what it needs from it.
                            mView.loginSuccess(user);
                        } else if (user != null && mView != null && user.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (user != null && !TextUtils.isEmpty(user.msg)) {
                            mView.showError(user.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(mSubscription);
    }
}
