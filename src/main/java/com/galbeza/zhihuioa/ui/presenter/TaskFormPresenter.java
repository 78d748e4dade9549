/*
 * Loads a paged list of task forms filtered by task type and status. The request runs on the IO
 * scheduler and the result reaches the attached view on the main thread. A successful page goes to
 * showTaskFormList, together with a flag that tells the view whether this is the first page. Other
 * outcomes map to a token-expiry call or to an error message.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.TaskFormContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskFormPresenter extends RxPresenter<TaskFormContract.View>
        implements TaskFormContract.Presenter<TaskFormContract.View> {

    /**
     * The API client injected through the constructor; it is used only by getTaskFormList.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskFormPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getTaskFormList(int taskType, int status, int pageNumber, int pageSize) throws JSONException {
        Observable<Schedule> observable = zhihuiOAApi
                .getTaskListNewG(taskType,status,pageNumber,pageSize)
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
                    // The flag is true only for pageNumber 1, so a fresh first load can be told
                    // apart from later pages. For example, page 1 passes true and page 3 passes
                    // false.
                    boolean isClean = false;
                    if (pageNumber == 1) {
                        isClean = true;
                    }
                    mView.showTaskFormList(schedule.data.list,isClean);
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
        // The subscription is handed to RxPresenter through addSubscribe.
        addSubscribe(observable.subscribe(observer));
    }
}
