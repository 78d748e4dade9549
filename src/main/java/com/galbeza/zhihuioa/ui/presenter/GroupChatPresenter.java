/*
 * Loads the list of chat groups for the group chat view. getGroupList() calls
 * zhihuiOAApi.getGroups() on the io scheduler and observes the reply on the main thread. It routes
 * the GroupChat reply to the view by its code and registers the Subscription with the RxPresenter
 * base.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.ui.contract.GroupChatContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群组聊天Presenter实现类
 *
 */
public class GroupChatPresenter extends RxPresenter<GroupChatContract.View> implements GroupChatContract.Presenter<GroupChatContract.View> {

    /**
     * API client given by the constructor; its getGroups() call is the only data source here.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public GroupChatPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getGroupList() {
        Subscription rxSubscription = zhihuiOAApi.getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        // Reached after onNext when the stream ends normally; an error goes to
                        // onError and skips this.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat groupChat) {
                        // On SUCCESS, groupChat.data goes unchanged to showGroupList, and
                        // TOKEN_EXCEED leads to tokenExceed(). Any other code shows a non-empty
                        // msg if present. A null reply or an empty msg gets the generic
                        // showError().
                        if (groupChat != null && mView != null && groupChat.code == Constant.SUCCESS) {
                            mView.showGroupList(groupChat.data);
                        } else if (groupChat != null && mView != null && groupChat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (groupChat != null && !TextUtils.isEmpty(groupChat.msg)) {
                            mView.showError(groupChat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }
}
