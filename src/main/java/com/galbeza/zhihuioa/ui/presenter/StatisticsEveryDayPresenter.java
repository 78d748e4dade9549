/*
 * Loads daily attendance details, either per department or as user counts, and reports them to a
 * StatisticsEveryDayContract.View. The two requests return different reply types but share the
 * same flow: the API call runs on the io scheduler, callbacks come back on the Android main
 * thread, and the subscription goes to addSubscribe from RxPresenter. Each reply is routed by its
 * code to a data result, a token-expired signal or an error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.ui.contract.StatisticsEveryDayContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 统计 - 每日明细
 */

public class StatisticsEveryDayPresenter extends RxPresenter<StatisticsEveryDayContract.View>
        implements StatisticsEveryDayContract.Presenter<StatisticsEveryDayContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsEveryDayPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticEveryDayDepartList(int departId, int dateTime, int type) {
        Observable<StatisticsEveryDay> observable = zhihuiOAApi.getStatisticEveryDayDepartList(departId, dateTime, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<StatisticsEveryDay>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError end the stream exclusively, so after a failure the view
                // sees showError and not complete.
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(StatisticsEveryDay everyDay) {
                // Success is tested first, then the token-expired code, then a non-empty msg; a
                // null reply or blank message ends in the generic showError.
                if (everyDay != null && mView != null && everyDay.code == Constant.SUCCESS) {
                    // dateType is read from the top level of the reply next to code, not from
                    // data, and is passed alongside the list.
                    mView.getStatisticEveryDayDepartList(everyDay.data, everyDay.dateType);
                } else if (everyDay != null && mView != null && everyDay.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (everyDay != null && !TextUtils.isEmpty(everyDay.msg)) {
                    mView.showError(everyDay.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }

    @Override
    public void getStatisticEveryDayList(int date, int departId, int type) {
        Observable<CheckOn> observable = zhihuiOAApi.getStatisticEveryDayList(date, departId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<CheckOn>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(CheckOn checkOn) {
                // The same branch order applies here: success, token expiry, server message, then
                // the generic error.
                if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                    // Only the attendanceUserCount field of data reaches the view; other parts of
                    // the CheckOn reply are ignored here.
                    mView.getStatisticEveryDayList(checkOn.data.attendanceUserCount);
                } else if (checkOn != null && mView != null && checkOn.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (checkOn != null && !TextUtils.isEmpty(checkOn.msg)) {
                    mView.showError(checkOn.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }
}
