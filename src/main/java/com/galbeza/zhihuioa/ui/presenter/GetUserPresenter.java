/*
 * Connects the user screens to ZhihuiOAApi for three requests: loading a profile, loading
 * contacts, and sending a friend request. Each method builds an Rx stream that runs the call on
 * the io scheduler and delivers results on the Android main thread. The resulting Subscription is
 * registered through addSubscribe from the RxPresenter base. Replies are sorted by their code
 * field on the shared mView into a success callback, tokenExceed(), a server message, or the
 * generic showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.ui.contract.GetUserContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取用户信息、联系人及添加好友Presenter实现类
 *
 */
public class GetUserPresenter extends RxPresenter<GetUserContract.View> implements GetUserContract.Presenter<GetUserContract.View> {

    /**
     * API client received through the constructor and used by every request in this class.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public GetUserPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getUser(int userId) {
        // subscribeOn moves the network call off the caller's thread, and observeOn makes all
        // Observer callbacks run on the main thread, where they can update mView.
        Subscription rxSubscription = zhihuiOAApi.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Login>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after the stream finishes normally; when onError fires
                        // instead, complete() is not called.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Login user) {
                        // The branches are checked in order: SUCCESS, then TOKEN_EXCEED, then any
                        // non-empty msg. A null reply, or one with an empty msg and another code,
                        // falls through to the no-argument showError(). For example, a reply with
                        // an unknown code and msg "busy" ends in showError("busy").
                        if (user != null && mView != null && user.code == Constant.SUCCESS) {
                            // Only data.user is forwarded, so a SUCCESS reply must carry a
                            // non-null data object.
                            mView.getUserSuccess(user.data.user);
                        } else if (user != null && mView != null && user.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (user != null && !TextUtils.isEmpty(user.msg)) {
                            mView.showError(user.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void getLinkman(int userId) {
        // Same flow as getUser, except that the success branch forwards data.linkman instead of
        // data.user.
        Subscription rxSubscription = zhihuiOAApi.getLinkman(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Login>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Login friends) {
                        if (friends != null && mView != null && friends.code == Constant.SUCCESS) {
                            mView.getLinkmanSuccess(friends.data.linkman);
                        } else if (friends != null && mView != null && friends.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (friends != null && !TextUtils.isEmpty(friends.msg)) {
                            mView.showError(friends.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void addFriend(int userId, int friendId, int type, String reason) {
        // The reply type is Base rather than Login, and on success its msg text is what the view
        // shows as confirmation.
        Subscription rxSubscription = zhihuiOAApi.addFriend(userId, friendId, type, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Completion triggers nothing here, unlike getUser and getLinkman, which both
                    // call mView.complete().
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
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
                });

        addSubscribe(rxSubscription);
    }
}
