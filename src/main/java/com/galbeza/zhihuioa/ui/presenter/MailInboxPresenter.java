/*
 * Fetches mail lists and the unread count for the mailbox views. Three list methods call different
 * ZhihuiOAApi endpoints with the same pageNumber and pageSize pair. getNotReadMsgCount fetches a
 * single count object. All four run on the io scheduler, report on the main thread, and register
 * their Subscription with the RxPresenter base. Replies are sorted by code into a success
 * callback, tokenExceed(), a server msg, or the generic showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.ui.contract.MailInboxContract;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收件箱列表Presenter实现类
 *
 */
public class MailInboxPresenter extends RxPresenter<MailInboxContract.View> implements MailInboxContract.Presenter<MailInboxContract.View> {

    /**
     * API client from the constructor, shared by all four requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MailInboxPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * pageNumber is final so the anonymous Observer can still read it when the reply arrives.
     */
    @Override
    public void getMailInboxList(int userId, final int pageNumber, int pageSize) {
        Subscription rxSubscription = zhihuiOAApi.getMailList(userId, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mail>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Mail mail) {
                        if (mail != null && mView != null && mail.code == Constant.SUCCESS) {
                            // isRefresh is true only when pageNumber is 1. For example, a call
                            // with pageNumber 3 passes false together with that page's mails, and
                            // pageNumber 1 passes true.
                            boolean isRefresh = pageNumber == 1 ? true : false;
                            mView.showMailInboxList(mail.data.mails, isRefresh);
                        } else if (mail != null && mView != null && mail.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (mail != null && !TextUtils.isEmpty(mail.msg)) {
                            mView.showError(mail.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void getMailStarList(int userId, boolean fromMe, final int pageNumber, int pageSize) {
        // fromMe is forwarded to the API unchanged; this presenter does not inspect it.
        Subscription rxSubscription = zhihuiOAApi.getMailStarList(userId, fromMe, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mail>() {
                    // Unlike getMailInboxList and getNotReadMsgCount, completion does not call
                    // mView.complete() here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Mail mail) {
                        // Same order of checks as the inbox list. The only difference is that
                        // success goes to showMailStarList with the same page-1 refresh rule.
                        if (mail != null && mView != null && mail.code == Constant.SUCCESS) {
                            boolean isRefresh = pageNumber == 1 ? true : false;
                            mView.showMailStarList(mail.data.mails, isRefresh);
                        } else if (mail != null && mView != null && mail.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (mail != null && !TextUtils.isEmpty(mail.msg)) {
                            mView.showError(mail.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void getMailReadList(int userId, boolean flag, final int pageNumber, int pageSize) {
        // flag is passed through as given, and the reply is handled like the star list, ending in
        // showMailReadList.
        Subscription rxSubscription = zhihuiOAApi.getMailReadList(userId, flag, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mail>() {
                    // Completion is left empty here as well, so the view gets no complete() for
                    // this list.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Mail mail) {
                        if (mail != null && mView != null && mail.code == Constant.SUCCESS) {
                            // As in the other lists, isRefresh is true for pageNumber 1 and false
                            // for every later page.
                            boolean isRefresh = pageNumber == 1 ? true : false;
                            mView.showMailReadList(mail.data.mails, isRefresh);
                        } else if (mail != null && mView != null && mail.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (mail != null && !TextUtils.isEmpty(mail.msg)) {
                            mView.showError(mail.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public void getNotReadMsgCount(int userId) {
        Subscription rxSubscription = zhihuiOAApi.getNotReadMsgCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotReadMsgCount>() {
                    @Override
                    public void onCompleted() {
                        // Called after a normal finish; it is skipped when the request fails.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NotReadMsgCount notReadMsgCount) {
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            // The reply's data is handed over whole, with no paging or refresh
                            // flag, since this request has no page.
                            mView.getNotReadMsgCountSuccess(notReadMsgCount.data);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }
}
