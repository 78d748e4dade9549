/*
 * Sends two group-by-face requests through ZhihuiOAApi and maps each reply onto the
 * CreateGroupToFaceContract view. Both methods run the call on the io scheduler, deliver results
 * on the Android main thread, and register the subscription through the base class's addSubscribe.
 * Replies are sorted in one fixed order. A SUCCESS code goes to the method's own success callback,
 * and TOKEN_EXCEED goes to tokenExceed(). Any other reply with a non-empty msg goes to
 * showError(msg), and everything else, a null reply included, goes to the parameterless
 * showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.ui.contract.CreateGroupToFaceContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateGroupToFacePresenter extends RxPresenter<CreateGroupToFaceContract.View> implements CreateGroupToFaceContract.Presenter<CreateGroupToFaceContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public CreateGroupToFacePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Only the groupFaceCode field of the reply's data reaches the view. Rx never calls
     * onCompleted after onError, so complete() runs only when the request finishes normally.
     */
    @Override
    public void getGroupToFace(String groupFaceUrl, double latitude,double longitude) {
        addSubscribe(zhihuiOAApi.getGroupToFace(groupFaceUrl,latitude,longitude )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures end here with the generic error and no
                        // server text.
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat groupChat) {
                        // SUCCESS is tested before TOKEN_EXCEED. A code that matches neither and
                        // has an empty or null msg falls through to the last branch.
                        if (groupChat != null && mView != null && groupChat.code == Constant.SUCCESS) {
                            mView.getGroupToFaceSuccess(groupChat.data.groupFaceCode);
                        } else if (groupChat != null && mView != null && groupChat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (groupChat != null && !TextUtils.isEmpty(groupChat.msg)) {
                            mView.showError(groupChat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same pipeline as getGroupToFace, but the request is keyed by a user id and the view receives
     * the reply's group object instead of a face code.
     */
    @Override
    public void addGroupToFace(int userId) {
        addSubscribe(zhihuiOAApi.addGroupToFace(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat groupChat) {
                        if (groupChat != null && mView != null && groupChat.code == Constant.SUCCESS) {
                            mView.addGroupToFaceSuccess(groupChat.data.group);
                        } else if (groupChat != null && mView != null && groupChat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (groupChat != null && !TextUtils.isEmpty(groupChat.msg)) {
                            mView.showError(groupChat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

}
