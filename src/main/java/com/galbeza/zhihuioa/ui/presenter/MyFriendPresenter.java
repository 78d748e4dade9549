/*
 * Loads a paged friend list and deletes friends through ZhihuiOAApi, passing results to the
 * MyFriendContract.View. Each request runs on the RxJava IO scheduler, returns on the Android main
 * thread and is registered with addSubscribe. Replies are checked in a fixed order: success,
 * expired token, non-empty server message, then generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.ui.contract.MyFriendContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFriendPresenter extends RxPresenter<MyFriendContract.View> implements MyFriendContract.Presenter<MyFriendContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MyFriendPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getFriendMoreList(int type, final int pageNumber, int pageSize) {
        // The list comes from getCommonList, keyed by type, pageNumber and pageSize. pageNumber is
        // final because the anonymous observer below reads it.
        addSubscribe(zhihuiOAApi.getCommonList(type, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    // Under RxJava, onError ends the stream without onCompleted, so a failed load
                    // leaves only the generic showError().
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP commonContractP) {
                        // On success the friend entries are read from data.userFriendList. All
                        // three conditions must hold; otherwise the later branches decide.
                        if (commonContractP != null && mView != null && commonContractP.code == Constant.SUCCESS) {
                            boolean isFresh = false;
                            // pageNumber 1 marks a refresh with isFresh true, while pageNumber 3,
                            // for example, gives false.
                            if (pageNumber == 1) {
                                isFresh = true;
                            }
                            mView.showFriendMoreList(commonContractP.data.userFriendList, isFresh);
                        } else if (commonContractP != null && mView != null && commonContractP.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (commonContractP != null && !TextUtils.isEmpty(commonContractP.msg)) {
                            mView.showError(commonContractP.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void deleteFriend(int friendId) {
        // Deletes a single friend by id. The same scheduling and four-way dispatch apply, and
        // deleteFriendSuccess receives the server's msg.
        addSubscribe(zhihuiOAApi.deleteFriend(friendId)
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
                        // The expired-token code is checked only after success. A non-null body
                        // whose code matches neither ends in one of the two showError calls.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.deleteFriendSuccess(base.msg);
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
