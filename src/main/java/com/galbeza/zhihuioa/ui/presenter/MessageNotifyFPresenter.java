/*
 * Fetches the notification list and deletes notifications either in bulk by a list of ids or one
 * id at a time, passing each outcome to the attached view. Each call turns a ZhihuiOAApi
 * Observable into a subscription that runs on the IO scheduler and delivers on the main thread.
 * That subscription is handed to the inherited addSubscribe. The reply code picks the view call in
 * a fixed order: success, then token exceeded, then showError with the server text, then plain
 * showError. A stream that ends without error also calls complete().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.ui.contract.MessageNotifyFContract;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageNotifyFPresenter extends RxPresenter<MessageNotifyFContract.View>
        implements MessageNotifyFContract.Presenter<MessageNotifyFContract.View> {

    /**
     * Set once in the constructor and used by every request below.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MessageNotifyFPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getNotifyMessage(final int pageNumber) {

        Observable<MessageNotify> observable = zhihuiOAApi.getMessageNotifyFList();
        addSubscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageNotify>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(MessageNotify ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            // Example: pageNumber 1 gives isClear true and pageNumber 2 gives
                            // false, whatever list the server returns.
                            boolean isClear = pageNumber == 1;
                            mView.showNotifyMessage(ret.data.list, isClear);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void deleteNotify(ArrayList<Integer> noticeIds) {
        Observable<Base> observable = zhihuiOAApi.deleteMsg(noticeIds);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.deleteNotifySucess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));

    }

    @Override
    public void deleteNotify(int noticeId) {

        Observable<Base> observable = zhihuiOAApi.deleteNotify(noticeId);
        addSubscribe(observable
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
                    public void onNext(Base ret) {
                        // A null reply skips the first three branches and reaches showError()
                        // without a message.
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            mView.deleteNotifySucess(ret.msg);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));


    }
}
