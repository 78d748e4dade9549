/*
 * Loads, deletes and downloads office announcements for the view attached through RxPresenter.
 * Each method starts an API request on the io scheduler, delivers its result on the Android main
 * thread, and hands the subscription to addSubscribe so the base class holds it. A SUCCESS code
 * goes to the matching view method and TOKEN_EXCEED goes to tokenExceed(). Any other code shows
 * the server message when it is not empty, or a generic error otherwise.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceContract;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficeAnnouncePresenter extends RxPresenter<OfficeAnnounceContract.View> implements OfficeAnnounceContract.Presenter<OfficeAnnounceContract.View> {

    /**
     * Set once by the constructor and used by all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OfficeAnnouncePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getOfficeAnnounceList(String pt, final int pn, int ps) {
        addSubscribe(zhihuiOAApi.getAnnouncementList(pt, pn, ps).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<OfficeAnnounce>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted after the last onNext, so complete() follows
                        // whatever list or error was shown for this page; it is not called when
                        // onError fires instead.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeAnnounce officeAnnounce) {
                        // A null response or a detached view ends here, and the error is shown
                        // only while a view is still attached.
                        if (officeAnnounce == null || mView == null) {
                            if (mView != null) {
                                mView.showError();
                            }
                        } else {
                            if (officeAnnounce.code == Constant.SUCCESS) {
                                boolean isFirst = pn == 1;
                                mView.showOfficeAnnounceList(officeAnnounce.data.list, isFirst);
                            } else if (officeAnnounce.code == Constant.TOKEN_EXCEED) {
                                mView.tokenExceed();
                            } else {
                                // An empty or null msg falls back to the generic error rather than
                                // showing a blank message.
                                if (!TextUtils.isEmpty(officeAnnounce.msg)) {
                                    mView.showError(officeAnnounce.msg);
                                } else {
                                    mView.showError();
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void deleteAnnounces(ArrayList<Integer> announceIds) {
        addSubscribe(zhihuiOAApi.deleteAnnouncement(announceIds).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base == null || mView == null) {
                            if (mView != null) {
                                mView.showError();
                            }
                        } else {
                            if (base.code == Constant.SUCCESS) {
                                mView.deleteAnnouncesSuccess(base.msg);
                            } else if (base.code == Constant.TOKEN_EXCEED) {
                                mView.tokenExceed();
                            } else {
                                if (!TextUtils.isEmpty(base.msg)) {
                                    mView.showError(base.msg);
                                } else {
                                    mView.showError();
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getAnnounceDownload(final String url, final File file, final String fileName) {
        addSubscribe(zhihuiOAApi.download(url).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.complete(url, file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody base) {
                        // A null body skips showAnnounceDownloadSuccess, but onCompleted still
                        // runs and reports completion.
                        if (base != null) {
                            mView.showAnnounceDownloadSuccess(base, file);
                        }
                    }
                }));
    }
}
