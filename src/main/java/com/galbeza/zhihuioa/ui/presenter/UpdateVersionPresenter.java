/*
 * Checks for a new app version and downloads an APK for the update view. updateVersion fetches
 * UpdateVersion and routes it by code like the other presenters. getApkDownload fetches the file
 * at path as a ResponseBody and passes it, with the target File, to showAnnounceDownloadSuccess.
 * Both requests run on the io scheduler and call back on the Android main thread.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.ui.contract.UpdateVersionContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateVersionPresenter extends RxPresenter<UpdateVersionContract.View>
        implements UpdateVersionContract.Presenter<UpdateVersionContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public UpdateVersionPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void updateVersion() {
        addSubscribe(zhihuiOAApi.updateVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateVersion>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(UpdateVersion updateVersion) {
                        // A success code passes data to the view's updateVersion. A token-expired
                        // code calls tokenExceed, a non-empty msg is shown as it stands, and every
                        // other case shows the generic error.
                        if (updateVersion != null && mView != null && updateVersion.code == Constant.SUCCESS) {
                            mView.updateVersion(updateVersion.data);
                        } else if (updateVersion != null && mView != null && updateVersion.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (updateVersion != null && !TextUtils.isEmpty(updateVersion.msg)) {
                            mView.showError(updateVersion.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getApkDownload(final String path, final File file, final String fileName) {
        addSubscribe(zhihuiOAApi.download(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Reports the requested path, the absolute target path and the file name.
                        // It runs after onNext, so the view has the body before it is told the
                        // download ended.
                        mView.complete(path, file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Download failures give only the generic error.
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body is passed over; the view then learns that the request ended
                        // only through onCompleted or onError.
                        if (responseBody != null) {
                            mView.showAnnounceDownloadSuccess(responseBody, file);
                        }
                    }
                }));
    }
}
