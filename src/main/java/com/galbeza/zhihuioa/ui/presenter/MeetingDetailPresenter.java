/*
 * Sends requests to delete, cancel, agree to or refuse meetings, and loads a single meeting, then
 * turns each server reply into a call on the attached view. Every method follows the same path. It
 * gets an Observable from a ZhihuiOAApi method, runs it on the IO scheduler, delivers results on
 * the Android main thread and passes the Subscription to the inherited addSubscribe. The reply's
 * code picks the callback: a method-specific success call, tokenExceed for the token-exceeded
 * code, or showError, with the server message when it is non-empty. mView is not declared here and
 * is read only inside the callbacks.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.ui.contract.MeetingDetailContract;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeetingDetailPresenter extends RxPresenter<MeetingDetailContract.View>
        implements MeetingDetailContract.Presenter<MeetingDetailContract.View> {

    /**
     * API client stored by the constructor; every request in this class goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Only stores the API, so no request runs until one of the methods below is called.
     */
    @Inject
    public MeetingDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void deleteMeetings(ArrayList<Integer> meetingIds) {

        Observable<Base> observable = zhihuiOAApi.deleteMeetings(meetingIds);
        // subscribeOn moves the network call to the IO pool, and observeOn brings every callback
        // back to the main thread so the view can be updated from it.
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        // Checks run in order. For example, code TOKEN_EXCEED with msg "x" reaches
                        // tokenExceed, not showError("x"). A reply matching neither code whose msg
                        // is null or empty falls through to the last branch. The first two
                        // branches also require mView to be non-null.
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.deleteMeetingsSuccess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void cancelMeetings(ArrayList<Integer> meetingIds) {

        Observable<Base> observable = zhihuiOAApi.cancelMeetings(meetingIds);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.cancelMeetingsSuccess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void agreeMeeting(ArrayList<Integer> meetingIds, int type) {

        Observable<Base> observable = zhihuiOAApi.agreeMeeting(meetingIds, type);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.agreeMeetingSuccess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void refuseMeeting(ArrayList<Integer> meetingIds, int type, String reason) {

        Observable<Base> observable = zhihuiOAApi.refuseMeeting(meetingIds, type, reason);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.agreeMeetingSuccess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getMeeting(int conferenceId) {

        Observable<ScheduleMeeting> observable = zhihuiOAApi.getMeeting(conferenceId);
        addSubscribe(observable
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
                    public void onNext(ScheduleMeeting ret) {
                        // ret.data is read only in this branch, so replies with any other code
                        // never touch it.
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.getMeeting(ret.data.conference);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
