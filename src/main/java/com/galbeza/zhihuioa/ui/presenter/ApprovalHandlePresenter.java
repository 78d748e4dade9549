/*
 * Fetches the approval lists and the count of pending items for the view. Each method runs one
 * ZhihuiOAApi request on the io scheduler, observes on the main thread, and keeps the subscription
 * through addSubscribe. The three list methods share one reply routine: on success the nested
 * data.data list goes to the view, together with a flag that is true only for page 1. That flag
 * lets the view tell a first load from a further page. Token expiry and error replies are routed
 * the same way in every method, and complete() follows every reply that ends normally.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.ui.contract.ApprovalHandleContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：审批处理列表（待办、已办、我发起的、抄送我的）及待办数量
 */
public class ApprovalHandlePresenter extends RxPresenter<ApprovalHandleContract.View> implements ApprovalHandleContract.Presenter<ApprovalHandleContract.View> {

    /**
     * The only field; every request uses this injected client.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ApprovalHandlePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 我的审批列表。第 1 页时传给 view 的标志为 true（与 ApprovalPresenter 相同）。
     */
    @Override
    public void getMyApprovalList(String processDefinitionName, final int page, int pageSize) {
        // page is declared final because the observer reads it when the reply arrives, to compute
        // the first-page flag.
        addSubscribe(zhihuiOAApi.getMyApprovalList(processDefinitionName, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Approval>() {
                    @Override
                    public void onCompleted() {
                        // This is called after onNext whatever the reply code was, and not after
                        // onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Approval approval) {
                        if (approval != null && mView != null && approval.code == Constant.SUCCESS) {
                            // Page 1 gives true, while page 2 or any other value, including 0,
                            // gives false, so pages are counted from 1.
                            boolean first = page == 1;
                            // The rows come from the nested data.data field of the reply, not from
                            // data itself.
                            mView.ApprovalList(approval.data.data, first);
                        } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                            mView.showError(approval.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 带发起人和状态筛选的重载，参数按原顺序交给 getMyApprovalList 的五参数版本。
     */
    @Override
    public void getMyApprovalList(String processDefinitionName, String sponsor, int status, final int page, int pageSize) {
        // The flow is the same as the three-argument version. sponsor and status only change the
        // request, and status is passed unchanged as an int.
        addSubscribe(zhihuiOAApi.getMyApprovalList(processDefinitionName, sponsor, status, page, pageSize)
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
                            // The same page-1 rule applies: page 1 gives true and page 3 gives
                            // false.
                            boolean first = page == 1;
                            mView.ApprovalList(approval.data.data, first);
                        } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                            mView.showError(approval.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 我发起的审批，回复处理同 getMyApprovalList。
     */
    @Override
    public void getSendApprovalList(String processDefinitionName, final int page, int pageSize) {
        // This uses a different endpoint with the identical Approval reply handling, so both kinds
        // of list reach the view through the same ApprovalList method.
        addSubscribe(zhihuiOAApi.getSendApprovalList(processDefinitionName, page, pageSize)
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
                            boolean first = page == 1;
                            // The flag follows the same rule as the other lists, so the view
                            // resets or appends in the same way for every list.
                            mView.ApprovalList(approval.data.data, first);
                        } else if (approval != null && mView != null && approval.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (approval != null && !TextUtils.isEmpty(approval.msg)) {
                            mView.showError(approval.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 待办数量，只把 data.total 交给 view。
     */
    @Override
    public void getNotReadOAProCount() {
        // Takes no arguments and sends a fresh request on each call; nothing is cached here.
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
                            // Only data.total reaches the view; the rest of the reply is not
                            // passed on.
                            mView.getNotReadOAProCountSuccess(notReadMsgCount.data.total);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            // A failed reply with message text shows that text; a null reply or
                            // empty msg falls to the plain showError() below.
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
