/*
 * Loads schedules in a time range page by page, and the per-day counts for a range, both through
 * ZhihuiOAApi, and passes the results to ScheduleCContract.View. Each method runs its request on
 * the io scheduler and delivers the result on the main thread. It then sorts a response into
 * success, token expiry, server message or plain error by its code and msg. Both observers call
 * complete() when their stream ends, so a view that starts both requests receives complete()
 * twice.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.ui.contract.ScheduleCContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleCPresenter extends RxPresenter<ScheduleCContract.View> implements
        ScheduleCContract.Presenter<ScheduleCContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleCPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getScheduleList(String startTime, String endTime, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getScheduleList(startTime, endTime, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on every normal end, including token and message
                        // errors, but not after onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // The code is checked before msg, so a success response that carries a
                        // message still goes to showScheduleList. A null schedule falls through to
                        // showError().
                        if (null != schedule && null != mView && schedule.code == Constant.SUCCESS) {
                            // 返回结果
                            boolean isRefresh = pageNumber == 1 ? true : false;
                            // Page 1 gives isRefresh true, and every other page, e.g. 2 or 3,
                            // gives false. The list is read from data.scheduleList.
                            mView.showScheduleList(schedule.data.scheduleList, isRefresh);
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
    public void getScheduleCount(String startTime, String endTime) {
        // The counts arrive as a Task response, not a Schedule, and are read from data.dayCounts.
        addSubscribe(zhihuiOAApi.getScheduleCount(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Task>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Task task) {
                        // Same branch order as getScheduleList: success, token expiry, server msg,
                        // then plain showError().
                        if (null != task && null != mView && task.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.getScheduleCount(task.data.dayCounts);
                        } else if (null != task && null != mView && task.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != task && !TextUtils.isEmpty(task.msg)) {
                            // 有错误信息
                            mView.showError(task.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }
}
