package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.AllOfficeApp;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.ui.contract.ApprovalContract;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the approval screens. Every request runs on the io scheduler and reports on the
 * Android main thread, so all view callbacks run on the UI thread. Replies are sorted by their
 * code field: 200 is success, 403 goes to tokenExceed, and anything else shows the server message
 * if there is one, or a generic error.
 */
public class ApprovalPresenter extends RxPresenter<ApprovalContract.View> implements ApprovalContract.Presenter<ApprovalContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ApprovalPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getApprovalAllTypeList() {
        addSubscribe(zhihuiOAApi.getApprovalAllTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllOfficeApp>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(AllOfficeApp allOfficeApp) {
                // Branch order matters: code 403 is checked before msg, so an expired token is
                // never shown as a plain error, even when msg is set.
                if (allOfficeApp != null && mView != null && allOfficeApp.code == Constant.SUCCESS) {
                    mView.getApprovalAllTypeList(allOfficeApp.data);
                } else if (allOfficeApp != null && mView != null && allOfficeApp.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (allOfficeApp != null && !TextUtils.isEmpty(allOfficeApp.msg)) {
                    mView.showError(allOfficeApp.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }

    /**
     * pageNum is final because the observer below reads it after the request returns.
     */
    @Override
    public void getSendApprovalList(String name, final int pageNum, int pageSize) {
        addSubscribe(zhihuiOAApi.getSendApprovalList(name, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Approval>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(Approval approval) {
                if (approval != null && mView != null && approval.code == Constant.SUCCESS) {
                    // Only page 1 counts as the first page; pageNum 0 or any later page passes
                    // false.
                    boolean first = pageNum == 1;
                    // On a 200 reply both data and its inner data must be non-null, since they are
                    // read without a check.
                    mView.ApprovalList(approval.data.data, first);
                } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                    mView.showError(approval.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }

    /**
     * Same reply handling as getSendApprovalList, against the other endpoint.
     */
    @Override
    public void getMyApprovalList(String name, final int pageNum, int pageSize) {
        addSubscribe(zhihuiOAApi.getMyApprovalList(name, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Approval>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(Approval approval) {
                if (approval != null && mView != null && approval.code == Constant.SUCCESS) {
                    boolean first = pageNum == 1;
                    mView.ApprovalList(approval.data.data, first);
                } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                    mView.tokenExceed();
                } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                    mView.showError(approval.msg);
                } else {
                    mView.showError();
                }
            }
        }));
    }

    /**
     * Overload that also sends keywords and the stored user id.
     */
    @Override
    public void getMyApprovalList(String name, String keywords, final int pageNum, int pageSize) {
        // The user id is read from SharedPreferencesUtil under key "id" on every call, not when
        // the presenter is built.
        addSubscribe(zhihuiOAApi.getMyApprovalList(name, keywords, SharedPreferencesUtil.getInstance().getInt("id"), pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Approval>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Approval approval) {
                        if (approval != null && mView != null && approval.code == Constant.SUCCESS) {
                            boolean first = pageNum == 1;
                            mView.ApprovalList(approval.data.data, first);
                        } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                            mView.showError(approval.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void cancleApproval(int id, String reason) {
        // The api takes reason before id, the reverse of this method's own parameters; keep that
        // order when changing either signature.
        addSubscribe(zhihuiOAApi.cancleApproval(reason, id)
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
                if (base != null && mView != null && base.code == Constant.SUCCESS) {
                    // The server's msg is passed on as the success text, so it may be null or
                    // empty.
                    mView.cancleApprovalSuccess(base.msg);
                } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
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
    public void handleApproval(String params) {
        // params is sent as given; this presenter neither builds nor checks it.
        addSubscribe(zhihuiOAApi.handleApproval(params)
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
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.handleApprovalSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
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
    public void getNotReadOAProCount() {
        addSubscribe(zhihuiOAApi.getNotReadOAProCount()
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
                    public void onNext(NotReadMsgCount notReadMsgCount) {
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            // Only data.total reaches the view, so data must be non-null on a 200
                            // reply.
                            mView.getNotReadOAProCountSuccess(notReadMsgCount.data.total);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
