/*
 * Fetches one user's attendance detail for a type, year and month from ZhihuiOAApi and hands the
 * outcome to the view. The call runs on the IO scheduler, is observed on the Android main thread,
 * and its subscription goes to RxPresenter's addSubscribe. The observer turns each response into a
 * single view action: deliver the detail, report an expired token, or show an error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.ui.contract.StatisticsPersonNumDetailContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPersonNumDetailPresenter extends RxPresenter<StatisticsPersonNumDetailContract.View>
        implements StatisticsPersonNumDetailContract.Presenter<StatisticsPersonNumDetailContract.View>{

    /**
     * API client set once by the injected constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsPersonNumDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticPersonDetailList(int userId, int type, int year, int month) {
        addSubscribe(zhihuiOAApi.getStatisticPersonDetailList(userId, type, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckOn>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the generic error without a message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(CheckOn bean) {
                        // On success, bean.data is split into three view arguments: total, user
                        // and userAttendances. A success code must therefore come with a non-null
                        // data object.
                        if (bean != null && mView != null && bean.code == Constant.SUCCESS){
                            mView.getStatisticPersonDetailList(bean.data.total, bean.data.user,
                                    bean.data.userAttendances);
                        } else if (bean != null && mView != null && bean.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if (bean != null && !TextUtils.isEmpty(bean.msg)){
                            mView.showError(bean.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
