/*
 * Backs the friend-invitation screen: it fetches paged lists of users from the common-list
 * endpoint and sends friend requests. Each call runs on the IO scheduler, delivers on the Android
 * main thread and is registered with the base presenter through addSubscribe. onNext then routes
 * the server reply by its code to a success, token-expired or error callback on the view.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.ui.contract.FriendMoreContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请好友
 */
public class FriendMorePresenter extends RxPresenter<FriendMoreContract.View> implements FriendMoreContract.Presenter<FriendMoreContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public FriendMorePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    /**
     * type is passed straight to getCommonList, and the page is read from data.userFriendList;
     * pageNo 1 marks the page as a refresh, and any other pageNo does not.
     */
    @Override
    public void getFriendMoreList(int type, int pageNo, int pageSize) {
        super.addSubscribe(zhihuiOAApi.getCommonList(type, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP commonContractP) {
                        if (commonContractP != null && mView != null && commonContractP.code == Constant.SUCCESS) {
                            boolean isRefresh = pageNo == 1 ? true : false;
                            mView.showFriendMoreList(commonContractP.data.userFriendList, isRefresh);
                        } else if (commonContractP != null && mView != null && commonContractP.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (commonContractP != null && !TextUtils.isEmpty(commonContractP.msg)) {
                            mView.showError(commonContractP.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Sends newMessageId, autoChat, sType and firstMessage to the API unchanged; on a SUCCESS code
     * the view gets the server message through showAddFriendSuccess.
     */
    @Override
    public void addFriend(int newMessageId, int autoChat, int sType, String firstMessage) {
        super.addSubscribe(zhihuiOAApi.addFriend(newMessageId, autoChat, sType, firstMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Unlike the list request, a finished add-friend call does not call complete()
                    // on the view; only onNext and onError reach it.
                    @Override
                    public void onCompleted() {

                    }

                    // Network or parsing failures end here with the generic error and no
                    // complete().
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        // Same order as the list handler: SUCCESS, then TOKEN_EXCEED, then a
                        // non-empty message, else the generic error.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.showAddFriendSuccess(base.msg);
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
