/*
 * Fetches task lists for day, plan and sort views and a paged evaluation list, then routes the
 * results to the attached view. Each call runs its request on the IO scheduler, observes on the
 * main thread and registers the subscription through addSubscribe. The three task methods all call
 * the same getTaskDayList endpoint with the same arguments and differ only in which view method
 * receives data.list. Every response is checked in order: success code, then token expiry, then a
 * non-empty server message, then a generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.ui.contract.TaskFormsContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskFormsPresenter extends RxPresenter<TaskFormsContract.View>
        implements TaskFormsContract.Presenter<TaskFormsContract.View> {

    /**
     * The API client injected through the constructor and shared by all four requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskFormsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getTaskDayList(int byUser, int taskType, int calendarList) throws JSONException {
        Observable<Schedule> observable = zhihuiOAApi
                .getTaskDayList(byUser,taskType,calendarList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observer<Schedule> observer = new Observer<Schedule>() {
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
                // A SUCCESS response is assumed to carry data. The list is passed on unchanged.
                if (schedule !=null && mView != null && schedule.code == Constant.SUCCESS) {
                    mView.showTaskDayList(schedule.data.list,taskType);
                }
                else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                }
                else if (schedule !=null && !TextUtils.isEmpty(schedule.msg)) {
                    mView.showError(schedule.msg);
                }
                else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void getTaskPlanList(int byUser, int taskType, int calendarList) throws JSONException {
        Observable<Schedule> observable = zhihuiOAApi
                .getTaskDayList(byUser,taskType,calendarList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observer<Schedule> observer = new Observer<Schedule>() {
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
                if (schedule !=null && mView != null && schedule.code == Constant.SUCCESS) {
                    mView.showTaskPlanList(schedule.data.list);
                }
                else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                }
                else if (schedule !=null && !TextUtils.isEmpty(schedule.msg)) {
                    mView.showError(schedule.msg);
                }
                else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void getTaskSortList(int byUser, int taskType, int calendarList) throws JSONException {
        Observable<Schedule> observable = zhihuiOAApi
                .getTaskDayList(byUser,taskType,calendarList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observer<Schedule> observer = new Observer<Schedule>() {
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
                if (schedule !=null && mView != null && schedule.code == Constant.SUCCESS) {
                    mView.showTaskSortList(schedule.data.list);
                }
                else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                }
                else if (schedule !=null && !TextUtils.isEmpty(schedule.msg)) {
                    mView.showError(schedule.msg);
                }
                else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void getEvaluateList(int nStatus, int evaluateType, int pageIndex, String pageSize) throws JSONException {
        Observable<TaskEvaluateBean> observable = zhihuiOAApi
                .getEvaluateList(nStatus,evaluateType,pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observer<TaskEvaluateBean> observer = new Observer<TaskEvaluateBean>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(TaskEvaluateBean evaluateBean) {
                if (evaluateBean !=null && mView != null && evaluateBean.code == Constant.SUCCESS) {
                    // nStatus is echoed back so the view can match the list to the status filter
                    // that produced it.
                    mView.showEvaluateList(evaluateBean.data.list,nStatus);
                }
                else if (evaluateBean != null && mView != null && evaluateBean.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                }
                else if (evaluateBean !=null && !TextUtils.isEmpty(evaluateBean.msg)) {
                    mView.showError(evaluateBean.msg);
                }
                else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }
}
