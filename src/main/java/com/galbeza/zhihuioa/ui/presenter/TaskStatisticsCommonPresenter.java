/*
 * Fetches monthly task counts for a department and passes them to the view.
 * getStatisticEveryMonthDepartList sends its six filter values to getCommonTaskCount on the IO
 * scheduler. On the main thread it sorts the reply by code into getWorkTaskCount, tokenExceed or
 * an error message, and calls complete() once a reply has been delivered. The subscription is
 * registered through addSubscribe.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CommonTaskCount;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsCommonContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统计通用给presenter
 */
public class TaskStatisticsCommonPresenter extends RxPresenter<TaskStatisticsCommonContract.View>
        implements TaskStatisticsCommonContract.Presenter<TaskStatisticsCommonContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStatisticsCommonPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /** 总经理部和子部门主管统计
     * @param deprtDescision 统计规则
     * @param deprtId 部门id
     * @param monthDescision 统计方式
     * @param searchMonth 查询月份
     * @param statisticsDescision 统计详情模式
     * @param statisticsSummaryFilter 时间段的查询
     */
    @Override
    public void getStatisticEveryMonthDepartList(String deprtDescision, String deprtId, int monthDescision, int searchMonth, int statisticsDescision, int statisticsSummaryFilter) {
        // The six arguments go out unchanged and in the same order; no default is filled in and
        // nothing is validated here, so the caller supplies every filter.
        Subscription subscription = zhihuiOAApi.getCommonTaskCount(deprtDescision, deprtId, monthDescision, searchMonth, statisticsDescision, statisticsSummaryFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonTaskCount>() {
                    @Override
                    public void onCompleted() {
                        // Not reached after onError, since Rx ends a stream with either
                        // onCompleted or onError, so complete() follows only a request that
                        // returned a reply.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonTaskCount commonTaskCount) {
                        // A reply with code TOKEN_EXCEED takes the tokenExceed branch even when
                        // msg is set, because codes are tested before the message; on success the
                        // whole data object is passed on.
                        if(commonTaskCount != null && mView != null && commonTaskCount.code == Constant.SUCCESS) {
                            mView.getWorkTaskCount(commonTaskCount.data);
                        } else if(commonTaskCount != null && mView != null && commonTaskCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(commonTaskCount != null && !TextUtils.isEmpty(commonTaskCount.msg)) {
                            mView.showError(commonTaskCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(subscription);
    }
}
