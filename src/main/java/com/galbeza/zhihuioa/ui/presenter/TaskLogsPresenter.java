/*
 * Fetches the log entries of one task, narrowed by a time range, a stage id and a user id, and
 * passes the list to the attached TaskLogsContract.View. The single request runs on the IO
 * scheduler with results on the main thread, and its subscription goes through addSubscribe. The
 * response code chooses between showing logs, token expiry, a server message and a generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.ui.contract.TaskLogsContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：任务日志（按时间段、阶段、人员筛选）
 */
public class TaskLogsPresenter extends RxPresenter<TaskLogsContract.View> implements TaskLogsContract.Presenter<TaskLogsContract.View> {

    /**
     * Set by the injected constructor and only read by getTaskLogs.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskLogsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 调用方在后两个位置传的是阶段 id 和人员 id（0 表示不筛选），时间为空表示不限时间；
     * 选用哪个接口重载由 getTaskLogs 决定。成功时只把 data.taskLogs 交给 view。
     */
    @Override
    public void getTaskLogs(int taskId, String startTime, String endTime, int taskStageId, int userId) {
        // All five arguments go to the API unchanged and in the same order; empty or null time
        // strings are not filtered here.
        addSubscribe(zhihuiOAApi.getTaskLogs(taskId, startTime, endTime, taskStageId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskLogs>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskLogs taskLogs) {
                        // A TOKEN_EXCEED response calls tokenExceed even when msg is set; only
                        // codes other than SUCCESS and TOKEN_EXCEED can show the server's msg.
                        if (taskLogs != null && mView != null && taskLogs.code == Constant.SUCCESS) {
                            mView.getTaskLogs(taskLogs.data.taskLogs);
                        } else if (taskLogs != null && mView != null && taskLogs.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskLogs != null && !TextUtils.isEmpty(taskLogs.msg)) {
                            mView.showError(taskLogs.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
