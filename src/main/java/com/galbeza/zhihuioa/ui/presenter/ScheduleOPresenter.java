/*
 * Loads one page of schedule entries from the ZhihuiOAApi on an IO thread and hands the result to
 * the contract's View on the Android main thread. The presenter keeps the API it was built with
 * and reaches the view through the inherited mView. Each request's subscription is passed to
 * addSubscribe. Replies are sorted by their code into a list, a token-expiry signal, or an error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.ScheduleOContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleOPresenter extends RxPresenter<ScheduleOContract.View> implements ScheduleOContract.Presenter<ScheduleOContract.View>{

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleOPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * pageNumber is captured by the anonymous observer, which reads it later to decide whether
     * this reply is the first page; the dates and pageSize are only forwarded to the API.
     */
    @Override
    public void getScheduleList(final String startDate, String endDate, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getScheduleList(startDate, endDate, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            boolean isFirstPage = false;
                            // For example, pageNumber 1 gives isFirstPage true, while 2 or more
                            // gives false, and the view receives this flag together with the list.
                            if (pageNumber == 1) {
                                isFirstPage = true;
                            }
                            mView.showScheduleList(schedule.data.scheduleList, isFirstPage);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
