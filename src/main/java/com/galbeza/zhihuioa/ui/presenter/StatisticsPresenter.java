/*
 * Loads a user's own statistics from ZhihuiOAApi, either filtered by a statistical type string or
 * for a given year and month. Both overloads run the request on the IO scheduler, observe it on
 * the Android main thread, and hand the subscription to RxPresenter's addSubscribe. Each delivers
 * StatisticsMy data to the same view callback, chosen by the response code, with token expiry and
 * errors reported separately.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.ui.contract.StatisticsContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPresenter extends RxPresenter<StatisticsContract.View>
        implements StatisticsContract.Presenter<StatisticsContract.View> {

    /**
     * API client set once by the injected constructor and shared by both overloads.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getUserStatisticList(int userId, String statisticalType) {
        addSubscribe(zhihuiOAApi.getUserStatisticList(userId, statisticalType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsMy>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the generic error, and onCompleted
                        // does not follow.
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsMy my) {
                        // The data branch needs a non-null response, an attached view and the
                        // SUCCESS code, and the token-expired code comes next. Any other code
                        // shows a non-empty server msg, or the generic error when the response is
                        // null or the msg is empty.
                        if (my != null && mView != null && my.code == Constant.SUCCESS){
                            mView.getUserStatisticList(my.data);
                        } else if (my != null && mView != null && my.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if (my != null && !TextUtils.isEmpty(my.msg)){
                            mView.showError(my.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getUserStatisticList(int userId, int year, int month) {
        addSubscribe(zhihuiOAApi.getUserStatisticList(userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsMy>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsMy my) {
                        // Same decision order as the type-based overload, so both report results
                        // through identical view calls.
                        if (my != null && mView != null && my.code == Constant.SUCCESS){
                            mView.getUserStatisticList(my.data);
                        } else if (my != null && mView != null && my.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if (my != null && !TextUtils.isEmpty(my.msg)){
                            mView.showError(my.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
