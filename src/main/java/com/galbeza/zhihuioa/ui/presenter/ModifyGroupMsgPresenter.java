/*
 * Sends three group edits to the server through ZhihuiOAApi: a member's nickname in a group, the
 * group name and the group description. Each outcome is reported to the
 * ModifyGroupMsgContract.View. Every method runs its request on the RxJava IO scheduler, observes
 * it on the Android main thread and registers the subscription with addSubscribe. Replies share
 * one decision order: success, expired token, server message, then generic error. All three
 * methods report success through the same view method, modifyNickNameSuccess, carrying the
 * server's msg.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.ModifyGroupMsgContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyGroupMsgPresenter extends RxPresenter<ModifyGroupMsgContract.View> implements ModifyGroupMsgContract.Presenter<ModifyGroupMsgContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ModifyGroupMsgPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void modifyNickName(int userId, int groupId, String nickname) {
        // The request is subscribed on the IO scheduler so the call leaves the UI thread, and
        // callbacks are observed on the main thread, where the view is updated.
        addSubscribe(zhihuiOAApi.modifyNickName(userId, groupId, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request observable lands here instead of onCompleted,
                        // so the view gets showError() with no message and no complete() call.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        // Success needs all three conditions: a non-null body, an attached view,
                        // and a code equal to Constant.SUCCESS. Otherwise the expired-token code
                        // is tested next.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.modifyNickNameSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {//token失效
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            // Reached when the code is neither success nor expired token. A
                            // non-empty msg from the server is shown as received; otherwise the
                            // generic error is shown.
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void modifyGroupName(int userId, String groupName) {
        // Uses the same pipeline and dispatch as modifyNickName but passes no group id, since the
        // API call takes only userId and groupName.
        addSubscribe(zhihuiOAApi.modifyGroupName(userId, groupName)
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
                            mView.modifyNickNameSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {//token失效
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void modifyGroupDescription(int userId, String description) {
        // Uses the same pipeline and dispatch again, this time sending the new description text.
        addSubscribe(zhihuiOAApi.modifyGroupDescription(userId, description)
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
                            mView.modifyNickNameSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {//token失效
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
