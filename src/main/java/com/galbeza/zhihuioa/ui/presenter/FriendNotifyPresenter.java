/*
 * Drives the friend-request notification screen: it loads paged notification messages and sends
 * accept and refuse actions for a given request id. All three requests share one pipeline: they
 * run on the IO scheduler, deliver on the Android main thread and register with the base presenter
 * through addSubscribe. Each observer calls complete() when the call finishes, a generic
 * showError() on failure, and in onNext picks a callback from the reply's code. Successful actions
 * pass the server's message on to the view.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.ui.contract.FriendNotifyContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友邀请通知
 */
public class FriendNotifyPresenter extends RxPresenter<FriendNotifyContract.View> implements FriendNotifyContract.Presenter<FriendNotifyContract.View> {
    /**
     * Assigned once in the injected constructor and used by all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public FriendNotifyPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Pages come from data.messageList; pageNumber 1 is reported as a refresh, and pageNumber 2,
     * for example, is not.
     */
    @Override
    public void getFriendNotifyList(int pageNumber, int pageSize) {
        super.addSubscribe(zhihuiOAApi.getFriendNotifyList(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    // Only failures signalled by the Observable reach here; the server's own error
                    // codes arrive through onNext instead.
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP commonContractP) {
                        // Checks run in order, so a reply with code SUCCESS never reaches the
                        // message branch even when msg is non-empty; a null reply, or one with
                        // another code and an empty msg, gets the generic error.
                        if (commonContractP != null && mView != null && commonContractP.code == Constant.SUCCESS) {
                            boolean isRefresh = pageNumber == 1 ? true : false;
                            mView.showFriendNotifyList(commonContractP.data.messageList, isRefresh);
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
     * id, newMessageId and autoChat go to the API unchanged; on SUCCESS the server message is
     * handed to updateFriendStatusSuccess.
     */
    @Override
    public void updateFriendStatus(int id, int newMessageId, int autoChat) {
        super.addSubscribe(zhihuiOAApi.updateFriendStatus(id, newMessageId, autoChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Reached after onNext when the call ends normally, so the view has already
                    // been told the outcome.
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
                            mView.updateFriendStatusSuccess(base.msg);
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

    /**
     * Takes only the request id; reply handling mirrors updateFriendStatus, except that success
     * goes to refuseFriendSuccess.
     */
    @Override
    public void refuseFriend(int id) {
        super.addSubscribe(zhihuiOAApi.refuseFriend(id)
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
                            mView.refuseFriendSuccess(base.msg);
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
