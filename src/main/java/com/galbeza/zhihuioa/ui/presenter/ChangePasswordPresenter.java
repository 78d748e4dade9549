package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.ChangePasswordContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for changing the password. Both values go to the api exactly as given, with no check
 * here, and the result comes back on the main thread.
 */
public class ChangePasswordPresenter extends RxPresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter<ChangePasswordContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ChangePasswordPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void changePassword(String oldPwd, String newPwd) {
        addSubscribe(zhihuiOAApi.changePassword(oldPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // Success reports the server msg, which may be empty. A 403 always
                            // means an expired token here, never a failed change.
                            mView.changePasswordSucess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
