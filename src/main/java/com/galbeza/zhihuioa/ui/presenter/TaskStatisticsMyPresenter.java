/*
 * Requests two kinds of task counts for a view over a time range. One path fetches common task
 * counts and passes them to getWorkTaskCounts; the other fetches work task counts and passes them
 * to getWorkTaskCountBar. Both forward begintime, endtime, sort, usersort, order and page
 * unchanged, run the request on the io scheduler and call back on the Android main thread.
 * Responses are routed the same way: success data to the view, the token-expired code to
 * tokenExceed, a non-empty msg to showError(msg), and anything else to showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CommonTaskCount;
import com.galbeza.zhihuioa.bean.WorkTaskCount;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsMyContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskStatisticsMyPresenter extends RxPresenter<TaskStatisticsMyContract.View>
        implements TaskStatisticsMyContract.Presenter<TaskStatisticsMyContract.View> {

    /**
     * Shared by both request methods; set once in the constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStatisticsMyPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getUserStatisticList(String begintime, String endtime, int sort, int usersort, int order, int page) {
        // Calls getCommonTaskCount, which returns CommonTaskCount. The six arguments reach the API
        // in the order they were received.
        addSubscribe(zhihuiOAApi.getCommonTaskCount(begintime,endtime,sort,usersort,order,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonTaskCount>() {
                    @Override
                    public void onCompleted() {
                        // Runs only on normal completion, after any onNext, and never together
                        // with onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonTaskCount commonTaskCount) {
                        // Tests run in order: success, token expiry, server message, then generic
                        // error. The first two also require mView to be non-null, and a null
                        // response always ends in the generic showError().
                        if (commonTaskCount != null && mView != null && commonTaskCount.code == Constant.SUCCESS) {
                            mView.getWorkTaskCounts(commonTaskCount.data);
                        } else if (commonTaskCount != null && mView != null && commonTaskCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (commonTaskCount != null && !TextUtils.isEmpty(commonTaskCount.msg)) {
                            mView.showError(commonTaskCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getPerformanceTaskCount(String begintime, String endtime, int sort, int usersort, int order, int page) {
        // Same routing as getUserStatisticList, but for WorkTaskCount, whose data feeds the bar
        // view. TaskStatisticsPerformancePresenter calls the same endpoint with the same
        // arguments.
        addSubscribe(zhihuiOAApi.getWorkTaskCount(begintime,endtime,sort,usersort,order,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkTaskCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures give only the generic error, with no server message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(WorkTaskCount workTaskCount) {
                        if (workTaskCount != null && mView != null && workTaskCount.code == Constant.SUCCESS) {
                            mView.getWorkTaskCountBar(workTaskCount.data);
                        } else if (workTaskCount != null && mView != null && workTaskCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (workTaskCount != null && !TextUtils.isEmpty(workTaskCount.msg)) {
                            mView.showError(workTaskCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
