/*
 * Fetches the user's schedules, work tasks and meetings for a calendar screen, each as a separate
 * request through ZhihuiOAApi. Every method follows the same path: request on the io scheduler,
 * result on the main thread, then one view callback chosen by the response code and message. On
 * success the whole response object is wrapped in a one-element list with isRefresh false, rather
 * than unpacked into its entries. The three requests are independent, so their results and their
 * complete() calls can arrive in any order.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.ScheduleCalendarContract;

import java.util.Collections;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleCalendarPresenter extends RxPresenter<ScheduleCalendarContract.View> implements
        ScheduleCalendarContract.Presenter<ScheduleCalendarContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleCalendarPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getScheduleList() {
        // all of the user's schedules (no time range), in one page
        addSubscribe(zhihuiOAApi.getScheduleList(null, null, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        // Runs once per request after a normal end, so with all three requests
                        // started the view can see complete() up to three times.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // A success response with a msg still takes this branch because the code
                        // is tested first; a null schedule falls to showError().
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            // singletonList gives an immutable one-element list holding the whole
                            // Schedule, so the view cannot add to or remove from it.
                            mView.showScheduleList(Collections.singletonList(schedule), false);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getScheduleTaskList() {
        // all of the user's work tasks (any relation, no status filter), in one page
        addSubscribe(zhihuiOAApi.getWorkTaskList(0, 0, 0, -1, 1, 0)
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
                        // Same order of checks as getScheduleList, applied to the Task response.
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            // The whole Task, not a list taken from its data, is wrapped and
                            // passed with isRefresh false.
                            mView.showScheduleTaskList(Collections.singletonList(task), false);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getScheduleMeetList() {
        // Uses the same arguments as ScheduleMeetingPresenter.getScheduleMeetList, which differs
        // only in passing isRefresh true to its view.
        addSubscribe(zhihuiOAApi.getMeetList(0, 0, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScheduleMeeting>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ScheduleMeeting meeting) {
                        if (meeting != null && mView != null && meeting.code == Constant.SUCCESS) {
                            // As with schedules and tasks, the full ScheduleMeeting is wrapped in
                            // a one-element list.
                            mView.showScheduleMeetList(Collections.singletonList(meeting), false);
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
