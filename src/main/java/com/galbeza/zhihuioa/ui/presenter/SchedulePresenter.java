/*
 * Drives the schedule screen: each method fires one ZhihuiOAApi request, runs it on an IO thread
 * and delivers replies to the contract's View on the Android main thread. The requests cover
 * schedule entries, meetings, work tasks, per-day schedule counts, unread message count, meeting
 * counts and task counts. Every subscription goes through addSubscribe, and all of them report to
 * the same inherited mView, so the view gets a complete() whenever any request's stream completes
 * and may see several when requests overlap. Each reply is routed by its code: success data goes
 * to a type-specific view method, TOKEN_EXCEED to tokenExceed(), and anything else to showError,
 * with the server message when one is present.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ConferenceCount;
import com.galbeza.zhihuioa.bean.MyTaskCount;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.ui.contract.ScheduleContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends RxPresenter, whose mView field and addSubscribe method every request here relies on.
 */
public class SchedulePresenter extends RxPresenter<ScheduleContract.View> implements ScheduleContract.Presenter<ScheduleContract.View> {

    /**
     * The single API client shared by all requests; it is set once in the constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Dagger builds this through SchedulePresenter_Factory, which supplies the API from its
     * provider.
     */
    @Inject
    public SchedulePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * pageNumber is captured by the observer to flag the first page; the other arguments are only
     * passed to the API.
     */
    @Override
    public void getScheduleList(final String startDate, String endDate, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getScheduleList(startDate, endDate, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    // RxJava ends a stream with either onCompleted or onError, never both, so
                    // after a network or parse failure the view gets showError() and no
                    // complete().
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
                        // Branch order matters: a TOKEN_EXCEED reply that also carries a message
                        // goes to tokenExceed(), not showError(msg), because the code checks come
                        // before the message check.
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            boolean isFirstPage = false;
                            // pageNumber 1 sets isFirstPage true; page 2 or later leaves it false,
                            // and the view gets this flag with the list.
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

    /**
     * Fetches one page of meetings filtered by relationType and relationStatus. The values are
     * passed to the API unchanged, and as with schedules only pageNumber is kept for the reply.
     */
    @Override
    public void getMeetList(int relationType, int relationStatus, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getMeetList(relationType, relationStatus ,pageNumber, pageSize)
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
                        // meeting here is the whole ScheduleMeeting reply, not one meeting; its
                        // code decides the branch.
                        if (meeting != null && mView != null && meeting.code == Constant.SUCCESS) {
                            boolean isFirstPage = false;
                            if (pageNumber == 1) {
                                isFirstPage = true;
                            }
                            // On success the meeting list comes from data.conferenceList, flagged
                            // as the first page exactly when pageNumber is 1.
                            mView.showMeetList(meeting.data.conferenceList, isFirstPage);
                        }  else if (meeting != null && mView != null && meeting.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }  else if (meeting != null && !TextUtils.isEmpty(meeting.msg)) {
                            mView.showError(meeting.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Fetches one page of work tasks with four integer filters passed straight to getWorkTaskList
     * in the same order; ScheduleTaskPresenter calls the same endpoint with fixed values.
     */
    @Override
    public void getTaskList(int relationType, int relationStatus, int status, int delayStatus, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getWorkTaskList(relationType, relationStatus, status, delayStatus ,pageNumber, pageSize)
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
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            boolean isFirstPage = false;
                            if (pageNumber == 1) {
                                isFirstPage = true;
                            }
                            // Only data.workTaskList is passed on; other fields of the Task reply
                            // are not used here.
                            mView.showTaskList(task.data.workTaskList, isFirstPage);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }  else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Asks for schedule counts between two dates. The reply reuses the Task type, and only its
     * data.dayCounts reaches the view, with no paging flag.
     */
    @Override
    public void getScheduleCount(String startDate, String endDate) {
        addSubscribe(zhihuiOAApi.getScheduleCount(startDate, endDate)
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
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            // getScheduleCount on the view is the delivery callback for the
                            // counts, not another request.
                            mView.getScheduleCount(task.data.dayCounts);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }  else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Requests the unread message count with no arguments; the whole data object of the reply is
     * handed to getNotReadMsgCountSuccess.
     */
    @Override
    public void getNotReadMsgCount() {
        addSubscribe(zhihuiOAApi.getNotReadMsgCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotReadMsgCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NotReadMsgCount notReadMsgCount) {
                        // Same code routing as the list requests: success, then TOKEN_EXCEED, then
                        // the server message, then a plain error.
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            mView.getNotReadMsgCountSuccess(notReadMsgCount.data);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }  else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Requests meeting counts; unlike the list methods it takes no paging arguments and never sets
     * a first-page flag.
     */
    @Override
    public void getMeetingCount() {
        // The counts come in the reply's data; other codes follow the shared response rule.
        addSubscribe(zhihuiOAApi.getMeetingCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConferenceCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ConferenceCount task) {
                        // Only a 200 item reaches the view; others follow the shared response rule.
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            // The whole ConferenceCount data object is handed over; this presenter
                            // reads none of its fields.
                            mView.getMeetingCount(task.data);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Requests task counts; on success the MyTaskCount reply's data object goes to the view's
     * getTaskCount() unchanged.
     */
    @Override
    public void getTaskCount() {
        addSubscribe(zhihuiOAApi.getTaskCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyTaskCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(MyTaskCount myTaskCount) {
                        // This is the only path that calls getTaskCount(); a reply with any other
                        // code never delivers counts.
                        if (myTaskCount != null && mView != null && myTaskCount.code == Constant.SUCCESS) {
                            mView.getTaskCount(myTaskCount.data);
                        } else if (myTaskCount != null && mView != null && myTaskCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }  else if (myTaskCount != null && !TextUtils.isEmpty(myTaskCount.msg)) {
                            mView.showError(myTaskCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
