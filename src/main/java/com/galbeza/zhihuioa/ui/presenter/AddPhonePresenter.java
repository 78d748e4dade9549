package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.ContactInfoData;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.ui.contract.AddPhoneContract;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddPhonePresenter extends RxPresenter<AddPhoneContract.View>
        implements AddPhoneContract.Presenter<AddPhoneContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public AddPhonePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void uploadPhone(List<String> list) {
        addSubscribe(zhihuiOAApi.uploadPhone(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactInfoData>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ContactInfoData data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.uploadPhoneSuccess(data.data.notFriends);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getPhones(List<String> list) {
        addSubscribe(zhihuiOAApi.getPhones(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactInfoData>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ContactInfoData data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.getPhonesSuccess(data.data.phoneFriends);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void addFriend(int requestId, int userId, int addSource, String addContent) {
        addSubscribe(zhihuiOAApi.addFriend(requestId, userId, addSource, addContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showAddFriendSuccess(data.msg);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getNotReadMsgCount() {
        addSubscribe(zhihuiOAApi.getNotReadMsgCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotReadMsgCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NotReadMsgCount data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.getNotReadMsgCountSuccess(data.data);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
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
                    public void onNext(UpdateVersion data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.updateVersion(data.data);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getApkDownload(String url, final File file, final String version) {
        addSubscribe(zhihuiOAApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.complete(url, file.getAbsolutePath(), version);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody data) {
                        if (data != null) {
                            mView.showAnnounceDownloadSuccess(data, file);
                        }
                    }
                })
        );
    }
}
