/*
 * Asks ZhihuiOAApi for one page of tasks in a start–end time range and passes the outcome to the
 * view. The request runs on an IO thread and its callbacks run on the main thread. The
 * subscription is handed to addSubscribe from RxPresenter. onNext picks exactly one view call from
 * the response code: the list, an expired-login signal, the server message, or a generic error.
 * onCompleted then calls complete().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.TaskScheduleContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：任务安排（按天/周/月查询时间段内的任务）
 */
public class TaskSchedulePresenter extends RxPresenter<TaskScheduleContract.View> implements TaskScheduleContract.Presenter<TaskScheduleContract.View> {

    /**
     * Set once by the constructor and used for every getTaskList request.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskSchedulePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 时间段内的任务列表。第 1 页时 view 清空原有列表，之后的页追加。
     */
    @Override
    public void getTaskList(int taskId, int scheduleStatus, String startTime, String endTime, final int pageNum, int pageSize) throws JSONException {
        // pageNum is final because the anonymous observer reads it later, when the response
        // arrives.
        addSubscribe(zhihuiOAApi.getTaskList(taskId, scheduleStatus, startTime, endTime, pageNum, pageSize)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();  // 请求出错(bug,网络,服务器返回数据解析失败等)
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // The list is shown only when the response, the view and a SUCCESS code
                        // are all present. On page 1 isClean is true and the view replaces its
                        // list; on page 2 or later isClean is false and the rows are appended.
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            boolean isClean = pageNum == 1;
                            mView.showTaskList(schedule.data.list, isClean);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        } else {
                            mView.showError();  // 请求失败
                        }
                    }
                })
        );
    }
}
