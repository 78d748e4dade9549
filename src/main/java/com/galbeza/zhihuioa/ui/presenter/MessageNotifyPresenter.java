/*
 * Fetches paged message notifications and marks a notification as read through ZhihuiOAApi,
 * pushing each outcome to the attached MessageNotifyContract.View. Both methods take the same
 * path: the request runs on the RxJava IO scheduler, results come back on the Android main thread,
 * and the subscription is registered with addSubscribe from RxPresenter. Each reply is sorted by
 * its code into success, expired token, server message or generic error, tested in that order.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.ui.contract.MessageNotifyContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageNotifyPresenter extends RxPresenter<MessageNotifyContract.View> implements MessageNotifyContract.Presenter<MessageNotifyContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MessageNotifyPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getNotifyList(final int type, final int pageNumber, int pageSize) {
        // subscribeOn moves the network call off the UI thread, and observeOn brings onNext,
        // onError and onCompleted back to the main thread, where the view methods are called.
        addSubscribe(zhihuiOAApi.getMessageNotifyList(type, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageNotify>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    // Under the RxJava contract onError and onCompleted exclude each other, so a
                    // failed request shows only the generic error and complete() is not called.
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(MessageNotify messageNotify) {
                        // A null body, a missing view or any other code falls through to the later
                        // branches. The last two branches only choose between the server's msg and
                        // the generic error.
                        if (messageNotify != null && mView != null && messageNotify.code == Constant.SUCCESS) {
                            boolean isFresh = false;
                            // Only the first page counts as a refresh: pageNumber 1 gives isFresh
                            // true, and pageNumber 2 gives false.
                            if (pageNumber == 1) {
                                isFresh = true;
                            }
                            mView.showNotifyList(messageNotify.data.list, isFresh);
                        }else if (messageNotify != null && mView != null && messageNotify.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (messageNotify != null && !TextUtils.isEmpty(messageNotify.msg)) {
                            // Reached only with a non-null msg of non-zero length, because
                            // TextUtils.isEmpty rejects both; otherwise the generic showError()
                            // below runs.
                            mView.showError(messageNotify.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void setNotifyRead(int announcementId) {
        addSubscribe(zhihuiOAApi.setNotifyRead(announcementId)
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
                    public void onNext(Base result) {
                        // Uses the same four-way dispatch as getNotifyList, and on success the
                        // server's msg is passed to the view.
                        if (result != null && mView != null && result.code == Constant.SUCCESS) {
                            mView.setNotifyReadSucess(result.msg);
                        } else if (result != null && mView != null && result.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                            mView.showError(result.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
