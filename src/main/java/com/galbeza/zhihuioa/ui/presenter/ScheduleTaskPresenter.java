/*
 * Loads the user's work tasks for a schedule view in a single request. getScheduleTaskList() calls
 * the same ZhihuiOAApi task endpoint as SchedulePresenter with fixed filter and paging values,
 * runs it on an IO thread, and hands the outcome to the view on the Android main thread.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.ui.contract.ScheduleTaskContract;

import java.util.Collections;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleTaskPresenter extends RxPresenter<ScheduleTaskContract.View>
        implements ScheduleTaskContract.Presenter<ScheduleTaskContract.View>{

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleTaskPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    /**
     * Takes no arguments, so the view cannot choose filters or pages; every call repeats the same
     * request.
     */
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
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            // The whole Task reply, not its data.workTaskList, is wrapped in a
                            // one-element list, and the first-page flag is always true since only
                            // one page is ever requested.
                            mView.showScheduleTaskList(Collections.singletonList(task), true);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            // The branches after success follow the same order as in
                            // SchedulePresenter.
                            mView.tokenExceed();
                        } else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
