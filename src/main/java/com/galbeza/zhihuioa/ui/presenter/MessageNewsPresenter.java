/*
 * Loads pages of chat message items and deletes either one user message or messages by group id,
 * reporting each result to the attached view. Each method builds an Observable from ZhihuiOAApi,
 * runs it on the IO scheduler, observes it on the Android main thread and passes the Subscription
 * to the inherited addSubscribe. The reply code decides the view call. Success calls the method's
 * own view method and a token-exceeded code calls tokenExceed. Any other reply calls showError,
 * with the server message when it is non-empty. A stream that ends without error also calls
 * complete().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.ui.contract.MessageNewsContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageNewsPresenter extends RxPresenter<MessageNewsContract.View>
        implements MessageNewsContract.Presenter<MessageNewsContract.View> {

    /**
     * Set once by the constructor and shared by all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MessageNewsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getNewsList(final int pageNumber, int pageSize) {

        Observable<CommonContractP> observable = zhihuiOAApi.getUserChatMessageNewsList(pageNumber, pageSize);
        addSubscribe(observable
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
                    public void onNext(CommonContractP ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            // For example, pageNumber 1 gives true and pageNumber 4 gives false,
                            // so the view can tell a first page from a later one.
                            boolean isClear = pageNumber == 1;
                            mView.showNewsList(ret.data.list, isClear);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void deleteUserMsg(int chatMessageId) {

        Observable<Base> observable = zhihuiOAApi.deleteUserMsg(chatMessageId);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.deleteMsgSucess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));

    }

    @Override
    public void deleteGroupMsg(int chatGroupId) {
        Observable<Base> observable = zhihuiOAApi.deleteGroupMsg(chatGroupId);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        // Order matters: a success-code reply carrying a non-empty msg goes to
                        // deleteMsgSucess, never to showError.
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.deleteMsgSucess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
