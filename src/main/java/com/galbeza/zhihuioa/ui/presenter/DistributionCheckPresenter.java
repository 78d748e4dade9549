/*
 * Sends task distribution, task review and emps updates through the injected API client and
 * reports results to the attached view. Each method subscribes on the RxJava IO scheduler,
 * observes on the Android main thread, and registers the subscription through addSubscribe from
 * RxPresenter. Responses are routed by code: Constant.SUCCESS goes to the method's own success
 * callback with the server msg, Constant.TOKEN_EXCEED goes to tokenExceed, and anything else
 * becomes showError, carrying msg when it is non-empty.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.ui.contract.DistributionCheckContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionCheckPresenter extends RxPresenter<DistributionCheckContract.View> implements DistributionCheckContract.Presenter<DistributionCheckContract.View> {
    /**
     * Set once by the injected constructor and used by all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public DistributionCheckPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }



    /**
     * 任务分发
     */
    @Override
    public void distributionTask(int type, int relPerson, List<Integer> itemIds, String itemLeader) {
        // type, relPerson, the itemIds list and itemLeader are forwarded to the API unchanged; the
        // presenter does no validation of them.
        addSubscribe(zhihuiOAApi.distributionTask(type,relPerson,itemIds,itemLeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the generic error, without a message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            // Only this method reports through distributionTaskSuccess; the other
                            // requests each have their own success callback.
                            mView.distributionTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            // Codes other than success and token expiry use the server msg when it
                            // is non-empty, e.g. a refusal text from the server, and otherwise the
                            // generic error.
                            if(base!=null&&!TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));

    }

    /**
     * 任务审核
     */
    @Override
    public void checkedTask(int type, int allow, String itemLeader) {

        // Sends type, allow and itemLeader as given; the result reaches checkedTaskSuccess or the
        // shared error and token paths.
        addSubscribe(zhihuiOAApi.checkedTask(type,allow,itemLeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            mView.checkedTaskSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null && !TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Sends taskId with the emps string unchanged and reports success through
     * uodateLowContentSuccess, using the same routing as the other two methods.
     */
    @Override
    public void uodateLowContent(int taskId, String emps) {
        addSubscribe(zhihuiOAApi.uodateLowContent(taskId,emps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base!=null&&mView!=null&&base.code==Constant.SUCCESS){
                            mView.uodateLowContentSuccess(base.msg);
                        }else if (base!=null&&mView!=null&&base.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else{
                            if(base!=null&&!TextUtils.isEmpty(base.msg)){
                                mView.showError(base.msg);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
