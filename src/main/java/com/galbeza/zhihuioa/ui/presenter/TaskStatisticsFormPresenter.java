/*
 * Loads task statistics lists for a view. Each public method sends one ZhihuiOAApi request on the
 * io scheduler and receives a TaskStatisticsForm on the Android main thread. It then routes the
 * form by its code: the success code passes data to the matching show method, and the
 * token-expired code calls tokenExceed. Any other form with a non-empty msg shows that message,
 * and everything else falls back to the generic showError. Each subscription is handed to
 * addSubscribe from RxPresenter. The view in mView, inherited from that base, has to be attached
 * while a request is in flight, because onCompleted and onError call it directly.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.TaskStatisticsForm;
import com.galbeza.zhihuioa.ui.contract.TaskStatisticsFormContract;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskStatisticsFormPresenter extends RxPresenter<TaskStatisticsFormContract.View>
        implements TaskStatisticsFormContract.Presenter<TaskStatisticsFormContract.View> {

    /**
     * API client received through the constructor and used by both request methods; it is not
     * reassigned after construction.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStatisticsFormPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getTaskStatusUserList(int id, String showstatus, int page) throws JSONException {
        // The id, showstatus and page arguments go to the API unchanged. subscribeOn puts the
        // network call on the io scheduler, while observeOn brings every callback back to the main
        // thread where the view is touched.
        addSubscribe(zhihuiOAApi.getTaskStatusUserList(id, showstatus, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStatisticsForm>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava this follows onNext on a normal finish, so the view gets its
                        // data or message before complete. It does not run when onError fires.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here and always show the generic error,
                        // never a server message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskStatisticsForm taskStatisticsForm) {
                        // Branch order matters: success and token expiry are tested first, so a
                        // success response shows data even if msg is set. For example, an
                        // unmatched code with msg "x" reaches the third branch and shows "x"; with
                        // an empty msg it falls through to showError().
                        if (taskStatisticsForm != null && mView != null && taskStatisticsForm.code == Constant.SUCCESS) {
                            mView.showTaskStatusUserList(taskStatisticsForm.data);
                        } else if (taskStatisticsForm != null && mView != null && taskStatisticsForm.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskStatisticsForm != null && !TextUtils.isEmpty(taskStatisticsForm.msg)) {
                            mView.showError(taskStatisticsForm.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getTaskStatusCountList(int sort, String showstatus, int page) throws JSONException {
        // Same flow as getTaskStatusUserList, but the first argument is sort instead of id and the
        // data goes to showTaskStatusCountList.
        addSubscribe(zhihuiOAApi.getTaskStatusCountList(sort, showstatus, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStatisticsForm>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskStatisticsForm taskStatisticsForm) {
                        // Only the first two branches test mView for null. A null response skips
                        // every branch and ends in the generic showError().
                        if (taskStatisticsForm != null && mView != null && taskStatisticsForm.code == Constant.SUCCESS) {
                            mView.showTaskStatusCountList(taskStatisticsForm.data);
                        } else if (taskStatisticsForm != null && mView != null && taskStatisticsForm.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskStatisticsForm != null && !TextUtils.isEmpty(taskStatisticsForm.msg)) {
                            mView.showError(taskStatisticsForm.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
