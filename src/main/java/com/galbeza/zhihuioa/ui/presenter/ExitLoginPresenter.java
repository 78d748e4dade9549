/*
 * Sends the logout request through the injected API and reports the outcome to the attached view.
 * exitLogin runs the call on the IO scheduler, switches delivery to the Android main thread, and
 * hands the resulting subscription to the base presenter through addSubscribe. The observer then
 * sorts the server's reply by its code into a success, token-expired or error callback on the
 * view.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.ExitLoginContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExitLoginPresenter extends RxPresenter<ExitLoginContract.View> implements ExitLoginContract.Presenter<ExitLoginContract.View> {

    /**
     * Set once by the injected constructor; every request this presenter makes goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ExitLoginPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    @Override
    public void exitLogin() {
        super.addSubscribe(zhihuiOAApi.getExitLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        // By the Rx contract this runs after onNext when the call ends normally,
                        // and never after onError, so the view sees its result before complete().
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        // Branches are tried in order: the SUCCESS code first, then TOKEN_EXCEED,
                        // then any non-empty server message, else the generic error; a null reply
                        // falls through to the last branch.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.exitLoginSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
