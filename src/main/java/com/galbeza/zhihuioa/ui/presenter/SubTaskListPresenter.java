/*
 * Loads one page of tasks filtered by type and status and passes the outcome to a
 * TaskItemListContract.View. The request runs on the IO scheduler, results are delivered on the
 * Android main thread, and the subscription is registered through addSubscribe from RxPresenter.
 * The callbacks read the inherited mView field, so a view should be attached before getSubTaskList
 * is called.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.ui.contract.TaskItemListContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubTaskListPresenter extends RxPresenter<TaskItemListContract.View> implements TaskItemListContract.Presenter<TaskItemListContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SubTaskListPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    /**
     * pageNum, pageSize, type and status go straight to getTaskList with no local paging or range
     * checks.
     */
    public void getSubTaskList(int pageNum, int pageSize,int type, int status) {
        addSubscribe(zhihuiOAApi.getTaskList(pageNum,pageSize,type, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskItem>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, so complete()
                        // runs only after a normal finish and never after showError from onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskItem userVipBean) {
                        // The first match wins: SUCCESS, then TOKEN_EXCEED, then any non-empty
                        // msg, then the generic error. For example, a response with code
                        // TOKEN_EXCEED that also carries a msg goes to tokenExceed and not to
                        // showError(msg).
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.showTaskList(userVipBean.data);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));

    }
}
