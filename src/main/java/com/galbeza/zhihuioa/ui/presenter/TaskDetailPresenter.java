/*
 * Sends task-screen requests to the server and routes each reply back to a screen interface. Each
 * public method makes one call on the injected ZhihuiOAApi and runs it on an IO thread. It then
 * delivers the result on the Android main thread to an anonymous Observer, and hands the
 * Subscription to addSubscribe from RxPresenter. Every Observer sorts a reply the same way: a
 * success code goes to a named mView callback, a token-expiry code goes to tokenExceed, and
 * anything else goes to showError. The methods share only the api field and the inherited mView,
 * and none depends on another having run first.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.UpdateTask;
import com.galbeza.zhihuioa.ui.contract.TaskDetailContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fills in the contract's presenter side; mView, used in every callback, is inherited from
 * RxPresenter and typed as TaskDetailContract.View.
 */
public class TaskDetailPresenter extends RxPresenter<TaskDetailContract.View>
        implements TaskDetailContract.Presenter<TaskDetailContract.View> {

    /**
     * The one source of network Observables; every request method starts from it, so replacing it
     * changes where all calls go.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskDetailPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Loads the process tree for a workflow instance and hands its data part, not the whole
     * response wrapper, to the view.
     */
    @Override
    public void getProcessTree(int instanceId) {
        // subscribeOn(Schedulers.io()) moves the request off the caller's thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves every callback back onto the UI thread.
        // Without observeOn, the mView calls below would run on an IO thread.
        Subscription subscription = zhihuiOAApi.getProcessTree(instanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProcessTree>() {
                    // Left empty because onNext already updates the view; in RxJava 1, onCompleted
                    // follows a normal onNext and is not called after onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Transport failures, such as no connection or a parse failure inside the api
                    // layer, land here instead of in onNext. They always produce the no-argument
                    // showError, so the server message is never shown in this path.
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ProcessTree processTree) {
                        // The branches are tested in order, and the first match wins. For example,
                        // a reply whose code equals Constant.TOKEN_EXCEED and whose msg is
                        // non-empty reaches tokenExceed, not showError(msg), because the code
                        // checks come before the message check. The first two branches also
                        // require mView to be non-null.
                        if (processTree != null && mView != null && processTree.code == Constant.SUCCESS) {
                            mView.getProcessTree(processTree.data);
                        } else if (processTree != null && mView != null && processTree.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (processTree != null && !TextUtils.isEmpty(processTree.msg)) {
                            mView.showError(processTree.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        // Passes the live Subscription to RxPresenter's addSubscribe. The request is not tracked
        // by this class in any other way.
        addSubscribe(subscription);

    }

    /**
     * Sends the whole id list in one request, so the view gets a single success or error for the
     * batch, not one per id.
     */
    @Override
    public void deleteTasks(ArrayList<Integer> ids) {
        Subscription subscription = zhihuiOAApi.deleteTasks(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base delTask) {
                        if (delTask != null && mView != null && delTask.code == Constant.SUCCESS) {
                            // On success, the server's msg string is forwarded as-is for the view
                            // to display.
                            mView.deleteTasksSuccess(delTask.msg);
                        } else if (delTask != null && mView != null && delTask.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (delTask != null && !TextUtils.isEmpty(delTask.msg)) {
                            mView.showError(delTask.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Sends a handling action on a task with its type and reason text. The same type value comes
     * back to the view on success.
     */
    @Override
    public void delwithTask(int taskId, int type, String reason) {
        Subscription subscription = zhihuiOAApi.delwithTasks(taskId, type, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base delwithTask) {
                        if (delwithTask != null && mView != null && delwithTask.code == Constant.SUCCESS) {
                            // The method parameter type is captured by the anonymous Observer, so
                            // the view learns which kind of handling succeeded without keeping its
                            // own record of it.
                            mView.delwithTaskSuccess(delwithTask.msg, type);
                        } else if (delwithTask != null && mView != null && delwithTask.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (delwithTask != null && !TextUtils.isEmpty(delwithTask.msg)) {
                            mView.showError(delwithTask.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Fetches one task's detail and passes updateTask.data to mView.getTask; the reply is decoded
     * as an UpdateTask wrapper.
     */
    @Override
    public void getTask(int taskId) {
        // Calls the api's getTaskDetailG variant. Its response type must match the
        // Observer<UpdateTask> below, or the subscribe call will not compile.
        Subscription subscription = zhihuiOAApi.getTaskDetailG(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(UpdateTask updateTask) {
                        if (updateTask != null && mView != null && updateTask.code == Constant.SUCCESS) {
                            mView.getTask(updateTask.data);
                        } else if (updateTask != null && mView != null && updateTask.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (updateTask != null && !TextUtils.isEmpty(updateTask.msg)) {
                            mView.showError(updateTask.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Reports a task's progress as a double, passed straight through without rounding or range
     * checks here.
     */
    @Override
    public void submitProgress(int taskId, double progress) {
        Subscription subscription = zhihuiOAApi.submitProgress(taskId, progress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base submitProgress) {
                        if (submitProgress != null && mView != null && submitProgress.code == Constant.SUCCESS) {
                            mView.submitProgressSuccess(submitProgress.msg);
                        } else if (submitProgress != null && mView != null && submitProgress.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (submitProgress != null && !TextUtils.isEmpty(submitProgress.msg)) {
                            mView.showError(submitProgress.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Accepts a task. Both the task id and the workflow instance id go to the server unchanged,
     * and only the success message comes back to the view.
     */
    @Override
    public void acceptTask(int taskId, int instanceId) {
        Subscription subscription = zhihuiOAApi.acceptTask(taskId, instanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base taskT) {
                        if (taskT != null && mView != null && taskT.code == Constant.SUCCESS) {
                            mView.acceptTaskSuccess(taskT.msg);
                        } else if (taskT != null && mView != null && taskT.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskT != null && !TextUtils.isEmpty(taskT.msg)) {
                            mView.showError(taskT.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Rejects a task. taskRefusedContent is a double and the reason is free text, and both are
     * forwarded untouched to the api's refuseTask.
     */
    @Override
    public void refuseTask(int taskId, int instanceId, double taskRefusedContent, String reason) {
        Subscription subscription = zhihuiOAApi.refuseTask(taskId, instanceId, taskRefusedContent, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base taskT) {
                        if (taskT != null && mView != null && taskT.code == Constant.SUCCESS) {
                            mView.refuseTaskSuccess(taskT.msg);
                        } else if (taskT != null && mView != null && taskT.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (taskT != null && !TextUtils.isEmpty(taskT.msg)) {
                            mView.showError(taskT.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Short form of declaring a task, using only a key and a refuse id. It shares the
     * declareTaskSuccess callback with the longer overload below, so the view cannot tell the two
     * apart.
     */
    @Override
    public void declareTask(int key, int refuseId) {
        Subscription subscription = zhihuiOAApi.declareTask(key, refuseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base declare) {
                        if (declare != null && mView != null && declare.code == Constant.SUCCESS) {
                            mView.declareTaskSuccess(declare.msg);
                        } else if (declare != null && mView != null && declare.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (declare != null && !TextUtils.isEmpty(declare.msg)) {
                            mView.showError(declare.msg);
                        } else {
                            mView.showError();
                        }

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Full declaration overload. The nested userJson map and taskStr go straight to the api, which
     * builds the request body. JSONException is declared, so callers must catch or rethrow it even
     * though this body never throws it directly.
     */
    @Override
    public void declareTask(int taskId, String name, String tags, int type, boolean recordTime, int priority, int assigneeId,
                            String taskStr, Map<String, Map<Integer, String>> userJson) throws JSONException {
        Subscription subscription = zhihuiOAApi.declareTask(taskId, name, tags, type, recordTime, priority, assigneeId,
                taskStr, userJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base declare) {
                        if (declare != null && mView != null && declare.code == Constant.SUCCESS) {
                            mView.declareTaskSuccess(declare.msg);
                        } else if (declare != null && mView != null && declare.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (declare != null && !TextUtils.isEmpty(declare.msg)) {
                            mView.showError(declare.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Takes the same argument list as the full declareTask overload above. It differs only in
     * which view method reports success.
     */
    @Override
    public void declareRefuseTask(int taskId, String name, String tags, int type, boolean recordTime, int priority, int assigneeId,
                                  String taskStr, Map<String, Map<Integer, String>> userJson) throws JSONException {
        // Calls the api's declareTask, not a separate refuse endpoint, so both overloads send the
        // same request for the same arguments.
        Subscription subscription = zhihuiOAApi.declareTask(taskId, name, tags, type, recordTime, priority, assigneeId,
                taskStr, userJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base declare) {
                        if (declare != null && mView != null && declare.code == Constant.SUCCESS) {
                            // Success goes to declareRefuseSuccess, which lets the view treat a
                            // refuse-then-declare flow differently from a plain declaration.
                            mView.declareRefuseSuccess(declare.msg);
                        } else if (declare != null && mView != null && declare.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (declare != null && !TextUtils.isEmpty(declare.msg)) {
                            mView.showError(declare.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Loads a task's log entries filtered by a search type and value, both passed as ints to
     * getTaskLogListN.
     */
    @Override
    public void getTaskLogs(int taskId, int searchType, int searchValue) {
        Subscription subscription = zhihuiOAApi.getTaskLogListN(taskId, searchType, searchValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            // Hands only schedule.data.list to the view. A success reply is
                            // therefore expected to carry a non-null data object.
                            mView.getTaskLogs(schedule.data.list);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Sends a whole task edit as a fastjson JSONObject. The caller builds the object, and this
     * method neither reads nor changes it.
     */
    @Override
    public void updateTask(JSONObject jsonObject) throws JSONException {
        Subscription subscription = zhihuiOAApi.updateTask(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Unlike most methods here, onCompleted tells the view the request has
                    // finished. It runs after onNext has already reported success or error, but
                    // not when onError fires, so the view must not wait on complete() after a
                    // failure.
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base update) {
                        if (update != null && mView != null && update.code == Constant.SUCCESS) {
                            mView.updateTaskSuccess(update.msg);
                        } else if (update != null && mView != null && update.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (update != null && !TextUtils.isEmpty(update.msg)) {
                            mView.showError(update.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Posts the JSON through updateTaskC and decodes the reply as OfficeApply rather than Base.
     * The int type parameter is not read in this body.
     */
    @Override
    public void updateTask(JSONObject jsonObject, int type) throws JSONException {
        Subscription subscription = zhihuiOAApi.updateTaskC(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // Constant.SUCCESS_F is checked before Constant.SUCCESS. On that code the
                        // view gets data.assigneeParam instead of a message, so the same
                        // updateTaskSuccess callback may receive either kind of string.
                        if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS_F) {
                            mView.updateTaskSuccess(officeApply.data.assigneeParam);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.SUCCESS) {
                            // On plain success, the text comes from officeApply.data.msg, not from
                            // the top-level msg used in the error branch below, so data must be
                            // present.
                            mView.updateTaskSuccess(officeApply.data.msg);
                        } else if (officeApply != null && mView != null && officeApply.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (officeApply != null && !TextUtils.isEmpty(officeApply.msg)) {
                            mView.showError(officeApply.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Updates by process key with a remark string. It reports success the same way as the
     * JSONObject overload and also calls complete() on normal termination.
     */
    @Override
    public void updateTask(int processKey, String remark) throws JSONException {
        Subscription subscription = zhihuiOAApi.updateTask(processKey, remark)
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
                    public void onNext(Base update) {
                        if (update != null && mView != null && update.code == Constant.SUCCESS) {
                            mView.updateTaskSuccess(update.msg);
                        } else if (update != null && mView != null && update.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (update != null && !TextUtils.isEmpty(update.msg)) {
                            mView.showError(update.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * First create-task overload. It forwards department lists, a user map, conference users and
     * network-disk files to createTask in the same order. Overloads are told apart only by
     * parameter types, so reordering arguments of the same type would compile and silently send
     * wrong fields.
     */
    @Override
    public void getCreateTask(int assigneeId, String name, String remark, int priority, int type, String startTime, String endTime, int title,
                              int executorId, int recordTime, String text, int taskId, String tags, String name1,
                              ArrayList<ArrayList<Organization.Departments>> departmentList, HashMap<Integer, String> userList,
                              List<Schedule.ConferenceUsers> conferenceUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists, int sysType) throws JSONException {
        Subscription subscription = zhihuiOAApi.createTask(assigneeId, name, remark, priority, type, startTime, endTime, title, executorId,
                recordTime, text, taskId, tags, name1, departmentList, userList, conferenceUsers, netWorkDiskFileLists, sysType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base create) {
                        if (create != null && mView != null && create.code == Constant.SUCCESS) {
                            mView.showCreateTaskSuccess(create.msg);
                        } else if (create != null && mView != null && create.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (create != null && !TextUtils.isEmpty(create.msg)) {
                            mView.showError(create.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Second create-task overload, taking sysType first, plus extra maps, a JSONArray and an
     * organization id. Success and failure reach the view exactly as in the other two overloads.
     */
    @Override
    public void getCreateTask(int sysType, String name, String remark, int priority, int type, String startTime, String endTime, int repeat,
                              int assigneeId, int recordTime, int taskId, String tags, String name1, String text,
                              HashMap<String, String> map1, JSONArray jsonArray, int organizationId,
                              HashMap<Integer, ArrayList<Organization.Departments>> hashMap,
                              HashMap<Integer, String> hashMap1, List<Schedule.ConferenceUsers> conferenceUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists, int id) throws JSONException {
        Subscription subscription = zhihuiOAApi.createTask(sysType, name, remark, priority, type, startTime, endTime, repeat, assigneeId,
                recordTime, taskId, tags, name1, text, map1, jsonArray, organizationId, hashMap, hashMap1, conferenceUsers, netWorkDiskFileLists, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base create) {
                        if (create != null && mView != null && create.code == Constant.SUCCESS) {
                            mView.showCreateTaskSuccess(create.msg);
                        } else if (create != null && mView != null && create.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (create != null && !TextUtils.isEmpty(create.msg)) {
                            mView.showError(create.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Third create-task overload, with the member and field data already packed into a JSONArray
     * and a JSONObject by the caller. This body forwards them without reading them.
     */
    @Override
    public void getCreateTask(int sysType, String name, String remark, int priority, int type, String startTime, String endTime, int repeat,
                              int assigneeId, int recordTime, int taskId, String tags, String text,
                              List<Schedule.ConferenceUsers> conferenceUsers, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists,
                              int id, JSONArray jsonArray, JSONObject jsonObjects) throws JSONException {
        Subscription subscription = zhihuiOAApi.createTask(sysType, name, remark, priority, type, startTime, endTime, repeat, assigneeId,
                recordTime, taskId, tags, text, conferenceUsers, netWorkDiskFileLists, id, jsonArray, jsonObjects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base create) {
                        if (create != null && mView != null && create.code == Constant.SUCCESS) {
                            mView.showCreateTaskSuccess(create.msg);
                        } else if (create != null && mView != null && create.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (create != null && !TextUtils.isEmpty(create.msg)) {
                            mView.showError(create.msg);
                        } else {
                            mView.showError();
                        }
                    }
                });
        // As in every other method, the Subscription is handed to addSubscribe right after
        // subscribe returns, while the request may still be running.
        addSubscribe(subscription);
    }
}
