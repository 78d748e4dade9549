/*
 * Loads the process detail of an approval request, withdraws or approves it, and downloads
 * attached files, reporting each result to the attached view. Every public method builds one call
 * on the injected API, runs it on the IO scheduler, delivers results on the Android main thread,
 * and passes the subscription to addSubscribe from RxPresenter. Replies are sorted by their code:
 * success hands data to a view callback, the token-expired code calls tokenExceed, a non-empty msg
 * is shown as error text, and anything else ends in the generic showError.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.OfficeApplyDetail;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyDetailContract;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 审批申请详情
 */
public class OfficeApplyDetailPresenter extends RxPresenter<OfficeApplyDetailContract.View>
        implements OfficeApplyDetailContract.Presenter<OfficeApplyDetailContract.View> {
    /**
     * API client set once by the constructor; every request below goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Dagger calls this constructor through OfficeApplyDetailPresenter_Factory, which supplies the
     * API.
     */
    @Inject
    public OfficeApplyDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Fetches the detail of a process at a given task; on success the data goes to the view's
     * getApplyProcessDetail.
     */
    @Override
    public void getApplyProcessDetail(String processId, String taskId) {
        addSubscribe(zhihuiOAApi.getApplyProcessDetail(processId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApplyDetail>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls this after onNext on normal termination but never after
                        // onError, so the view hears exactly one of complete or showError at the
                        // end.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApplyDetail officeApplyDetail) {
                        // Branch order matters: SUCCESS is tested before TOKEN_EXCEED, and only
                        // then is the server's msg shown; a null or empty msg falls through to the
                        // generic error.
                        if (officeApplyDetail != null && mView != null && officeApplyDetail.code == Constant.SUCCESS) {
                            mView.getApplyProcessDetail(officeApplyDetail.data);
                        } else if (officeApplyDetail != null && mView != null && officeApplyDetail.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (officeApplyDetail != null && !TextUtils.isEmpty(officeApplyDetail.msg)) {
                            mView.showError(officeApplyDetail.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same flow and branches as the two-argument overload, but the request carries only the
     * process id.
     */
    @Override
    public void getApplyProcessDetail(String processId) {
        addSubscribe(zhihuiOAApi.getApplyProcessDetail(processId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApplyDetail>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApplyDetail officeApplyDetail) {
                        if (officeApplyDetail != null && mView != null && officeApplyDetail.code == Constant.SUCCESS) {
                            mView.getApplyProcessDetail(officeApplyDetail.data);
                        } else if (officeApplyDetail != null && mView != null && officeApplyDetail.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (officeApplyDetail != null && !TextUtils.isEmpty(officeApplyDetail.msg)) {
                            mView.showError(officeApplyDetail.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Withdraws an approval; the API takes taskId first and businessID second, the reverse of this
     * method's parameter order.
     */
    @Override
    public void cancleApproval(int businessID, String taskId) {
        addSubscribe(zhihuiOAApi.cancleApproval(taskId, businessID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // On success the server's msg is passed on as the confirmation text
                            // rather than any data.
                            mView.cancleApprovalSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Approves a task with a map of form parameters; the view receives the assigneeParam found in
     * the reply's data.
     */
    @Override
    public void AgreeProcess(int type, String taskId, HashMap<String, Object> params) {
        addSubscribe(zhihuiOAApi.agreeProcess(type, taskId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApply>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApply officeApply) {
                        // Success here is tested against SUCCESS_F, not SUCCESS as in the other
                        // methods, because the reply type is OfficeApply rather than Base.
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            mView.AgreeProcess(officeApply.data.assigneeParam);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                            mView.showError(officeApply.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Overload that also sends a JSON array; its reply is a plain Base checked against SUCCESS,
     * and the view gets msg through its AgreeProcess callback.
     */
    @Override
    public void AgreeProcess(int type, String taskId, HashMap<String, Object> map, JSONArray paramsJson) {
        addSubscribe(zhihuiOAApi.agreeProcess(type, taskId, map, paramsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.AgreeProcess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Downloads the body at url; onNext hands it to the view with destDir, and completion reports
     * url, destDir's absolute path and fileName, the only place fileName is used.
     */
    @Override
    public void getFileDownload(String url, File destDir, String fileName) {
        addSubscribe(zhihuiOAApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.complete(url, destDir.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download ends here instead of in onCompleted, so complete(url,
                        // path, fileName) is not called for it.
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body is skipped without notice; onCompleted still reports the
                        // download as finished.
                        if (responseBody != null) {
                            mView.showFileDownloadSuccess(responseBody, destDir);
                        }
                    }
                }));
    }
}
