/*
 * Loads task evaluation lists and submits evaluation forms for a TaskEvaluatePersonContract view.
 * Each method sends one ZhihuiOAApi request, runs it on the io scheduler and delivers the result
 * on the Android main thread. It registers the subscription through RxPresenter's addSubscribe.
 * Every response goes through the same decision: SUCCESS sends the data to a method-specific view
 * callback, TOKEN_EXCEED calls tokenExceed, a non-empty msg is shown as an error, and anything
 * else shows a generic error. mView comes from RxPresenter and is called without a null check in
 * onCompleted and onError, so a view must be attached while requests are in flight.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.ui.contract.TaskEvaluatePersonContract;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskEvaluatePersonPresenter extends RxPresenter<TaskEvaluatePersonContract.View> implements TaskEvaluatePersonContract.Presenter<TaskEvaluatePersonContract.View> {
    /**
     * Supplied only through the injected constructor; every request in this class goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;


    /**
     * Called by TaskEvaluatePersonPresenter_Factory.get(), which then runs members injection on
     * the new instance.
     */
    @Inject
    public TaskEvaluatePersonPresenter(ZhihuiOAApi zhihuiOAApi){
        this.zhihuiOAApi=zhihuiOAApi;
    }



    @Override
    public void getEvaluatePersonList(int page, int sort, String isDate) throws JSONException {
        // The page argument is captured by the anonymous observer and handed back unchanged with
        // bean.data.list, tying each result to the page that was asked for.
        addSubscribe(zhihuiOAApi.getEvaluatePersonList(page, sort, isDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskEvaluateBean>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onCompleted does not follow onError, so complete() is not
                        // called when the request fails.
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskEvaluateBean bean) {
                        // The checks run in a fixed order: SUCCESS, then TOKEN_EXCEED, then
                        // message. For example, a response with code TOKEN_EXCEED and a non-empty
                        // msg calls tokenExceed, not showError(msg). A non-null bean that arrives
                        // while mView is null skips the first two branches and falls through to
                        // the msg check.
                        if(bean!=null&&mView!=null&&bean.code==Constant.SUCCESS){
                            mView.showEvaluatePersonList(bean.data.list,page);
                        }else if(bean!=null&&mView!=null&&bean.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if(bean!=null&&!TextUtils.isEmpty(bean.msg)){
                            mView.showError(bean.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void getEvaluatePersonCount(int page, int sort, String isDate) throws JSONException {
        // Sends the same getEvaluatePersonList request with the same arguments as the method
        // above. Only the success branch differs: it passes the list to showEvaluatePersonCount.
        addSubscribe(zhihuiOAApi.getEvaluatePersonList(page, sort, isDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskEvaluateBean>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskEvaluateBean bean) {
                        if(bean!=null&&mView!=null&&bean.code==Constant.SUCCESS){
                            mView.showEvaluatePersonCount(bean.data.list,page);
                        }else if(bean!=null&&mView!=null&&bean.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if(bean!=null&&!TextUtils.isEmpty(bean.msg)){
                            mView.showError(bean.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    @Override
    public void checkPersonForm(int formId, List<TaskEvaluateBean.TaskEvaluate> taskEvaluates) throws JSONException {
        // Posts formId with the evaluation entries. The reply is a plain Base, so on success only
        // the server message reaches checkPersonFormS.
        addSubscribe(zhihuiOAApi.checkPersonForm(formId,taskEvaluates)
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
                    public void onNext(Base bean) {
                        if(bean!=null&&mView!=null&&bean.code==Constant.SUCCESS){
                            mView.checkPersonFormS(bean.msg);
                        }else if(bean!=null&&mView!=null&&bean.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if(bean!=null&&!TextUtils.isEmpty(bean.msg)){
                            mView.showError(bean.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }



    @Override
    public void getEvaluateList(int page, int sort, int performanceId, String isDate) throws JSONException {
        // Same flow as getEvaluatePersonList, with performanceId added to the request; on success
        // the list and page go to showEvaluateList.
        addSubscribe(zhihuiOAApi.getEvaluateList(page, sort, performanceId,isDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskEvaluateBean>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskEvaluateBean bean) {
                        if(bean!=null&&mView!=null&&bean.code==Constant.SUCCESS){
                            mView.showEvaluateList(bean.data.list,page);
                        }else if(bean!=null&&mView!=null&&bean.code==Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        } else if(bean!=null&&!TextUtils.isEmpty(bean.msg)){
                            mView.showError(bean.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
