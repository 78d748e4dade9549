package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.galbeza.zhihuioa.ui.contract.AttendanceRulesContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads the rules of one attendance group by id. The request runs on the io
 * scheduler and reports on the main thread, and it uses the same code checks as the other
 * presenters.
 */
public class AttendanceRulesPresenter extends RxPresenter<AttendanceRulesContract.View> implements AttendanceRulesContract.Presenter<AttendanceRulesContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public AttendanceRulesPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getAttendanceRules(int id) {
        addSubscribe(zhihuiOAApi.getAttendanceRules(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttendanceRules>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(AttendanceRules attendanceRules) {
                        if (attendanceRules != null && mView != null && attendanceRules.code == Constant.SUCCESS) {
                            // Only attendanceGroupContent reaches the view, so data must be
                            // non-null on a 200 reply. A 403 goes to tokenExceed before any
                            // message is looked at.
                            mView.getAttendanceRulesSuccess(attendanceRules.data.attendanceGroupContent);
                        } else if (attendanceRules != null && mView != null && attendanceRules.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (attendanceRules != null && !TextUtils.isEmpty(attendanceRules.msg)) {
                            mView.showError(attendanceRules.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
