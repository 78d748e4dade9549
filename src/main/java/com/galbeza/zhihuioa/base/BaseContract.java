/*
 * Presenters hold a view between attachView and detachView; views receive error, completion and
 * login-timeout callbacks.
 */
package com.galbeza.zhihuioa.base;

/**
 * 所有 contract 的基础：View 收到错误、完成和登录超时（403）的回调，Presenter 绑定和解绑 View。
 */
public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

        void showError();

        void showError(String msg);

        void complete();

        void tokenExceed();
    }
}
