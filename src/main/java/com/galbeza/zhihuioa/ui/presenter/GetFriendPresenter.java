/*
 * Drives the friend chat settings screen: each public method sends one ZhihuiOAApi request for a
 * given friend and routes the single response to a matching callback on the view. Every request is
 * registered with addSubscribe, does its network work on the IO scheduler and reports back on the
 * Android main thread. All five response handlers share one decision order: success code, then
 * token expiry, then a server message, then a generic error. The presenter holds no state beyond
 * the API reference, so calls may be made in any order and several may be in flight at once.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.ui.contract.GetFriendContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：好友聊天设置（好友信息、消息免打扰/置顶、清空聊天记录、举报、删除好友）
 */
public class GetFriendPresenter extends RxPresenter<GetFriendContract.View> implements GetFriendContract.Presenter<GetFriendContract.View> {

    /**
     * Injected through the constructor and never reassigned in this class; every request goes
     * through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public GetFriendPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 获取好友信息，成功时只把 data.userFriend 交给 view。
     */
    @Override
    public void getUserFriend(int friendId) {
        // Threading order matters: subscribeOn moves the HTTP call off the main thread, and
        // observeOn switches the callbacks back so the view is touched only on the UI thread;
        // without observeOn, view methods would run on an IO thread.
        addSubscribe(zhihuiOAApi.getUserFriend(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        // Under the RxJava Observer contract onCompleted and onError are
                        // exclusive, so a failed request calls showError() without a following
                        // complete().
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; network and parse failures all surface as the
                        // same generic error with no message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP contractP) {
                        // Branches are checked in order. Example: a code equal to Constant.SUCCESS
                        // goes to getUserFriendSuccess; Constant.TOKEN_EXCEED goes to tokenExceed;
                        // any other code with a non-empty msg shows that msg; a null response or
                        // an empty msg falls through to the generic showError().
                        if (contractP != null && mView != null && contractP.code == Constant.SUCCESS) {
                            // Only the nested userFriend object is passed on and the rest of data
                            // is discarded; data is dereferenced directly, so a success response
                            // needs a non-null data.
                            mView.getUserFriendSuccess(contractP.data.userFriend);
                        } else if (contractP != null && mView != null && contractP.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (contractP != null && !TextUtils.isEmpty(contractP.msg)) {
                            mView.showError(contractP.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 好友消息设置（userFriend/setInform），三个参数按原顺序提交为 friendId、type、is。
     */
    @Override
    public void setInform(int friendId, int type, boolean inform) {
        // The type and the boolean are forwarded unchanged; this presenter gives type no meaning
        // of its own.
        addSubscribe(zhihuiOAApi.setFriendInform(friendId, type, inform)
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
                            // On success the view receives the server's msg text, not a data
                            // object; the clear, report and delete handlers below do the same.
                            mView.setInformSuccess(base.msg);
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
     * 清空与该好友的聊天记录。
     */
    @Override
    public void clearFriendRecords(int friendId) {
        // Same pipeline and branch order as getUserFriend; only the API call and the success
        // callback differ.
        addSubscribe(zhihuiOAApi.clearFriendRecords(friendId)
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
                            mView.clearFriendRecordsSuccess(base.msg);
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
     * 举报（Report/reportChat），按原顺序提交为 serviceId、type、content。
     */
    @Override
    public void reportChat(int serviceId, int type, String message) {
        // message is passed to the API as given; the presenter does no length or emptiness check
        // first.
        addSubscribe(zhihuiOAApi.reportChat(serviceId, type, message)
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
                            mView.reportChatSuccess(base.msg);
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
     * 删除好友。
     */
    @Override
    public void deleteFriend(int friendId) {
        // As with the other actions, success only reports the server msg; the presenter does not
        // reload friend data afterwards, so the view decides what to refresh.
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
                })
        );
    }
}
