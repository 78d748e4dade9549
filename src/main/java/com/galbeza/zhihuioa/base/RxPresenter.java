/*
 * Base presenter. attachView stores the view, addSubscribe collects Rx subscriptions into one
 * lazily created CompositeSubscription, and detachView clears the view and unsubscribes them all.
 */
package com.galbeza.zhihuioa.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有 View，收集订阅，解绑时一并取消。
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed unsubscribes anything added
     * later right away, so subscriptions added after detachView do not stay active.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
