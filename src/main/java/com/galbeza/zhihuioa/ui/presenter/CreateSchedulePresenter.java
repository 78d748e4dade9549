/*
 * Submits new and edited schedules through ZhihuiOAApi and reports the outcome to the
 * CreateScheduleContract view. Both methods run the request on the io scheduler, deliver on the
 * Android main thread, and register the subscription via addSubscribe. A reply is routed by
 * checking SUCCESS, then TOKEN_EXCEED, then a non-empty msg, with the parameterless showError()
 * catching the rest, a null reply included. complete() follows only a normal finish, since Rx does
 * not call onCompleted after onError.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.CreateScheduleContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateSchedulePresenter extends RxPresenter<CreateScheduleContract.View> implements CreateScheduleContract.Presenter<CreateScheduleContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public CreateSchedulePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Arguments go to createSchedule in the order received. Start, end and duration are all sent,
     * and allDay is passed through unchanged.
     */
    @Override
    public void getCreateSchedule(String title, String subject, String start, int duration, String description, String end, int attendanceTime, boolean allDay) throws JSONException {
        addSubscribe(zhihuiOAApi.createSchedule(title,  subject, start, duration, description,end, attendanceTime,allDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // For a successful creation, the view shows the server's msg rather
                            // than a fixed text.
                            mView.showCreateScheduleSuccess(base.msg);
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

    /**
     * Identical to getCreateSchedule except for two points: the id is passed first to
     * updateSchedule, and success is reported through showUpdateScheduleSuccess.
     */
    @Override
    public void getUpdateSchedule(int id, String title, String subject, String start, int duration, String description, String end, int attendanceTime, boolean allDay) throws JSONException {
        addSubscribe(zhihuiOAApi.updateSchedule(id,  title, subject, start, duration, description, end, attendanceTime,allDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parse failure ends here with the generic error and no
                        // server text.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.showUpdateScheduleSuccess(base.msg);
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
