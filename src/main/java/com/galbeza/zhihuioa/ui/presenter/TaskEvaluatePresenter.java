/*
 * Loads task evaluation lists and submits monthly evaluations for a TaskEvaluateContract view.
 * Each method sends one ZhihuiOAApi request, subscribes on the io scheduler, observes on the main
 * thread and registers the subscription through RxPresenter's addSubscribe. Responses are sorted
 * the same way in every method: SUCCESS sends the data to a callback specific to that method,
 * TOKEN_EXCEED calls tokenExceed, and otherwise the server msg or a generic error is shown.
 * onCompleted and onError call mView directly, so the view needs to stay attached until the
 * request finishes.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.ui.contract.TaskEvaluateContract;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskEvaluatePresenter extends RxPresenter<TaskEvaluateContract.View> implements TaskEvaluateContract.Presenter<TaskEvaluateContract.View> {
    /**
     * Set only through the injected constructor and used for all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;


    @Inject
    public TaskEvaluatePresenter(ZhihuiOAApi zhihuiOAApi){
        this.zhihuiOAApi=zhihuiOAApi;
    }


    @Override
    public void getEvaluateList(int page, int sort, String isDate) throws JSONException {
        // The captured page is returned with bean.data.list so the view receives the page number
        // that matches the data.
        addSubscribe(zhihuiOAApi.getEvaluateList(page,sort,isDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskEvaluateBean>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without a following onCompleted, so on failure
                        // the view gets showError() but not complete().
                        mView.showError();
                    }

                    @Override
                    public void onNext(TaskEvaluateBean bean) {
                        // The order decides overlapping cases: a TOKEN_EXCEED reply that also
                        // carries a message calls only tokenExceed. A null bean skips every check
                        // that reads bean and goes to the generic showError().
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

    @Override
    public void getEvaluateCount(int page, int sort, String isDate) throws JSONException {
        // Sends the same getEvaluateList request and arguments as getEvaluateList; on success it
        // passes the list to showEvaluateCount instead of showEvaluateList.
        addSubscribe(zhihuiOAApi.getEvaluateList(page,sort,isDate)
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
                            mView.showEvaluateCount(bean.data.list,page);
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
    public void checkPerson(String months, int formId, List<TaskEvaluateBean.TaskEvaluate> taskEvaluates) throws JSONException {
        // Submits the evaluation entries for formId together with the months string. The reply is
        // a plain Base, so on success checkPersonS receives only the server message.
        addSubscribe(zhihuiOAApi.checkPerson(months,formId, taskEvaluates)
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
                            mView.checkPersonS(bean.msg);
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
