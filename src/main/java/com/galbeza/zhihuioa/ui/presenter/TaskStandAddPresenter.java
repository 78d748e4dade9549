/*
 * Uploads local attachment files and reports the result to the view. uploadAppendixFiles turns
 * file paths into multipart form parts and sends them through the injected API on the IO
 * scheduler. On the main thread it routes the reply to one of four callbacks: success with the
 * server's file list, expired token, or one of two failure callbacks. The subscription is then
 * registered through addSubscribe.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.ui.contract.TaskStandAddContract;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建任务填写检查标准管理presenter
 */
public class TaskStandAddPresenter extends RxPresenter<TaskStandAddContract.View>
        implements TaskStandAddContract.Presenter<TaskStandAddContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskStandAddPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Uploads the given local files as one multipart form. Each file goes under the part name
     * "files" with its own file name. A null or empty list, or one with only missing paths, is
     * reported as an upload failure without a request.
     */
    @Override
    public void uploadAppendixFiles(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasParts = false;

        // A path whose file does not exist is skipped without notice. With paths [a, b] where only
        // b exists, the form holds one part named "files" carrying b's file name.
        if (filePaths != null && filePaths.size() > 0) {
            for (int i = 0; i < filePaths.size(); i++) {
                //创建文件
                File file = new File(filePaths.get(i));
                if (file.exists()) {
                    // Every file part gets the same media type; OkHttp reads the file when it
                    // writes the request body, not at this point.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestBody);
                    hasParts = true;
                }
            }
        }

        // OkHttp's MultipartBody.Builder.build() throws IllegalStateException when no part was
        // added, so the empty case must return before build() is reached.
        if (!hasParts) {
            mView.uploadAppendixFilesSuccessFail();
            return;
        }
        // The API method takes a list of parts, so the built body serves only to collect them.
        List<MultipartBody.Part> parts = builder.build().parts();

        Subscription subscription = zhihuiOAApi.uploadAppendixFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkDiskFile>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile networkdiskFile) {
                        // On success the view receives data.taskFileList. A TOKEN_EXCEED reply
                        // calls tokenExceed even if msg is set, because codes are checked before
                        // the message.
                        if (networkdiskFile != null && mView != null && networkdiskFile.code == Constant.SUCCESS) {
                            mView.uploadAppendixFilesSuccess(networkdiskFile.data.taskFileList);
                        } else if (networkdiskFile != null && mView != null && networkdiskFile.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (networkdiskFile != null && !TextUtils.isEmpty(networkdiskFile.msg)) {
                            mView.uploadAppendixFilesSuccessFail(networkdiskFile.msg);
                        } else {
                            mView.uploadAppendixFilesSuccessFail();
                        }
                    }
                });

        addSubscribe(subscription);
    }
}
