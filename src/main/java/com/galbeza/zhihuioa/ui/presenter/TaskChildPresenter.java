/*
 * Loads one page of child tasks for a view and tells the view whether the page starts a new list.
 * getTaskChildList starts a single Rx request on the IO scheduler, observes on the main thread,
 * and registers the subscription with the base presenter. Results use the usual code mapping, and
 * completion is passed on through the view's complete.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.TaskChildContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskChildPresenter extends RxPresenter<TaskChildContract.View> implements TaskChildContract.Presenter<TaskChildContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskChildPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Passes tid, timeId, taskFlag and the paging values to getTaskChildListNewP. pageNo is final
     * so the callback can read it later. Because onCompleted also calls the view, a successful or
     * token-expired result is followed by complete, while an error is not.
     */
    @Override
    public void getTaskChildList(int tid, int timeId, int taskFlag, final int pageNo, int pageSize)
            throws JSONException {
        Subscription subscription = zhihuiOAApi.getTaskChildListNewP(tid, timeId, taskFlag, pageNo, pageSize)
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
                        // 解析返回结果
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            // isClean is true only for the first page: pageNo 1 gives true, and
                            // pageNo 3 gives false.
                            boolean isClean = pageNo == 1 ? true : false;
                            mView.showTaskChildList(schedule.data.taskList, isClean);

                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();

                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);

                        } else {
                            mView.showError();  // 请求失败
                        }
                    }

                });
        addSubscribe(subscription);
    }
}
