/*
 * Feeds the office home screen with counts and lists: unread totals, the pending approval count,
 * the list of office apps, company and personal attendance figures, and a live chat stream. Each
 * REST method sends one ZhihuiOAApi request on the IO scheduler, delivers on the Android main
 * thread and sorts the response by success code, token expiry, server message and finally a
 * generic error. contactChat instead subscribes to a WebSocket and forwards each incoming
 * MessageItem. All subscriptions go through addSubscribe; the only state kept is the injected API.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber2;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.AllOfficeApp;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.ui.contract.OfficeNotReadCountContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：办公首页的未读数量、待办审批数量、办公应用、考勤统计，以及聊天推送
 */
public class OfficeNotReadCountPresenter extends RxPresenter<OfficeNotReadCountContract.View> implements OfficeNotReadCountContract.Presenter<OfficeNotReadCountContract.View> {

    /**
     * Shared by the six REST calls; the WebSocket subscription does not use it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OfficeNotReadCountPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 全部未读数量，成功时把 data 交给 view。
     */
    @Override
    public void getNotReadMsgCount() {
        // IO scheduler for the request, main thread for the callbacks, so view updates never run
        // on the network thread.
        addSubscribe(zhihuiOAApi.getNotReadMsgCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotReadMsgCount>() {
                    @Override
                    public void onCompleted() {
                        // Fires after onNext on a normal end only; an error goes to onError and
                        // skips complete().
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whatever its Throwable, is reported as the same generic
                        // error.
                        mView.showError();
                    }

                    @Override
                    public void onNext(NotReadMsgCount notReadMsgCount) {
                        // Example: code Constant.SUCCESS passes the whole data object;
                        // Constant.TOKEN_EXCEED calls tokenExceed; another code with a non-empty
                        // msg shows that msg; a null body or empty msg gives the generic error.
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            mView.getNotReadMsgCountSuccess(notReadMsgCount.data);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 按类型取未读数量，回调与无参版本相同。
     */
    @Override
    public void getNotReadMsgCount(int hostId) {
        // hostId goes straight to the API; the success path reuses getNotReadMsgCountSuccess, so
        // the view cannot tell which overload produced a result.
        addSubscribe(zhihuiOAApi.getNotReadMsgCount(hostId)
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
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            // Success branch matches the no-argument version, passing the whole
                            // data object.
                            mView.getNotReadMsgCountSuccess(notReadMsgCount.data);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 待办审批数量，只把 data.total 交给 view。
     */
    @Override
    public void getNotReadOAProCount() {
        // Uses the same NotReadMsgCount response type as the unread calls but reads a different
        // part of it.
        addSubscribe(zhihuiOAApi.getNotReadOAProCount()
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
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            // Only data.total is passed, so a success response needs a non-null
                            // data; the rest of data is ignored.
                            mView.getNotReadOAProCountSuccess(notReadMsgCount.data.total);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 全部办公应用（审批类型），成功时把 data 交给 view。
     */
    @Override
    public void getApprovalAllTypeList() {
        // Takes no arguments; the whole data part of the AllOfficeApp response goes to
        // getApprovalAllTypeList on the view.
        addSubscribe(zhihuiOAApi.getApprovalAllTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllOfficeApp>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(AllOfficeApp allOfficeApp) {
                        // A TOKEN_EXCEED response is handled before any msg it carries, so its
                        // text is never shown.
                        if (allOfficeApp != null && mView != null && allOfficeApp.code == Constant.SUCCESS) {
                            mView.getApprovalAllTypeList(allOfficeApp.data);
                        } else if (allOfficeApp != null && mView != null && allOfficeApp.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (allOfficeApp != null && !TextUtils.isEmpty(allOfficeApp.msg)) {
                            mView.showError(allOfficeApp.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 全公司考勤人数统计（attendanceClock/getCompanyAttendanceUserCount）。三个整数按原顺序提交为
     * year、month、day，与 StatisticsEveryDayPresenter 相同；只把 data.attendanceUserCount 交给 view。
     */
    @Override
    public void getCompanyAttendanceStatistic(int year, int month, int departmentId) {
        // The third argument is passed through unchanged; this presenter applies no range check to
        // any of the three integers, so 0 or negative values reach the API as they are.
        addSubscribe(zhihuiOAApi.getStatisticEveryDayList(year, month, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckOn>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CheckOn checkOn) {
                        if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                            // From the CheckOn data only attendanceUserCount is used; the view
                            // never sees the rest.
                            mView.getCompanyAttendanceStatisticSuccess(checkOn.data.attendanceUserCount);
                        } else if (checkOn != null && mView != null && checkOn.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (checkOn != null && !TextUtils.isEmpty(checkOn.msg)) {
                            mView.showError(checkOn.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 个人某天的考勤统计（attendanceClock/getUserDayAttendanceStatistic）。整数提交为 userId，
     * 字符串提交为 attendanceDate；只把 data.attendanceStatistic 交给 view。
     */
    @Override
    public void getUserAttendanceStatistic(int year, String userIds) {
        // Both arguments are forwarded as received; no parsing of the string happens here.
        addSubscribe(zhihuiOAApi.getUserAttendanceStatistic(year, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckOn>() {
                    // Attendance requests end with complete() like the others, which the view
                    // receives after the statistic callback.
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CheckOn checkOn) {
                        if (checkOn != null && mView != null && checkOn.code == Constant.SUCCESS) {
                            // Only data.attendanceStatistic is passed on, under the same four-way
                            // branch order as the other handlers.
                            mView.getUserAttendanceStatisticSuccess(checkOn.data.attendanceStatistic);
                        } else if (checkOn != null && mView != null && checkOn.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (checkOn != null && !TextUtils.isEmpty(checkOn.msg)) {
                            mView.showError(checkOn.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 订阅聊天 WebSocket（参数是连接地址），每条非空消息交给 contactChatSuccess。
     * contactSuccess 在订阅加入后立即调用，并不表示已连上。
     */
    @Override
    public void contactChat(String tel) {
        // The address string goes straight to RxWebSocket.get; the resulting stream is registered
        // with addSubscribe like the REST requests and switched to the main thread before
        // onMessage runs.
        addSubscribe(RxWebSocket.get(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebSocketSubscriber2<MessageItem>() {
                    @Override
                    protected void onMessage(MessageItem message) {
                        // A message arriving while the view is present is forwarded; a null
                        // message with a view present shows the generic error; with no view
                        // nothing happens.
                        if (message != null && mView != null) {
                            mView.contactChatSuccess(message);
                        } else if (mView != null) {
                            mView.showError();
                        }
                    }
                })
        );
        mView.contactSuccess();
    }
}
