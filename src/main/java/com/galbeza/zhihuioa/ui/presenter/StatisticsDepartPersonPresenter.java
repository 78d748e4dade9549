/*
 * Fetches attendance statistics for the people of one department in a given year and month and
 * reports them to a StatisticsDepartPersonContract.View. Two overloads differ only in whether a
 * userId narrows the request; they call matching API overloads and handle the reply identically.
 * Requests run on the io scheduler, callbacks arrive on the Android main thread, and subscriptions
 * go to addSubscribe from RxPresenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.ui.contract.StatisticsDepartPersonContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 统计 - 部门下的个人
 */

public class StatisticsDepartPersonPresenter extends RxPresenter<StatisticsDepartPersonContract.View>
        implements StatisticsDepartPersonContract.Presenter<StatisticsDepartPersonContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsDepartPersonPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticDepartPersonList(int departId, int userId, int year, int month) {
        Observable<CheckOn> observable = zhihuiOAApi.getStatisticDepartPerson(departId, userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<CheckOn>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError are exclusive terminal events, so a failed request
                // reaches the view as showError without complete.
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(CheckOn checkOn) {
                // Branches run in order: success, then the token-expired code, then a non-empty
                // msg, then the generic error, which also covers a null reply.
                if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                    // On success two fields of data are passed separately, the user part and the
                    // attendanceStatistic part, so both must be present in the reply for the view
                    // to get them.
                    mView.getStatisticDepartPersonList(checkOn.data.user, checkOn.data.attendanceStatistic);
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

    @Override
    public void getStatisticDepartPersonList(int departId, int year, int month) {
        Observable<CheckOn> observable = zhihuiOAApi.getStatisticDepartPerson(departId, year, month)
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
                if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                    // Same split as above: data.user and data.attendanceStatistic go to the view
                    // as two arguments.
                    mView.getStatisticDepartPersonList(checkOn.data.user, checkOn.data.attendanceStatistic);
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
