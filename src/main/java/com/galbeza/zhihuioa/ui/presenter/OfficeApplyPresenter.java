/*
 * Runs the office-application screen's network requests and turns each server reply into a call on
 * the attached view. Each public method builds one call on the injected ZhihuiOAApi, does the
 * network work on the io scheduler, and handles the results on the Android main thread. The
 * Subscription goes to the inherited addSubscribe. Every handler reads the reply's code in the
 * same order: a success code delivers a payload, TOKEN_EXCEED calls tokenExceed, then a non-empty
 * msg is shown, and otherwise a generic error is shown. Most handlers then call complete() from
 * onCompleted.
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
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskStandard;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyContract;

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
 * Presenter for the view type bound through OfficeApplyContract. mView and addSubscribe come from
 * RxPresenter, so the view must be attached there before replies arrive for the view callbacks to
 * reach a screen.
 */
public class OfficeApplyPresenter extends RxPresenter<OfficeApplyContract.View> implements OfficeApplyContract.Presenter<OfficeApplyContract.View> {

    /**
     * The one API client used by every request here. It is set only in the constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * The constructor is marked for injection, so the object graph supplies the API client, as
     * OfficeApplyPresenter_Factory.get does.
     */
    @Inject
    public OfficeApplyPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Unlike the other form lookups, this overload calls getApplyProcess1 and parses a Schedule.
     * Its forms go to the view's getApplyProcess1 rather than getApplyProcess.
     */
    @Override
    public void getApplyProcessCreate(String processKey) {
        // subscribeOn(io) keeps the HTTP call off the main thread. observeOn(mainThread) puts
        // every Observer callback on the UI thread, so the view can touch widgets directly.
        // Without it, the view calls would run on an io worker.
        addSubscribe(zhihuiOAApi.getApplyProcess1(processKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava 1, onCompleted follows a successful onNext, so complete() runs
                        // after the payload or error message has been delivered. It is not called
                        // after onError, because the two end a stream exclusively.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures lose their Throwable. The user sees only the
                        // generic showError().
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // The branches are tried in order. For example, a reply with a code that
                        // is neither SUCCESS nor TOKEN_EXCEED and msg "denied" reaches
                        // showError("denied"). A null reply, or one with an empty msg, falls
                        // through to showError().
                        if (schedule!=null&&mView!=null&&schedule.code==Constant.SUCCESS){
                            // On SUCCESS this reads schedule.data.forms, so a success reply is
                            // expected to carry a non-null data object.
                            mView.getApplyProcess1(schedule.data.forms);
                        }else if (schedule!=null&&mView!=null&&schedule.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (schedule!=null&&!TextUtils.isEmpty(schedule.msg)){
                            mView.showError(schedule.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * The name says "Create", but this overload sends userId with the key to the two-argument
     * getApplyProcess endpoint. It hands the resulting OfficeApply forms to the view's
     * getApplyProcess.
     */
    @Override
    public void getApplyProcessCreate(String userId,String processKey) {
        addSubscribe(zhihuiOAApi.getApplyProcess(userId,processKey)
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
                        if (officeApply!=null&&mView!=null&&officeApply.code==Constant.SUCCESS){
                            mView.getApplyProcess(officeApply.data.forms);
                        }else if (officeApply!=null&&mView!=null&&officeApply.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (officeApply!=null&&!TextUtils.isEmpty(officeApply.msg)){
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Looks up the forms for a process by key alone. It shares its reply handling with the other
     * OfficeApply form lookups.
     */
    @Override
    public void getApplyProcess(String processKey) {
        addSubscribe(zhihuiOAApi.getApplyProcess(processKey)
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
                        if (officeApply!=null&&mView!=null&&officeApply.code==Constant.SUCCESS){
                            mView.getApplyProcess(officeApply.data.forms);
                        }else if (officeApply!=null&&mView!=null&&officeApply.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (officeApply!=null&&!TextUtils.isEmpty(officeApply.msg)){
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same reply handling as the single-key lookup, with formKey also passed to the API to choose
     * a form.
     */
    @Override
    public void getApplyProcess(String processKey, String formKey) {
        addSubscribe(zhihuiOAApi.getApplyProcess(processKey,formKey)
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
                        if (officeApply!=null&&mView!=null&&officeApply.code==Constant.SUCCESS){
                            mView.getApplyProcess(officeApply.data.forms);
                        }else if (officeApply!=null&&mView!=null&&officeApply.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (officeApply!=null&&!TextUtils.isEmpty(officeApply.msg)){
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Starts a process for a user with a chosen assignee and form field values. Both SUCCESS_F and
     * SUCCESS count as success, and each delivers data.assigneeParam to the one-argument
     * startProcess on the view.
     */
    @Override
    public void startProcess(String userId, String processKey, String assignee, HashMap<String, String> params) {
        addSubscribe(zhihuiOAApi.startProcess(userId,processKey,assignee,params)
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
                    public void onNext(OfficeApply startProcess) {
                        // SUCCESS_F is checked before SUCCESS. Because both branches do the same
                        // thing here, the order only matters if they are later split.
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same request as the overload without isClick. The flag only changes which view callback
     * receives a success. When it is true, the view also gets data.msg and the flag itself, so the
     * screen can tell a user-triggered submit from a background one.
     */
    @Override
    public void startProcess(String userId, String processKey, String assignee, HashMap<String, String> params, boolean isClick) {
        addSubscribe(zhihuiOAApi.startProcess(userId,processKey,assignee,params)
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
                    public void onNext(OfficeApply startProcess) {
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            // isClick is read inside the anonymous Observer, which is allowed
                            // because the parameter is never reassigned. Its value is taken from
                            // the original call, not from any later state.
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Starts a process using only the key and field values; the user and assignee are not sent.
     * Either success code delivers data.assigneeParam.
     */
    @Override
    public void startProcess(String processKey, HashMap<String, String> params) {
        addSubscribe(zhihuiOAApi.startProcess(processKey,params)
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
                    public void onNext(OfficeApply startProcess) {
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Key-plus-params request with the isClick switch. A true flag sends assigneeParam, data.msg
     * and the flag to the three-argument view method, and a false flag uses the one-argument form.
     */
    @Override
    public void startProcess(String processKey, HashMap<String, String> params, boolean isClick) {
        addSubscribe(zhihuiOAApi.startProcess(processKey,params)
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
                    public void onNext(OfficeApply startProcess) {
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Advances an existing task, identified by taskId, for the given user with form values. The
     * reply handling matches the key-based startProcess.
     */
    @Override
    public void startProcess(int taskId, String userId, HashMap<String, String> params) {
        addSubscribe(zhihuiOAApi.startProcess(taskId,userId,params)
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
                    public void onNext(OfficeApply startProcess) {
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            mView.startProcess(startProcess.data.assigneeParam);
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * The taskId-based submit with the isClick switch. The same two view callbacks are chosen as
     * in the other isClick overloads.
     */
    @Override
    public void startProcess(int taskId, String userId, HashMap<String, String> params, boolean isClick) {
        addSubscribe(zhihuiOAApi.startProcess(taskId,userId,params)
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
                    public void onNext(OfficeApply startProcess) {
                        if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS_F){
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.SUCCESS){
                            if (isClick) {
                                mView.startProcess(startProcess.data.assigneeParam, startProcess.data.msg, isClick);
                            }else {
                                mView.startProcess(startProcess.data.assigneeParam);
                            }
                        }else if (startProcess!=null&&mView!=null&&startProcess.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (startProcess!=null&&!TextUtils.isEmpty(startProcess.msg)){
                            mView.showError(startProcess.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * This variant also sends a JSONArray and parses only a Base reply, with no data payload. On
     * either success code the view's startProcess(String) receives base.msg instead of assignee
     * parameters.
     */
    @Override
    public void startProcess(int taskId, String userId, HashMap<String, String> params, JSONArray jsonArray) {
        addSubscribe(zhihuiOAApi.startProcess(taskId,userId,params,jsonArray)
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
                        // SUCCESS is tested before SUCCESS_F here, the reverse of the OfficeApply
                        // handlers. Both lead to the same call.
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            mView.startProcess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.SUCCESS_F){
                            mView.startProcess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (base!=null&&!TextUtils.isEmpty(base.msg)){
                            mView.showError(base.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Uploads one file as a multipart part. On SUCCESS it reports data.docLibrary to the view's
     * uploadFileSuccess.
     */
    @Override
    public void uploadFile(File file) {
        // part stays null when file is null or does not exist on disk. The request is still made,
        // with that null part passed to uploadFile.
        MultipartBody.Part part = null;
        if (file != null && file.exists()) {
            // The body is labeled multipart/form-data. The part uses the form field name "file"
            // and the file's own name as the filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }

        addSubscribe(zhihuiOAApi.uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyFile>() {
                    // onCompleted does nothing for uploads, so the view's complete() is not
                    // called. The view learns the outcome only through uploadFileSuccess,
                    // tokenExceed or showError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ApplyFile applyFile) {
                        if (applyFile!=null&&mView!=null&&applyFile.code==Constant.SUCCESS){
                            mView.uploadFileSuccess(applyFile.data.docLibrary);
                        }else if (applyFile!=null&&mView!=null&&applyFile.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (applyFile!=null&&!TextUtils.isEmpty(applyFile.msg)){
                            mView.showError(applyFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Fetches the current user's standard. Unlike the other requests, every view call in this
     * method is guarded by mView != null, so a reply arriving while no view is attached is
     * dropped.
     */
    @Override
    public void getMyStandard() {
        addSubscribe(zhihuiOAApi.getMyStandard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskStandard>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null){
                            mView.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.showError();
                        }                    }

                    @Override
                    public void onNext(TaskStandard taskStandard) {
                        if (taskStandard!=null&&mView!=null&&taskStandard.code==Constant.SUCCESS){
                            // The whole TaskStandard.data object is passed to the view rather than
                            // one field of it.
                            mView.getMyStandard(taskStandard.data);
                        }else if (taskStandard!=null&&mView!=null&&taskStandard.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (taskStandard!=null&&!TextUtils.isEmpty(taskStandard.msg)){
                            if (mView != null){
                                mView.showError(taskStandard.msg);
                            }
                        }else {
                            if (mView != null){
                                mView.showError();
                            }
                        }
                    }
                }));
    }
}
