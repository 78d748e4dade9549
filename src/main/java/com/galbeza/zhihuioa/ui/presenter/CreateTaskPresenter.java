/*
 * Sends task creation, task editing and attachment upload requests through the injected API
 * client, and reports each outcome to the attached view. Each public method builds one API
 * observable, runs the request on the RxJava IO scheduler, delivers results on the Android main
 * thread, and registers the subscription through addSubscribe inherited from RxPresenter. Every
 * response handler follows the same routing: a response code equal to Constant.SUCCESS goes to the
 * method's success callback, Constant.TOKEN_EXCEED goes to tokenExceed, and anything else becomes
 * an error carrying the server message when it is non-empty. The list-based upload is the only
 * method that does local work before the request: it checks which paths exist and packs them into
 * multipart parts.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.CreateTaskContract;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateTaskPresenter extends RxPresenter<CreateTaskContract.View> implements CreateTaskContract.Presenter<CreateTaskContract.View> {
    /**
     * Sole dependency, set once in the constructor; every request in this presenter goes through
     * it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public CreateTaskPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }



    /**
     * 上传任务附件文件
     */
    @Override
    public void uploadAppendixFiles(List<String> files) {
        // Starts empty and is replaced by the built body's parts when at least one file exists;
        // otherwise it receives a single placeholder part.
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The builder is used only to collect the parts; the built body itself is never sent, only
        // its part list.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if(files!=null&&files.size()>0){
            // Records whether at least one path pointed to an existing file, so an input of only
            // missing paths can be rejected before any request.
            boolean added = false;
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));
                // Paths that do not exist are skipped without notice; for ["/a.jpg",
                // "/missing.png"] with only the first on disk, one part is added.
                if (file.exists()){
                    // Every file gets the same "multipart/form-data" media type whatever its
                    // extension.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // All files share the form field name "files"; only the file name
                    // distinguishes the parts, e.g. "a.jpg" for "/a.jpg".
                    builder.addFormDataPart("files",file.getName(), requestFile);
                    added = true;
                }
            }
            // A non-empty list in which no path exists ends here with the no-argument failure
            // callback, and no network request is made.
            if (!added) {
                mView.uploadAppendixFilesSuccessFail();
                return;
            }
            MultipartBody requestBody = builder.build();
            // The API method takes a list of parts rather than a body, so the parts are taken out
            // of the built multipart body.
            parts = requestBody.parts();
        }else {
            // A null or empty list still sends a request, carrying one form part whose name and
            // value are both empty strings.
            parts.add(MultipartBody.Part.createFormData("",""));
        }

        // Work happens on the IO scheduler and callbacks arrive on the main thread, so the view
        // methods below are called on the UI thread.
        addSubscribe(zhihuiOAApi.uploadAppendixFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures give the no-argument failure callback, with
                        // no message passed on.
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        // On success the server's data.taskFileList goes to
                        // uploadAppendixFilesNetSuccess; the taskId overload below reports through
                        // uploadAppendixFilesSuccess instead, so the view can tell the two uploads
                        // apart.
                        if (netWorkDiskFile!=null&&mView!=null&&netWorkDiskFile.code==Constant.SUCCESS){
                            mView.uploadAppendixFilesNetSuccess(netWorkDiskFile.data.taskFileList);
                        }else if (netWorkDiskFile!=null&&mView!=null&&netWorkDiskFile.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            // Any other code is shown with the server's msg when it is non-empty,
                            // otherwise with the no-argument failure callback.
                            if(netWorkDiskFile!=null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                                mView.uploadAppendixFilesSuccessFail(netWorkDiskFile.msg);
                            }else {
                                mView.uploadAppendixFilesSuccessFail();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));

    }

    /**
     * 上传任务附件文件
     */
    @Override
    public void uploadAppendixFiles(int taskId, String appendFiles) {

        // This overload does no local file checks: taskId and the appendFiles string go to the API
        // unchanged.
        addSubscribe(zhihuiOAApi.uploadAppendixFiles(taskId,appendFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        if (netWorkDiskFile!=null&&mView!=null&&netWorkDiskFile.code==Constant.SUCCESS){
                            // Success here calls uploadAppendixFilesSuccess, unlike the list
                            // overload, which calls uploadAppendixFilesNetSuccess.
                            mView.uploadAppendixFilesSuccess(netWorkDiskFile.data.taskFileList);
                        }else if (netWorkDiskFile!=null&&mView!=null&&netWorkDiskFile.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(netWorkDiskFile!=null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                                mView.uploadAppendixFilesSuccessFail(netWorkDiskFile.msg);
                            }else {
                                mView.uploadAppendixFilesSuccessFail();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 编辑任务
     */
    @Override
    public void getUpdateTask(int taskId, String title, String content, int subActionId, int isCheck, String startTime, String endTime, int remindType, int repeatType, int flag,
                              String deadLine, int nextTaskId, String executorId, String coPerator, List<Schedule.ConferenceUsers> conferenceUsers,List<Schedule.ConferenceUsers> warnUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> smfileList) throws JSONException {
        // Passes every field unchanged to updateTask; the JSONException declared by this method is
        // not caught here and reaches the caller.
        addSubscribe(zhihuiOAApi.updateTask(taskId,title,content,subActionId,isCheck,startTime,endTime,remindType,repeatType,flag,deadLine,nextTaskId,executorId,coPerator,conferenceUsers,warnUsers,smfileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the generic error with no message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            // A successful edit is reported through showCreateTaskSuccess, the
                            // same callback the create methods use, with the server's msg.
                            mView.showCreateTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null&&!TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }


    /**
     * 创建任务
     */
    @Override
    public void getCreateTask(int taskId, String title, String content, int subActionId, int isCheck, String startTime, String endTime, int remindType, int repeatType, int flag,
                              String deadLine, int nextTaskId, String executorId, String coPerator, List<Schedule.ConferenceUsers> conferenceUsers,List<Schedule.ConferenceUsers> warnUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> smfileList) throws JSONException {
        // Create variant in which participants and reminder recipients are given as user lists;
        // the arguments go to createTask in the same order they are received.
        addSubscribe(zhihuiOAApi.createTask(taskId,title,content,subActionId,isCheck,startTime,endTime,remindType,repeatType,flag,deadLine,nextTaskId,executorId,coPerator,conferenceUsers,warnUsers,smfileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            mView.showCreateTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null && !TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 创建任务（部门）
     */
    @Override
    public void getCreateTask(int taskId, String title, String content, int subActionId, int isCheck, String startTime, String endTime, int remindType, int repeatType, int flag,
                              String deadLine, int nextTaskId, String executorId, String coPerator, ArrayList<ArrayList<Organization.Departments>> leaderOrg,HashMap<Integer, String> orgNames, List<Schedule.ConferenceUsers> warnUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> smfileList,int orgId) throws JSONException {
        // Department variant: leaders are given as nested department lists, with orgNames and
        // orgId passed alongside; routing of the response matches the other create methods.
        addSubscribe(zhihuiOAApi.createTask(taskId,title,content,subActionId,isCheck,startTime,endTime,remindType,repeatType,flag,deadLine,nextTaskId,executorId,coPerator,leaderOrg,orgNames,warnUsers,smfileList,orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            mView.showCreateTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null && !TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 创建任务
     */
    @Override
    public void getCreateTask(int taskId, String title, String content, int subActionId, int isCheck, String startTime, String endTime, int remindType, int repeatType, int flag,
                              int organizationId, String deadLine, String executorId, String coPerator, HashMap<String, String> selectMap, JSONArray array,int pos,
                              HashMap<Integer, ArrayList<Organization.Departments>> selectIds,HashMap<Integer, String> orgNames, List<Schedule.ConferenceUsers> warnUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> smfileList,int orgId) throws JSONException {
        // Variant that also sends organizationId, selectMap, the JSON array with pos, and
        // selectIds; the presenter only forwards these, and any JSONException propagates to the
        // caller.
        addSubscribe(zhihuiOAApi.createTask(taskId,title,content,subActionId,isCheck,startTime,endTime,remindType,repeatType,flag,organizationId,deadLine,executorId,coPerator,selectMap,array,pos,selectIds,orgNames,warnUsers,smfileList,orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            // Same response routing as the other create methods: success shows the
                            // server msg through showCreateTaskSuccess.
                            mView.showCreateTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null&&!TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
