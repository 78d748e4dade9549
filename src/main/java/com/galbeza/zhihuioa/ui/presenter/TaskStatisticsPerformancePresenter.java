/*
 * Fetches work task counts for the performance statistics view through getWorkTaskCount. The
 * request runs on the io scheduler and the callbacks on the Android main thread. The single
 * response is routed by code: success passes data to the view's getWorkTaskCount, and the
 * token-expired code triggers tokenExceed. Otherwise a non-empty msg is shown as it stands, and
 * anything else shows the generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.WorkTaskCount;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsPerformanceContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskStatisticsPerformancePresenter extends RxPresenter<TaskStatisticsPerformanceContract.View>
        implements TaskStatisticsPerformanceContract.Presenter<TaskStatisticsPerformanceContract.View> {
    
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStatisticsPerformancePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticEveryDayDepartList(String begintime, String endtime, int sort, int usersort, int order, int page) {
        // Same endpoint and arguments as TaskStatisticsMyPresenter.getPerformanceTaskCount; only
        // the view method that receives the data differs.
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
                        mView.showError();
                    }

                    @Override
                    public void onNext(WorkTaskCount workTaskCount) {
                        // For example, a response whose code is TOKEN_EXCEED skips the first
                        // branch and calls tokenExceed, even if it also carries a message.
                        if (workTaskCount != null && mView != null && workTaskCount.code == Constant.SUCCESS) {
                            mView.getWorkTaskCount(workTaskCount.data);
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
