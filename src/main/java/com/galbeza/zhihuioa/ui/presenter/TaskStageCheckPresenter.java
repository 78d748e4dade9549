/*
 * Drives a screen that reviews a task stage: it loads a task by id, then approves or rejects a
 * stage through the injected API, and reports each outcome to the attached view. All three methods
 * take the same path. The request runs on the IO scheduler and its result arrives on the Android
 * main thread. The single response is sorted by its code into success, expired token or error, and
 * the subscription is passed to addSubscribe from RxPresenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.ui.contract.TaskStageCheckContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskStageCheckPresenter extends RxPresenter<TaskStageCheckContract.View>
        implements TaskStageCheckContract.Presenter<TaskStageCheckContract.View> {
    /**
     * API client set once by the constructor; every request in this class goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStageCheckPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getTask(int id) {
        // subscribeOn moves the network call off the caller's thread, and observeOn brings each
        // callback back to the main thread, so onNext and onError can update the view directly.
        Subscription subscription = zhihuiOAApi.getTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Task>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Task workTask) {
                        // Branches are tried in order, so the code wins over the message: a reply
                        // with code TOKEN_EXCEED and a non-empty msg calls tokenExceed and the msg
                        // is dropped. Only a reply whose code matches neither value reaches the
                        // msg branch, and a null reply or an empty msg ends in the generic
                        // showError().
                        if(workTask != null && mView != null && workTask.code == Constant.SUCCESS) {
                            // On success only the nested data.workTask is handed on, not the whole
                            // response.
                            mView.getTask(workTask.data.workTask);
                        } else if(workTask != null && mView != null && workTask.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(workTask != null && !TextUtils.isEmpty(workTask.msg)) {
                            mView.showError(workTask.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        // The request has already started at subscribe(); addSubscribe only gives the returned
        // Subscription to the base class.
        addSubscribe(subscription);
    }

    @Override
    public void checkTaskStage(int id, int isResult, int isFridayCheck, double progress) {
        // id, isResult, isFridayCheck and progress go to the API unchanged and in the same order;
        // nothing here checks their values or range.
        Subscription subscription = zhihuiOAApi.checkTaskStage(id, isResult, isFridayCheck, progress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if(base != null && mView != null && base.code == Constant.SUCCESS) {
                            // Unlike getTask, success forwards the server's msg to the view, and
                            // that msg may be null or empty.
                            mView.checkTaskStageSuccess(base.msg);
                        } else if(base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(subscription);
    }

    @Override
    public void refuseTaskStage(int id, int isResult, int isFridayCheck, double progress, String resultRevertContent) {
        // Same flow as checkTaskStage, with resultRevertContent sent as well; a success reply goes
        // to refuseTaskStageSuccess instead of checkTaskStageSuccess.
        Subscription subscription = zhihuiOAApi.refuseTaskStage(id, isResult, isFridayCheck, progress, resultRevertContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if(base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.refuseTaskStageSuccess(base.msg);
                        } else if(base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(subscription);
    }

}
