/*
 * Presents the task form filling screen: it fetches the forms for a set of calendar result IDs,
 * submits task updates, uploads an attachment and downloads a file. Each method builds an
 * observable from the injected ZhihuiOAApi, runs the request on the IO scheduler and delivers the
 * results on the Android main thread. It hands an anonymous Observer to addSubscribe inherited
 * from RxPresenter. Every Observer maps the server's response code to a call on mView, the view
 * held by the base presenter, so the view must be attached before a response arrives.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.TaskFormFillingContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskFormFillingPresenter extends RxPresenter<TaskFormFillingContract.View>
        implements TaskFormFillingContract.Presenter<TaskFormFillingContract.View> {

    /**
     * Sole source of network calls for this presenter; it is set once by Dagger through the
     * constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskFormFillingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getApplyProcessCreate(String calendarResultIds) {
        // The request runs on Schedulers.io() and callbacks move to the main thread, so every
        // mView call below happens on the UI thread.
        Observable<Schedule> observable = zhihuiOAApi
                .getApplyProcess1(calendarResultIds)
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
                // The branches are checked in order: SUCCESS passes the forms list, TOKEN_EXCEED
                // asks the view to handle the expired token, and any other response with a
                // non-empty msg shows that text. Only a null response or an empty msg falls to the
                // generic error. For example, code 500 with msg "busy" leads to showError("busy").
                if (schedule != null && mView != null && schedule.code == Constant.SUCCESS ) {
                    mView.getApplyProcess(schedule.data.forms);
                } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED ) {
                    mView.tokenExceed();
                } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                    mView.showError(schedule.msg);
                } else {
                    mView.showError();
                }
            }
        };
        // Registering the subscription with RxPresenter ties its lifetime to the presenter instead
        // of leaving it unowned.
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void updateTask(JSONObject object,int position,boolean check) throws JSONException{
        Observable<OfficeApply> observable = zhihuiOAApi
                .updateTaskC(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer<OfficeApply> observer = new Observer<OfficeApply>() {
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
                // SUCCESS_F and SUCCESS lead to identical handling; both codes count as success
                // for this call.
                if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                    // When check is true, the assignee parameter, the server's data message and
                    // the flag itself are passed on, with no null test on data.
                    if(check){
                        mView.updateTaskSuccess(officeApply.data.assigneeParam,officeApply.data.msg,check);
                    }else {
                        // When check is false, success is reported only if data and assigneeParam
                        // are both present; otherwise a fixed validation-failure message is shown.
                        if(officeApply.data!=null&&officeApply.data.assigneeParam!=null){
                            mView.updateTaskSuccess(officeApply.data.assigneeParam);
                        }else{
                            mView.showError("校验失败，请在详情界面提交其他数据");
                        }

                    }
                }else  if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS ) {
                    if(check){
                        mView.updateTaskSuccess(officeApply.data.assigneeParam,officeApply.data.msg,check);
                    }else {
                        if(officeApply.data!=null&&officeApply.data.assigneeParam!=null){
                            mView.updateTaskSuccess(officeApply.data.assigneeParam);
                        }else{
                            mView.showError("校验失败，请在详情界面提交其他数据");
                        }

                    }
                } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                    // A token expiry is reported only after both success codes have been ruled
                    // out.
                    mView.tokenExceed();
                } else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                    mView.showError(officeApply.msg);
                } else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void updateTask(JSONObject object) throws JSONException {
        Observable<Base> observable = zhihuiOAApi
                .updateTask(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer<Base> observer = new Observer<Base>() {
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
                if (base != null && mView != null && base.code == Constant.SUCCESS ) {
                    mView.updateTaskSuccess(base.msg);
                }else if (base != null && mView != null && base.code == Constant.SUCCESS_F ) {
                    mView.updateTaskSuccess(base.msg);
                } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED ) {
                    mView.tokenExceed();
                } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                    mView.showError(base.msg);
                } else {
                    mView.showError();
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void uploadFile(File file) {
        // The part stays null when the file is null or does not exist on disk.
        MultipartBody.Part filePart  = null;
        if(file!=null&&file.exists()){
            //构建body,此处注意media type "multipart/form-data
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            //构建MultipartBody.Part  此处注意是"file"  不是file.getName()
            filePart = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        }
        // The upload is issued even when filePart is null, so a missing file still produces a
        // request.
        Observable<ApplyFile> observable = zhihuiOAApi
                .uploadFile(filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer<ApplyFile> observer = new Observer<ApplyFile>() {
            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(ApplyFile file) {
                if (file != null && mView != null && file.code == Constant.SUCCESS ) {
                    // On success the view receives the document library entry from the response
                    // data.
                    mView.uploadFileSuccess(file.data.docLibrary);
                } else if (file != null && mView != null && file.code == Constant.TOKEN_EXCEED ) {
                    mView.tokenExceed();
                } else if (file != null && !TextUtils.isEmpty(file.msg)) {
                    mView.showError(file.msg);
                } else {
                    mView.showError();
                }
            }

            // Left empty, so a finished upload never calls mView.complete(), unlike the other
            // requests in this presenter.
            @Override
            public void onCompleted() {

            }
        };
        addSubscribe(observable.subscribe(observer));
    }

    @Override
    public void getFileDownload(String path,File file,String name) {
        Observable<ResponseBody> observable = zhihuiOAApi
                .download(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                // Under the Rx contract onCompleted follows any onNext, so the view sees complete
                // only after showFileDownloadSuccess has run.
                mView.complete(path,file.getAbsolutePath(),name);
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A null body is ignored silently, and complete is still called afterwards.
                if (responseBody!=null){
                    mView.showFileDownloadSuccess(responseBody,file);
                }
            }
        };
        addSubscribe(observable.subscribe(observer));
    }
}
