/*
 * Loads the current user's pending approval list page by page for the to-do screen, using the same
 * API call as the approval lists with a fixed page size. Each response becomes a list callback, a
 * token expiry signal or an error on the Android main thread.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.ui.contract.OfficeDealwithContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：待处理工作（我的待办审批）
 */
public class OfficeDealwithPresenter extends RxPresenter<OfficeDealwithContract.View> implements OfficeDealwithContract.Presenter<OfficeDealwithContract.View> {

    /**
     * 每页条数，契约里没有这个参数。
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Only dependency; set once by the injected constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OfficeDealwithPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 按流程名称、用户 id 和页码获取待办（OAPro/getMyTaskList），不带 taskType 关键字
     * （null 字段不会提交）。第 1 页时传给 view 的标志为 true，与其他审批列表相同。
     */
    @Override
    public void getMyDealwithList(String process, int userId, final int page) {
        // Example: page 2 requests page 2 with size PAGE_SIZE (10); the page size can only change
        // here, not from callers.
        addSubscribe(zhihuiOAApi.getMyApprovalList(process, null, userId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Approval>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and complete() is not called after an error.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Approval approval) {
                        if (approval != null && mView != null && approval.code == Constant.SUCCESS) {
                            boolean first = page == 1;
                            // approval.data.data is the nested item list; first is true only for
                            // page 1, so page 2 gives false.
                            mView.getDealwithList(approval.data.data, first);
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
}
