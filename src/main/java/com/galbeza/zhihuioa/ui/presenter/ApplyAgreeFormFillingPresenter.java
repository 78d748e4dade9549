/*
 * Submits the agree or reject decision on an approval task, and uploads attachments for it. Each
 * request is a ZhihuiOAApi call run on the io scheduler, with results delivered on the Android
 * main thread, and every subscription is registered through addSubscribe so RxPresenter holds it.
 * Replies are routed by code: a success code goes to a view method and Constant.TOKEN_EXCEED goes
 * to tokenExceed. Any other reply goes to showError, with the server message when one is present.
 * uploadFile hands the view a docLibrary value, while the two AgreeProcess overloads submit
 * without or with a JSONArray of attachments.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.ui.contract.ApplyAgreeFormFillingContract;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：同意/驳回审批时填写表单、意见和附件后提交（OAPro/fulfilTask），附件先上传到文档库（docLibrary/add）
 */
public class ApplyAgreeFormFillingPresenter extends RxPresenter<ApplyAgreeFormFillingContract.View> implements ApplyAgreeFormFillingContract.Presenter<ApplyAgreeFormFillingContract.View> {

    /**
     * The single API client, supplied through the injected constructor; all three requests go
     * through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ApplyAgreeFormFillingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 不带附件提交。200 时把 msg 交给 view；400 表示下一步需要选择审批人，data.assigneeParam
     * 交给 view：isdocLibraryFile 为 true（还有附件要随后提交）时连同服务端的提示（data.msg）和该标志一起交回，
     * 以便 view 选完审批人后带附件重新提交，否则只交回 assigneeParam。
     */
    @Override
    public void AgreeProcess(int id, String signStatus, HashMap<String, Object> propertie, final boolean isdocLibraryFile) {
        // The network call runs on Schedulers.io and the observer runs on the main thread, so the
        // callbacks can touch the view directly.
        addSubscribe(zhihuiOAApi.agreeProcess(id, signStatus, propertie)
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
                        // Branches are tried in order: success, then Constant.SUCCESS_F, then
                        // token expiry, then any message text. A reply with another code and an
                        // empty msg falls through to the plain showError().
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS) {
                            mView.AgreeProcess(officeApply.msg);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            // The flag is read when the reply arrives, from the value captured as
                            // final when the request was made.
                            if (isdocLibraryFile) {
                                mView.AgreeProcess(officeApply.data.assigneeParam, officeApply.data.msg, isdocLibraryFile);
                            } else {
                                mView.AgreeProcess(officeApply.data.assigneeParam);
                            }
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
     * 带文档库附件（fastjson JSONArray）提交，200 时把 msg 交给 view。
     */
    @Override
    public void AgreeProcess(int id, String signStatus, HashMap<String, Object> propertie, JSONArray docLibraryFile) {
        // This reply is a plain Base with no assignee data, so there is no Constant.SUCCESS_F
        // branch here. Such a code falls through to the message branch or the plain error branch.
        addSubscribe(zhihuiOAApi.agreeProcess(id, signStatus, propertie, docLibraryFile)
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
                        // Success hands the view only msg, through the same one-argument
                        // AgreeProcess view method the other overload uses.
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
     * 上传附件到文档库，表单字段名为 "file"。与 OfficeApplyPresenter 一样，上传结束时不调用 complete()。
     */
    @Override
    public void uploadFile(File file) {
        // part stays null when file is null or missing on disk, and that null is still passed to
        // uploadFile.
        MultipartBody.Part part = null;
        if (file != null && file.exists()) {
            // The whole file is the body, with a multipart/form-data media type. getName gives
            // only the last path segment as the filename: for example, /sdcard/a/report.pdf is
            // sent as report.pdf.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }

        addSubscribe(zhihuiOAApi.uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyFile>() {
                    // Empty, so for an upload the view hears back only through onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ApplyFile applyFile) {
                        if (applyFile != null && mView != null && applyFile.code == Constant.SUCCESS) {
                            // Only data.docLibrary is passed on; nothing else in the ApplyFile
                            // reply reaches the view.
                            mView.uploadFileSuccess(applyFile.data.docLibrary);
                        } else if (applyFile != null && mView != null && applyFile.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (applyFile != null && !TextUtils.isEmpty(applyFile.msg)) {
                            mView.showError(applyFile.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
