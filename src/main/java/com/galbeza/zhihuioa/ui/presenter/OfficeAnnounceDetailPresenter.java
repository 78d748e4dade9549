/*
 * Loads one office announcement, deletes announcements by id and downloads an attachment, all
 * through ZhihuiOAApi, reporting to the OfficeAnnounceDetailContract.View. Each request runs on
 * the RxJava IO scheduler, is observed on the Android main thread and is registered with
 * addSubscribe. Load and delete replies follow the shared order of success, expired token, server
 * message and generic error. The download hands the raw ResponseBody and the target File to the
 * view.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceDetailContract;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficeAnnounceDetailPresenter extends RxPresenter<OfficeAnnounceDetailContract.View> implements OfficeAnnounceDetailContract.Presenter<OfficeAnnounceDetailContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OfficeAnnounceDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getAnnounce(int announcementId) {
        addSubscribe(zhihuiOAApi.getAnnouncement(announcementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeAnnounce>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeAnnounce officeAnnounce) {
                        // Returning early when no view is attached means every later branch,
                        // including the last two, runs with a non-null mView.
                        if (mView == null) return;
                        // On success the announcement is read from data.announcement and passed to
                        // the view.
                        if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.SUCCESS) {
                            mView.getAnnounce(officeAnnounce.data.announcement);
                        } else if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.TOKEN_EXCEED) {//token失效
                            mView.tokenExceed();
                        } else if (officeAnnounce != null && !TextUtils.isEmpty(officeAnnounce.msg)) {
                            mView.showError(officeAnnounce.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void deleteAnnounces(ArrayList<Integer> list) {
        // The whole id list is sent in a single request and answered by one Base reply.
        addSubscribe(zhihuiOAApi.deleteAnnouncement(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // This onCompleted is empty, so a finished delete does not call complete() on
                    // the view. The outcome is reported only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (mView == null) return;
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.deleteAnnouncesSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {//token失效
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getAnnounceDownload(final String path, final File file, final String fileName) {
        // path, file and fileName are final so the observer can read them. The body is not written
        // to disk here; it is passed to the view together with the target file.
        addSubscribe(zhihuiOAApi.download(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted after onNext, so the view gets the body first,
                        // then the path, the absolute file path and fileName.
                        mView.complete(path, file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body is skipped without any error report.
                        if (responseBody != null) {
                            mView.showAnnounceDownloadSuccess(responseBody, file);
                        }
                    }
                }));
    }
}
