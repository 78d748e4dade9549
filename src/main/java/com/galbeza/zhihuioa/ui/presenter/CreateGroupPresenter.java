/*
 * Loads the users available for a group chat, creates a group and adds members to an existing one.
 * Each request goes through ZhihuiOAApi on an IO thread and reports to the attached
 * CreateGroupContract view on the main thread. All three methods sort responses the same way: a
 * success code goes to the method's success callback, a token-expired code to tokenExceed, and
 * otherwise the server message or a generic error is shown. Each also calls complete() on normal
 * completion, after its single response has been handled.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.ui.contract.CreateGroupContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：创建群聊
 */
public class CreateGroupPresenter extends RxPresenter<CreateGroupContract.View> implements CreateGroupContract.Presenter<CreateGroupContract.View> {

    /**
     * Remote API shared by the three requests; it is assigned once in the injected constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public CreateGroupPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Requests the group users for userId and passes data.groupUserList of the response to the
     * view.
     */
    @Override
    public void getGroupUser(int userId) {
        addSubscribe(zhihuiOAApi.getGroupUser(userId)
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
                    public void onNext(GroupChat chat) {
                        // Example: a response with code Constant.SUCCESS reaches
                        // getGroupUserSuccess, one with another code and msg "no permission" shows
                        // that text, and a null response shows the generic error.
                        if (chat != null && mView != null && chat.code == Constant.SUCCESS) {
                            mView.getGroupUserSuccess(chat.data.groupUserList);
                        } else if (chat != null && mView != null && chat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (chat != null && !TextUtils.isEmpty(chat.msg)) {
                            mView.showError(chat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Sends the chosen user ids as given and hands the whole GroupChat response, not just its
     * data, to createGroupSuccess.
     */
    @Override
    public void createGroup(List<Integer> userList) {
        addSubscribe(zhihuiOAApi.createGroup(userList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the generic error without the exception text.
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat chat) {
                        if (chat != null && mView != null && chat.code == Constant.SUCCESS) {
                            mView.createGroupSuccess(chat);
                        } else if (chat != null && mView != null && chat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (chat != null && !TextUtils.isEmpty(chat.msg)) {
                            mView.showError(chat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Adds the listed users to group groupId; on success only the server's message text reaches
     * addGroupUserSuccess.
     */
    @Override
    public void addGroupUser(int groupId, List<Integer> userList) {
        addSubscribe(zhihuiOAApi.addGroupUser( groupId,userList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        // Called only when the request finished without error; the error path ends
                        // at showError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.addGroupUserSuccess(base.msg);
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
