package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.ui.contract.AddressBookContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressBookPresenter extends RxPresenter<AddressBookContract.View>
        implements AddressBookContract.Presenter<AddressBookContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public AddressBookPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getCommonContractList(int type, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getCommonList(type, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            boolean isFirst = (pageNumber == 1);
                            mView.showCommonContractList(data.data.userFriendList, isFirst);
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
    public void getCommonContractList(int type) {
        addSubscribe(zhihuiOAApi.getCommonList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showCommonContractList(data.data.userFriendList);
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
    public void getCommonContractList() {
        addSubscribe(zhihuiOAApi.getCommonList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonContractP>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CommonContractP data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showCommonContractList(data.data.userFriends);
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
}
