/*
 * Loads one page of task statistics items for a user, filtered by type, status and a time range,
 * and passes it to the attached TaskItemStatisticsContract.View. The request runs on the IO
 * scheduler, results arrive on the Android main thread, and the subscription is registered with
 * addSubscribe. The response code then selects list display, token expiry, a server message or a
 * generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.ui.contract.TaskItemStatisticsContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：任务统计中某一状态下的任务列表（普通任务或绩效任务）
 */
public class TaskItemStatisticsPresenter extends RxPresenter<TaskItemStatisticsContract.View> implements TaskItemStatisticsContract.Presenter<TaskItemStatisticsContract.View> {

    /**
     * Injected once through the constructor and only read by getTaskList.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskItemStatisticsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 契约里没有声明此方法，界面直接调用。getTaskStatisticsAndItems 按 userId、开始时间、结束时间、
     * 类型、状态、页码、每页条数的顺序提交（workTask/getWorkTaskCountByStatus）。
     * 第 1 页时 view 清空原有列表。
     */
    public void getTaskList(int userId, int type, int status, String startTime, String endTime, final int pageNumber, int pageCount) {
        // The method takes type and status before the two times, but they are forwarded after
        // them, so callers must follow this signature rather than the API's order.
        addSubscribe(zhihuiOAApi.getTaskStatisticsAndItems(userId, startTime, endTime, type, status, pageNumber, pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStatisticsAndItem>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on; only the generic error is shown.
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskStatisticsAndItem taskStatisticsAndItem) {
                        if (taskStatisticsAndItem != null && mView != null && taskStatisticsAndItem.code == Constant.SUCCESS) {
                            // pageNumber is final so the anonymous observer can read it. Page 1
                            // gives isClean true, while 2, 3 or any other value, including 0 or a
                            // negative number, gives false.
                            boolean isClean = pageNumber == 1;
                            mView.showTaskList(taskStatisticsAndItem.data, isClean);
                        } else if (taskStatisticsAndItem != null && mView != null && taskStatisticsAndItem.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskStatisticsAndItem != null && !TextUtils.isEmpty(taskStatisticsAndItem.msg)) {
                            mView.showError(taskStatisticsAndItem.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
