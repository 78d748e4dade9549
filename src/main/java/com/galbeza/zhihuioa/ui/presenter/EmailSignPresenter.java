/*
 * Marks mails as read or starred by sending a list of ids and an operationType to ZhihuiOAApi,
 * each request run on the io scheduler with its results delivered to mView on the main thread.
 * Responses are sorted the same way as in the other mail presenters: SUCCESS, TOKEN_EXCEED, server
 * msg, then the generic error. Unlike those presenters, onCompleted here calls mView.complete.
 * Because RxJava ends a stream with either onError or onCompleted, complete runs only after a
 * stream that did not fail.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.EmailSignContract;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the mail sign view; all callbacks report to mView from RxPresenter.
 */
public class EmailSignPresenter extends RxPresenter<EmailSignContract.View> implements EmailSignContract.Presenter<EmailSignContract.View> {

    /**
     * API client set once by the constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public EmailSignPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * ids and operationType go to the API unchanged; their meaning is decided by the server.
     */
    @Override
    public void setRead(ArrayList<Integer> ids, int operationType) {
        addSubscribe(zhihuiOAApi.setRead(
                ids,
                operationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext once the stream finishes, whatever the code in the
                        // response was.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base response) {
                        // On SUCCESS the server message is passed to setReadSuccess.
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            mView.setReadSuccess(response.msg);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.showError(response.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Works the same way as setRead, but calls the star endpoint and reports setStarSuccess.
     */
    @Override
    public void setStar(ArrayList<Integer> ids, int operationType) {
        addSubscribe(zhihuiOAApi.setStar(
                ids,
                operationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a stream that ended without error, after the success or
                        // error message has been shown.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            mView.setStarSuccess(response.msg);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.showError(response.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
