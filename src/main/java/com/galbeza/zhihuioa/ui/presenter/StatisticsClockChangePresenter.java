/*
 * Requests clock-change statistics for a department list, a date and a page, and reports the
 * outcome to a StatisticsClockChangeContract.View. The request runs on the io scheduler, its
 * callbacks arrive on the Android main thread, and the subscription goes to addSubscribe from
 * RxPresenter. On success the view receives only the msg text of the Base reply as its result.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.StatisticsClockChangeContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 统计异动
 */

public class StatisticsClockChangePresenter extends RxPresenter<StatisticsClockChangeContract.View>
        implements StatisticsClockChangeContract.Presenter<StatisticsClockChangeContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StatisticsClockChangePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStatisticClockChange(String departIdArr, int date, int pageIndex, int pageSize, String tag) {
        Observable<Base> observable = zhihuiOAApi.getStatisticClockChange(departIdArr, date, pageIndex, pageSize, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<Base>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError are exclusive ends of the stream, so after a failure the
                // view sees showError and not complete.
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(Base base) {
                // Success must be tested before the message branch: a successful reply carries its
                // payload in msg, so moving the msg check first would show a good result as an
                // error.
                if (base != null && mView != null && base.code == Constant.SUCCESS) {
                    mView.getStatisticClockChangeSuccess(base.msg);
                } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                    mView.showError(base.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }
}
