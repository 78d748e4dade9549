/*
 * Loads a department's users one page at a time for the technical view. getTechnicalList requests
 * one page from ZhihuiOAApi on the io scheduler. On the main thread it hands the users to the view
 * with a flag that is true only for page 1. Failures and token expiry are routed by code like the
 * other presenters.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.NewFriend;
import com.galbeza.zhihuioa.ui.contract.TechnicalContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TechnicalPresenter extends RxPresenter<TechnicalContract.View>
        implements TechnicalContract.Presenter<TechnicalContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TechnicalPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getTechnicalList(int departmentId, final int currentPage, int pageSize) {
        // departmentId, currentPage and pageSize go to getDepartmentUsersList unchanged.
        addSubscribe(zhihuiOAApi.getDepartmentUsersList(departmentId, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewFriend>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NewFriend newFriend) {
                        if (newFriend != null && mView != null && newFriend.code == Constant.SUCCESS) {
                            // currentPage is final so the anonymous observer can read it. Page 1
                            // gives isRefresh true and page 3 gives false, so the view can tell a
                            // first load from a later page.
                            boolean isRefresh = currentPage == 1 ? true : false;
                            // Reads newFriend.data.users directly, so a success response is
                            // expected to carry a non-null data object.
                            mView.showTechnicalList(newFriend.data.users, isRefresh);
                        } else if (newFriend != null && mView != null && newFriend.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (newFriend != null && !TextUtils.isEmpty(newFriend.msg)) {
                            mView.showError(newFriend.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
