/*
 * Serves a schedule detail screen through ZhihuiOAApi. It deletes or marks as read a list of
 * schedule ids, and loads one schedule or one meeting by id. All four methods run the request on
 * the io scheduler and deliver the result on the main thread. Each then picks one view callback
 * per response, checking success, token expiry, server message and plain error in that order. None
 * of the observers does anything on completion, so the view hears back only through these
 * callbacks and never through complete().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.ui.contract.ScheduleDetailContract;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleDetailPresenter extends RxPresenter<ScheduleDetailContract.View> implements
        ScheduleDetailContract.Presenter<ScheduleDetailContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void deleteSchedules(ArrayList<Integer> deleteArr) {
        addSubscribe(zhihuiOAApi.deleteSchedules(deleteArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Left empty: the callbacks from onNext and onError are the only signals the
                    // view gets.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error thrown by the request stream lands here and gives showError()
                        // without a message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        // On success the server's msg is handed to deleteScheduleSuccess.
                        // Otherwise msg decides the third branch, e.g. a code that is neither
                        // SUCCESS nor TOKEN_EXCEED with an empty msg gives the plain showError().
                        if (null != base && null != mView && base.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.deleteScheduleSuccess(base.msg);
                        } else if (null != base && null != mView && base.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != base && !TextUtils.isEmpty(base.msg)) {
                            // 有错误信息
                            mView.showError(base.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void readSchedules(ArrayList<Integer> readArr) {
        addSubscribe(zhihuiOAApi.readSchedules(readArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        // A TOKEN_EXCEED response goes to tokenExceed even if msg is set, because
                        // the code is checked before msg.
                        if (null != base && null != mView && base.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.readSchedulesSuccess(base.msg);
                        } else if (null != base && null != mView && base.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != base && !TextUtils.isEmpty(base.msg)) {
                            // 有错误信息
                            mView.showError(base.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getSchedule(int scheduleId) {
        addSubscribe(zhihuiOAApi.getSchedule(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // A null schedule skips every guarded branch and ends at showError().
                        if (null != schedule && null != mView && schedule.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.getSchedule(schedule.data.schedule);
                        } else if (null != schedule && null != mView && schedule.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != schedule && !TextUtils.isEmpty(schedule.msg)) {
                            // 有错误信息
                            mView.showError(schedule.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getMeeting(int scheduleId) {
        addSubscribe(zhihuiOAApi.getMeeting(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScheduleMeeting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ScheduleMeeting scheduleMeeting) {
                        // Same branch order as the other three methods, applied to
                        // ScheduleMeeting.
                        if (null != scheduleMeeting && null != mView && scheduleMeeting.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.getMeeting(scheduleMeeting.data.conference);
                        } else if (null != scheduleMeeting && null != mView && scheduleMeeting.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != scheduleMeeting && !TextUtils.isEmpty(scheduleMeeting.msg)) {
                            // 有错误信息
                            mView.showError(scheduleMeeting.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }
}
