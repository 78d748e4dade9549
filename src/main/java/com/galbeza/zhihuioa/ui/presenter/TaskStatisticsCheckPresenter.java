/*
 * Loads assessment statistics for the view in two forms: a summary list from getTaskCheckList and
 * a per-user list from getTaskCheckUserList. Both pass a params string straight to the API and run
 * the request on the IO scheduler. Each reply is handled on the main thread and sorted by code
 * into showing the data, tokenExceed or an error. Its subscription goes to addSubscribe. Both
 * methods share the view's complete() and error callbacks.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheckUser;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsCheckContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考核统计页面presenter
 */
public class TaskStatisticsCheckPresenter extends RxPresenter<TaskStatisticsCheckContract.View>
        implements TaskStatisticsCheckContract.Presenter<TaskStatisticsCheckContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStatisticsCheckPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * params is forwarded as is; the JSONException in the signature obliges callers to catch or
     * declare it.
     */
    @Override
    public void getTaskCheckList(String params) throws JSONException {
        Subscription subscription = zhihuiOAApi.getTaskCheckList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStatisticsCheck>() {

                    // Under the Rx contract onCompleted and onError exclude each other. complete()
                    // therefore runs after a delivered reply, whatever its code, and never after a
                    // failed request.
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskStatisticsCheck taskStatisticsCheck) {
                        // Order matters: the code checks come first, so a TOKEN_EXCEED reply with
                        // a message still calls tokenExceed. A null reply, or one with an empty
                        // msg, falls through to the generic showError().
                        if(taskStatisticsCheck != null && mView != null && taskStatisticsCheck.code == Constant.SUCCESS) {
                            mView.showEvaluateList(taskStatisticsCheck.data);
                        } else if(taskStatisticsCheck != null && mView != null && taskStatisticsCheck.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(taskStatisticsCheck != null && !TextUtils.isEmpty(taskStatisticsCheck.msg)) {
                            mView.showError(taskStatisticsCheck.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(subscription);
    }

    @Override
    public void getTaskCheckUserList(String params) throws JSONException {
        // Same flow as getTaskCheckList, against the per-user endpoint and its own response type.
        Subscription subscription = zhihuiOAApi.getTaskCheckUserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStatisticsCheckUser>() {

                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskStatisticsCheckUser taskStatisticsCheckUser) {
                        if(taskStatisticsCheckUser != null && mView != null && taskStatisticsCheckUser.code == Constant.SUCCESS) {
                            // Success hands data to showEvaluateUserList, the per-user counterpart
                            // of showEvaluateList.
                            mView.showEvaluateUserList(taskStatisticsCheckUser.data);
                        } else if(taskStatisticsCheckUser != null && mView != null && taskStatisticsCheckUser.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(taskStatisticsCheckUser != null && !TextUtils.isEmpty(taskStatisticsCheckUser.msg)) {
                            mView.showError(taskStatisticsCheckUser.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(subscription);
    }
}
