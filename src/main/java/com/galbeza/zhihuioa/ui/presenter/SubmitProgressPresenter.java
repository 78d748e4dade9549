/*
 * Sends task progress submissions, task updates, task log queries and process starts through
 * ZhihuiOAApi and turns each response into calls on a SubmitProgressContract.View. Every method
 * builds the API observable, subscribes on the IO scheduler so the network call leaves the main
 * thread, observes on the Android main thread so view callbacks run on the UI thread, and
 * registers the subscription with addSubscribe from RxPresenter. Each response is sorted by its
 * code field against Constant values into a success callback, tokenExceed, a server message or a
 * generic showError. The methods share only the injected API client and the view in the inherited
 * mView field.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.SubmitProgressContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitProgressPresenter extends RxPresenter<SubmitProgressContract.View> implements SubmitProgressContract.Presenter<SubmitProgressContract.View> {

    /**
     * Set once through the constructor and used by every request method. It is never reassigned.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SubmitProgressPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    /**
     * Sends one status value and an opinion for the given taskId and id through the four-argument
     * submitProgressJ. The declared JSONException is left for the caller to handle.
     */
    @Override
    public void submitProgress(int taskId,int id,int status,String opinion) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id,status, opinion)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Nothing runs on completion, so for submissions the view learns the outcome
                    // only through onNext or onError and never receives complete().
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whatever its type, becomes the no-argument showError, and
                        // the Throwable is dropped.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        // The first match wins: a SUCCESS code, then TOKEN_EXCEED, then any
                        // non-empty msg, then the generic error. For example, a response whose
                        // code is TOKEN_EXCEED but that also carries a msg goes to tokenExceed,
                        // and a null response falls through to the no-argument showError.
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            // On success the view receives the server's msg text, which may be
                            // empty.
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Adds a business key, a map of string form parameters, a fastjson array of files, and the
     * next user to the status and opinion. All eight values go unchanged to the matching
     * submitProgressJ overload, and the response is handled the same way as in the four-argument
     * form.
     */
    @Override
    public void submitProgress(int taskId, int id, int status, String opinion,String businessKey, HashMap<String, String> params, JSONArray files, String nextUser) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id,status, opinion,businessKey,params,files,nextUser)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same as the eight-argument submission, with an extra list of Schedule.Standard entries
     * placed before nextUser. The argument order must match the submitProgressJ overload exactly,
     * because opinion, businessKey and nextUser are all Strings and swapping them would still
     * compile.
     */
    @Override
    public void submitProgress(int taskId, int id, int status, String opinion,String businessKey, HashMap<String, String> params, JSONArray files, ArrayList<Schedule.Standard> standards, String nextUser) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id,status, opinion,businessKey,params,files,standards,nextUser)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Takes a list of status codes instead of a single int. Here opinion comes before the list,
     * while the other overloads put status before opinion. The list is passed to the API exactly
     * as received.
     */
    @Override
    public void submitProgress(int taskId, int id, String opinion, List<Integer> status) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id, opinion,status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Variant of the eight-argument submission without a status value. The server call receives
     * taskId, id, opinion, businessKey, params, files and nextUser in that order.
     */
    @Override
    public void submitProgress(int taskId, int id, String opinion,String businessKey, HashMap<String, String> params, JSONArray files, String nextUser) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id, opinion,businessKey,params,files,nextUser)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }
    /**
     * Status-free form that also carries Schedule.Standard entries. In every other respect,
     * including response handling, it matches the seven-argument variant above.
     */
    @Override
    public void submitProgress(int taskId, int id, String opinion,String businessKey, HashMap<String, String> params, JSONArray files, ArrayList<Schedule.Standard> standards, String nextUser) throws JSONException {
        addSubscribe(zhihuiOAApi.submitProgressJ(taskId,id, opinion,businessKey,params,files,standards,nextUser)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Posts longitude, latitude and a count string for taskId through submitProgress rather than
     * submitProgressJ. Unlike the other overloads it declares no JSONException, but success is
     * still reported through submitProgressSuccess with the server msg.
     */
    @Override
    public void submitProgress(int taskId, double longitude, double latitude, String count) {
        // The coordinates and count are sent as given, with no range check on longitude or
        // latitude here.
        addSubscribe(zhihuiOAApi.submitProgress(taskId,longitude,latitude,count)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base userVipBean) {
                        if (userVipBean != null && mView != null && userVipBean.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(userVipBean.msg);
                        } else if (userVipBean != null && mView != null && userVipBean.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (userVipBean != null && !TextUtils.isEmpty(userVipBean.msg)) {
                            mView.showError(userVipBean.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Sends taskInfo through updateTaskC and reads an OfficeApply response, whose success payload
     * sits under data rather than in the top-level msg.
     */
    @Override
    public void updateTask(JSONObject taskInfo, int id) throws JSONException {
        addSubscribe(zhihuiOAApi.updateTaskC(taskInfo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApply>() {
                    @Override
                    public void onCompleted() {
                        // Unlike the submitProgress overloads, this method calls complete() when
                        // the stream finishes normally, after any onNext call.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApply officeApply) {
                        // Two codes count as success here, and SUCCESS_F is tested first.
                        // SUCCESS_F hands data.assigneeParam to updateTaskSuccess, while SUCCESS
                        // hands data.msg, the nested message and not the top-level msg checked
                        // further down. Both branches read through data, so they rely on the
                        // server filling it for those codes.
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            mView.updateTaskSuccess(officeApply.data.assigneeParam);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS) {
                            mView.updateTaskSuccess(officeApply.data.msg);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Plain update through updateTask with a Base response. On SUCCESS the view gets the top-level
     * msg, and complete() follows a normal finish, as in the two-argument form.
     */
    @Override
    public void updateTask(JSONObject taskInfo) throws JSONException {
        addSubscribe(zhihuiOAApi.updateTask(taskInfo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(Base base) {
                        // The branches keep the same priority as the other handlers: SUCCESS, then
                        // TOKEN_EXCEED, then a non-empty msg, then the generic error.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.updateTaskSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Loads the log entries for taskId as a Schedule and passes schedule.data.list to
     * getTaskLogListSuccess. No complete() call follows this request.
     */
    @Override
    public void getTaskLogList(int taskId) {
        addSubscribe(zhihuiOAApi.getTaskLogList(taskId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        // An empty list still counts as success and reaches getTaskLogListSuccess
                        // unchanged.
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            mView.getTaskLogListSuccess(schedule.data.list);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Paged form of the log query. pageNum and pageSize go straight to the API with no local range
     * checks, and the result is handled as in the single-argument form.
     */
    @Override
    public void getTaskLogList(int taskId, int pageNum, int pageSize) {
        addSubscribe(zhihuiOAApi.getTaskLogList(taskId, pageNum,pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            mView.getTaskLogListSuccess(schedule.data.list);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Starts a process for businessKey under processDefinitionKey for userId with the given
     * params. The check value is never sent to the server: the callback closure keeps it and hands
     * it back to the view with the assignee parameter, so each reply arrives paired with the check
     * value of the call that made it.
     */
    @Override
    public void startProcess(String businessKey,String processDefinitionKey, String userId, HashMap<String, String> params, int check) {
        addSubscribe(zhihuiOAApi.startProcess(businessKey,processDefinitionKey, userId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApply>() {
                    @Override
                    public void onCompleted() {
                        // complete() follows a normal finish, after onNext has already called
                        // startProcess or reported an error.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApply officeApply) {
                        // SUCCESS_F and SUCCESS lead to the same call, so either code gives the
                        // view data.assigneeParam together with check. A TOKEN_EXCEED code still
                        // takes priority over any msg.
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            mView.startProcess(officeApply.data.assigneeParam,check);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS) {
                            mView.startProcess(officeApply.data.assigneeParam,check);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Same request as the five-argument startProcess but with no check value, so the view's
     * one-argument startProcess receives data.assigneeParam on either success code.
     */
    @Override
    public void startProcess(String businessKey, String processDefinitionKey,String userId,HashMap<String, String> params) {
        addSubscribe(zhihuiOAApi.startProcess(businessKey,processDefinitionKey,userId,params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeApply>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(OfficeApply officeApply) {
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            mView.startProcess(officeApply.data.assigneeParam);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS) {
                            mView.startProcess(officeApply.data.assigneeParam);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                            mView.showError(officeApply.msg);
                        }else {
                            mView.showError();
                        }
                    }
                }));
    }
}
