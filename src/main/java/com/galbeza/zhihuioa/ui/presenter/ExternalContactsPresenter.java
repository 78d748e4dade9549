/*
 * Loads paged contact lists, either the user's own contacts or company contacts, from the API and
 * hands each page to the view. Both request methods share one pattern: the call runs on the IO
 * scheduler, results return on the Android main thread, and the subscription goes to the base
 * presenter through addSubscribe. onNext then routes the response by its code to a list,
 * token-expired or error callback. Both requests feed the same showContactsList view method.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ExternalContacts;
import com.galbeza.zhihuioa.ui.contract.ExternalContactsContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的通讯录
 */
public class ExternalContactsPresenter extends RxPresenter<ExternalContactsContract.View> implements ExternalContactsContract.Presenter<ExternalContactsContract.View> {

    /**
     * Shared by both list requests; assigned only in the injected constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ExternalContactsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    /**
     * pageNo is forwarded unchanged and also decides whether the page counts as a refresh;
     * pageSize only goes to the API.
     */
    @Override
    public void getMyContactsList(int pageNo, int pageSize) {
        super.addSubscribe(zhihuiOAApi.getMyContactsList(pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExternalContacts>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure arrives here instead of onNext, and by
                        // the Rx contract onCompleted does not follow, so complete() is not called
                        // on this path.
                        mView.showError();
                    }

                    @Override
                    public void onNext(ExternalContacts externalContacts) {
                        if (externalContacts != null && mView != null && externalContacts.code == Constant.SUCCESS) {
                            // Only the first page is flagged as a refresh: pageNo 1 gives true,
                            // while pageNo 2 or 3 gives false.
                            boolean isRefresh = pageNo == 1 ? true : false;
                            mView.showContactsList(externalContacts.data.list, isRefresh);
                        } else if (externalContacts != null && mView != null && externalContacts.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (externalContacts != null && !TextUtils.isEmpty(externalContacts.msg)) {
                            mView.showError(externalContacts.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * isQueryUserEnterprise is forwarded as-is along with the paging values; reply handling
     * matches getMyContactsList, including the pageNo 1 refresh rule.
     */
    @Override
    public void getCompanyContactsList(boolean isQueryUserEnterprise,int pageNo, int pageSize) {
        super.addSubscribe(zhihuiOAApi.getCompanyContactsList(isQueryUserEnterprise,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExternalContacts>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ExternalContacts externalContacts) {
                        if (externalContacts != null && mView != null && externalContacts.code == Constant.SUCCESS) {
                            boolean isRefresh = pageNo == 1 ? true : false;
                            mView.showContactsList(externalContacts.data.list, isRefresh);
                        } else if (externalContacts != null && mView != null && externalContacts.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (externalContacts != null && !TextUtils.isEmpty(externalContacts.msg)) {
                            mView.showError(externalContacts.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }


}
