/*
 * Loads monthly statistics from ZhihuiOAApi for a user and a month number and forwards the outcome
 * to the attached view. Both request methods share one pipeline: the call runs on the IO
 * scheduler, results arrive on the Android main thread, and the subscription goes to RxPresenter's
 * addSubscribe. In each response, the code field decides whether the view gets data, a
 * token-expired notice or an error. One method requests the personal month list; the other
 * requests a department list whose response type is StatisticsEveryDay.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.bean.StatisticsEveryMonth;
import com.galbeza.zhihuioa.ui.contract.StatisticsEveryMonthContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsEveryMonthPresenter extends RxPresenter<StatisticsEveryMonthContract.View>
        implements StatisticsEveryMonthContract.Presenter<StatisticsEveryMonthContract.View>{

    /**
     * API client set once by the injected constructor and shared by both request methods.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsEveryMonthPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticEveryMonthList(int userId, int yearMonthNum) {
        addSubscribe(zhihuiOAApi.getStatisticEveryMonthList(userId, yearMonthNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsEveryMonth>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the response, so the view learns that
                        // loading has ended after its data or error has been shown.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure ends in the generic error with no
                        // message, and onCompleted is not called afterward.
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsEveryMonth list) {
                        // Order matters: success needs a non-null response, an attached view and
                        // code equal to Constant.SUCCESS, and the token-expired code is checked
                        // next. Any other code shows the server's msg when it is non-empty; a null
                        // response or an empty msg falls through to the generic error.
                        if (list != null && mView != null && list.code == Constant.SUCCESS){
                            mView.getStatisticEveryMonthList(list.data);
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
    public void getStatisticEveryMonthDepartList(int userId, int yearMonthNum) {
        addSubscribe(zhihuiOAApi.getStatisticEveryMonthDepartList(userId, yearMonthNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsEveryDay>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsEveryDay list) {
                        // The same four-way choice as the monthly list: data, expired token,
                        // server message or generic error.
                        if (list != null && mView != null && list.code == Constant.SUCCESS){
                            mView.getStatisticEveryMonthDepartList(list.data);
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
