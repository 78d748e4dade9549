/*
 * Wraps the task-attachment, task-creation and task-detail calls of ZhihuiOAApi for one view. Each
 * method starts a single Rx request on the IO scheduler, delivers the result on the Android main
 * thread, and registers the subscription with the base presenter through addSubscribe. Every
 * callback reports to mView, the view held by the base presenter, so a view should be attached
 * before any request starts. Results are mapped the same way throughout: code SUCCESS goes to a
 * method-specific callback, TOKEN_EXCEED goes to tokenExceed, a non-empty msg is shown as error
 * text, and anything else produces the generic error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskBean;
import com.galbeza.zhihuioa.ui.contract.TaskAppendixDownloadContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAppendixDownloadPresenter extends RxPresenter<TaskAppendixDownloadContract.View> implements TaskAppendixDownloadContract.Presenter<TaskAppendixDownloadContract.View> {

    /**
     * API client set once by the constructor and used by every request method in this class.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskAppendixDownloadPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Downloads path and passes the raw body together with the destination file to the view, so
     * the presenter never writes to disk itself. Completion is reported separately with isScan,
     * the path, the file's absolute path and the name. For one body the view therefore gets
     * showAppendixDownloadSuccess first and complete after it. A null body is skipped with no
     * callback, but complete still follows. On error the view only gets the generic error and
     * complete is not called.
     */
    @Override
    public void getAppendixDownload(final String path, final File file, final String fileName, final boolean isScan) {
        Subscription subscription = zhihuiOAApi.download(path)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.complete(isScan, path, file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (body != null) {
                            mView.showAppendixDownloadSuccess(body, file);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Sends the ids to the API's deleteMails endpoint. onCompleted does nothing, so the view hears
     * only from onNext or onError.
     */
    @Override
    public void deleteAppendix(ArrayList<Integer> ids) {
        Subscription subscription = zhihuiOAApi.deleteMails(ids)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();  // 请求出错(bug,网络,服务器返回数据解析失败等)
                    }

                    @Override
                    public void onNext(Base base) {
                        // 解析返回结果
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // The branch order matters: SUCCESS is checked first, then
                            // TOKEN_EXCEED, then any server message. Only when all three fail is
                            // the generic error shown, so a failed call that carries a message
                            // shows that text instead.
                            mView.deleteMailsSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (null != base && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();  // 请求失败
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Builds a multipart form with one "files" part for each path that exists on disk, named after
     * the file, and posts those parts. Paths that do not exist are skipped silently. If none of
     * them exists, the view gets the failure callback and nothing is sent. A null or empty list
     * instead sends a single part with an empty name and value, so the request is still made.
     * Example: [a.jpg (exists), b.jpg (missing)] yields one part, for a.jpg.
     */
    @Override
    public void uploadAppendixFiles(List<String> filePaths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Set once any file is added; it decides between sending the request and failing early.
        boolean hasFile = false;
        if (filePaths != null && filePaths.size() > 0) {
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                if (file.exists()) {
                    // Every file body is given the type multipart/form-data, whatever the file's
                    // own content type is.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestBody);
                    hasFile = true;
                }
            }
            if (!hasFile) {
                mView.uploadAppendixFilesSuccessFail();
                return;
            }
            // Only the parts of the built body are kept, because the API call takes a list of
            // parts rather than the whole MultipartBody.
            parts = builder.build().parts();
        } else {
            parts.add(MultipartBody.Part.createFormData("", ""));
        }
        Subscription subscription = zhihuiOAApi.uploadAppendixFiles(parts)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error uses the failure callback without a
                        // message, the same as an unreadable result.
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        // 解析返回结果
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS) {
                            // Success here goes to the Net callback with the returned task file
                            // list; the id-based overload uses uploadAppendixFilesSuccess instead.
                            mView.uploadAppendixFilesNetSuccess(netWorkDiskFile.data.taskFileList);

                        } else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();

                        } else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)) {
                            mView.uploadAppendixFilesSuccessFail(netWorkDiskFile.msg);

                        } else {
                            mView.uploadAppendixFilesSuccessFail();  // 请求失败

                        }
                    }

                });
        addSubscribe(subscription);
    }

    /**
     * Sends id and the fileIds string in one API call and maps the NetWorkDiskFile result like the
     * list overload, except that success goes to uploadAppendixFilesSuccess.
     */
    @Override
    public void uploadAppendixFiles(int id, String fileIds) {
        Subscription subscription = zhihuiOAApi.uploadAppendixFiles(id, fileIds)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        // 解析返回结果
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS) {
                            mView.uploadAppendixFilesSuccess(netWorkDiskFile.data.taskFileList);

                        } else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();

                        } else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)) {
                            mView.uploadAppendixFilesSuccessFail(netWorkDiskFile.msg);

                        } else {
                            mView.uploadAppendixFilesSuccessFail();  // 请求失败

                        }
                    }

                });
        addSubscribe(subscription);
    }

    /**
     * Passes every task field, the participant users, the attached file list, the task type and
     * the two fastjson values straight to createTask, with no checks here. On SUCCESS the server's
     * message is handed to showCreateTaskSuccess.
     */
    @Override
    public void getCreateTask(int planState, String planTitle, String address, int executor, int priority,
                              String startdate, String enddate, int timeState, int taskState, int allDay,
                              int typeId, String description, String participantIds, List<Schedule.ConferenceUsers> users,
                              ArrayList<NetWorkDiskFile.NetWorkDiskFileList> taskFileList, int taskTypeId, JSONArray ja, JSONObject jo) throws JSONException {
        Subscription subscription = zhihuiOAApi.createTask(planState, planTitle, address, executor,
                priority, startdate, enddate, timeState, taskState, allDay, typeId, description, participantIds, users, taskFileList, taskTypeId, ja, jo)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();  // 请求出错(bug,网络,服务器返回数据解析失败等)
                    }

                    @Override
                    public void onNext(Base base) {
                        // 解析返回结果
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.showCreateTaskSuccess(base.msg);

                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();

                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);

                        } else {
                            mView.showError();  // 请求失败

                        }
                    }

                });
        addSubscribe(subscription);
    }

    /**
     * Fetches one task by id and, on SUCCESS, hands its data object to the view's getTask. Errors
     * and token expiry follow the shared mapping.
     */
    @Override
    public void getTask(int id) {
        Subscription subscription = zhihuiOAApi.getTaskDetail(id)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<TaskBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskBean task) {
                        // 解析返回结果
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            mView.getTask(task.data);

                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();

                        } else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);

                        } else {
                            mView.showError();  // 请求失败

                        }
                    }

                });
        addSubscribe(subscription);
    }
}
