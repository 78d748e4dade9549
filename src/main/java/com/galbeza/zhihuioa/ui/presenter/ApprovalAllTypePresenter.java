/*
 * Loads the full list of approval types for the view in a single request. getApprovalAllTypeList
 * runs the ZhihuiOAApi call on the io scheduler, observes on the main thread, and registers the
 * subscription through addSubscribe. The reply code then chooses between handing data to the view,
 * calling tokenExceed, or showing an error.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.AllOfficeApp;
import com.galbeza.zhihuioa.ui.contract.ApprovalAllTypeContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：全部办公应用（按分组列出所有审批类型）
 */
public class ApprovalAllTypePresenter extends RxPresenter<ApprovalAllTypeContract.View> implements ApprovalAllTypeContract.Presenter<ApprovalAllTypeContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ApprovalAllTypePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 获取全部审批类型，成功时把 data（OfficeApp 列表）交给 view。
     */
    @Override
    public void getApprovalAllTypeList() {
        // There are no paging or filter arguments, so each call fetches the whole list again.
        addSubscribe(zhihuiOAApi.getApprovalAllTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllOfficeApp>() {
                    @Override
                    public void onCompleted() {
                        // This runs after onNext for any reply code, including token expiry and
                        // error replies, but never after onError, because RxJava ends a stream
                        // with only one of the two.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(AllOfficeApp allOfficeApp) {
                        // Success and token expiry need both a reply and a view. A failed reply
                        // with text shows that text, and a null reply or an empty msg ends in the
                        // plain showError().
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
                })
        );
    }
}
