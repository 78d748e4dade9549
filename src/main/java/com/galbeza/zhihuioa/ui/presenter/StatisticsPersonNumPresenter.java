/*
 * Requests per-person statistics from ZhihuiOAApi for either a month or a single day, encoding the
 * period as a date-like string. Both overloads share one pipeline: network work on the IO
 * scheduler, callbacks on the Android main thread, and the subscription handed to RxPresenter's
 * addSubscribe. The response code decides whether the view gets the list, a token-expired notice
 * or an error. Both overloads end in the same view callback, so the view cannot tell which period
 * produced a list.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.StatisticsMonthPerson;
import com.galbeza.zhihuioa.ui.contract.StatisticsPersonNumContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPersonNumPresenter extends RxPresenter<StatisticsPersonNumContract.View>
                implements StatisticsPersonNumContract.Presenter<StatisticsPersonNumContract.View>{

    /**
     * API client set once by the injected constructor and used by both overloads.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsPersonNumPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    @Override
    public void getStatisticPersonNumList(int userId, int year, int month) {
        // The argument order differs from this method's signature: the period string goes first
        // and userId second.
        addSubscribe(zhihuiOAApi.getStatisticPersonNumList(year + "-" + month, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsMonthPerson>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsMonthPerson list) {
                        // Success needs a non-null response, an attached view and the SUCCESS
                        // code, and an expired token is checked next. Otherwise a non-empty server
                        // msg is shown, with the generic error as the last resort.
                        if (list != null && mView != null && list.code == Constant.SUCCESS){
                            mView.getStatisticPersonNumList(list.data);
                        } else if (list != null && mView != null && list.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if (list != null && !TextUtils.isEmpty(list.msg)){
                            mView.showError(list.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getStatisticPersonNumList(int userId, int year, int month, int day) {
        addSubscribe(zhihuiOAApi.getStatisticPersonNumList(year + "-" + month + "-" + day, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsMonthPerson>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the generic error, and complete is not called
                        // after it.
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsMonthPerson list) {
                        // Same case order as the month overload, so both periods report results
                        // and failures the same way.
                        if (list != null && mView != null && list.code == Constant.SUCCESS){
                            mView.getStatisticPersonNumList(list.data);
                        } else if (list != null && mView != null && list.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if (list != null && !TextUtils.isEmpty(list.msg)){
                            mView.showError(list.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
