/*
 * Loads the user's meetings for a meeting list through ZhihuiOAApi.getMeetList and passes the
 * result to ScheduleMeetingContract.View. The request runs on the io scheduler and the result
 * arrives on the main thread. onNext then picks success, token expiry, server message or plain
 * error by code and msg, and complete() follows any normal end.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.ScheduleMeetingContract;

import java.util.Collections;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleMeetingPresenter extends RxPresenter<ScheduleMeetingContract.View> implements
        ScheduleMeetingContract.Presenter<ScheduleMeetingContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleMeetingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getScheduleMeetList() {
        // all of the user's meetings (no type or status filter), in one page
        addSubscribe(zhihuiOAApi.getMeetList(0, 0, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScheduleMeeting>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext for every response that does not fail, including
                        // token and message errors, but not after onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ScheduleMeeting meeting) {
                        // The code is checked before msg, so a TOKEN_EXCEED reply that carries a
                        // message still goes to tokenExceed.
                        if (meeting != null && mView != null && meeting.code == Constant.SUCCESS) {
                            // The whole ScheduleMeeting goes in a one-element list with isRefresh
                            // true, whereas ScheduleCalendarPresenter sends the same data with
                            // false.
                            mView.showScheduleMeetList(Collections.singletonList(meeting), true);
                        } else if (meeting != null && mView != null && meeting.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (meeting != null && !TextUtils.isEmpty(meeting.msg)) {
                            mView.showError(meeting.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
