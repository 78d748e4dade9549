/*
 * Fetches attendance statistics for a department list and a type, and hands the result to a
 * StatisticsClockContract.View. The request runs on the io scheduler and reports back on the
 * Android main thread, with its subscription passed to addSubscribe from RxPresenter. Replies are
 * sorted by their code into a data result, a token-expired signal or an error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.ui.contract.StatisticsClockContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 统计考勤
 */

public class StatisticsClockPresenter extends RxPresenter<StatisticsClockContract.View>
        implements StatisticsClockContract.Presenter<StatisticsClockContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsClockPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticClockList(String departIdArr, int type) {
        // departIdArr and type are forwarded unchanged to the API call.
        Observable<CheckOn> observable = zhihuiOAApi.getStatisticClockList(departIdArr, type)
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
                // The order matters: success is checked first, then the token-expired code, then a
                // non-empty msg, and a null reply or blank message ends in the generic showError.
                if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                    // The whole data object of the CheckOn reply is passed on, unlike the other
                    // statistics screens that pick single fields out of it.
                    mView.getStatisticClockList(checkOn.data);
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
