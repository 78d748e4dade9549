/*
 * Loads the user's task lists and the unread message count through ZhihuiOAApi and reports them to
 * the attached TaskContract.View. There are two getTaskList overloads on different endpoints: one
 * pages through work tasks by completion, role, order and task type, and the other pages through a
 * filtered list with search text and filter lists. Every request runs on the IO scheduler,
 * delivers on the Android main thread and is registered with addSubscribe. Each observer then
 * dispatches on the response code to data display, tokenExceed, the server msg or a generic
 * showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.ui.contract.TaskContract;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：我的任务列表（全部/临时/计划/日常，我创建/我负责/我参与/我申报/抄送我）
 */
public class TaskPresenter extends RxPresenter<TaskContract.View> implements TaskContract.Presenter<TaskContract.View> {

    /**
     * Injected once and only read; shared by all three requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public TaskPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 分页获取工作任务，返回的是 data.workTaskList（日程条目），所以交给 showScheduleList。
     */
    @Override
    public void getTaskList(int compeletednum, int roleId, int orderType, int taskType, final int page, int page_size) {
        // Arguments are forwarded in the order received, and page is also captured by the observer
        // to compute the refresh flag.
        addSubscribe(zhihuiOAApi.getWorkTaskList(compeletednum, roleId, orderType, taskType, page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Task>() {
                    @Override
                    public void onCompleted() {
                        // complete() is called after every stream that ends without error,
                        // including one whose response carried a failure code, so the view can
                        // receive both an error and complete.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Task task) {
                        if (task != null && mView != null && task.code == Constant.SUCCESS) {
                            // Page 1 gives isRefresh true and any other page false, so
                            // showScheduleList can tell the first page from later ones.
                            boolean isRefresh = page == 1;
                            mView.showScheduleList(task.data.workTaskList, isRefresh);
                        } else if (task != null && mView != null && task.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (task != null && !TextUtils.isEmpty(task.msg)) {
                            mView.showError(task.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 筛选后的任务列表：类型、我的角色、页码、每页条数、搜索词，再加重要程度、状态和排序三个筛选列表，
     * 按原顺序交给 getTaskListNewG（状态文字在那里转成位标志）。第 1 页时 view 清空原有列表。
     */
    @Override
    public void getTaskList(int type, int taskType, final int pageNumber, int pageCount, String search,
                            ArrayList<Integer> plevelList, ArrayList<String> statusList, ArrayList<String> sortList) throws JSONException {
        // If building the request throws JSONException, it leaves this method before subscribe and
        // addSubscribe run, so none of the observer callbacks fire and the caller must handle it.
        addSubscribe(zhihuiOAApi.getTaskListNewG(type, taskType, pageNumber, pageCount, search, plevelList, statusList, sortList)
                .subscribeOn(Schedulers.io())               // 请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())      // 回调在主线程
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();  // 请求出错(bug,网络,服务器返回数据解析失败等)
                    }

                    @Override
                    public void onNext(Schedule schedule) {
                        if (schedule != null && mView != null && schedule.code == Constant.SUCCESS) {
                            // Same rule as the other overload but keyed on pageNumber: a request
                            // for page 1 sets isRefresh true, and pages 2, 3 and so on set it
                            // false.
                            boolean isRefresh = pageNumber == 1;
                            // This overload's response is a Schedule, and its data.list goes to
                            // showTaskList, not showScheduleList.
                            mView.showTaskList(schedule.data.list, isRefresh);
                        } else if (schedule != null && mView != null && schedule.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (schedule != null && !TextUtils.isEmpty(schedule.msg)) {
                            mView.showError(schedule.msg);
                        } else {
                            mView.showError();  // 请求失败
                        }
                    }
                })
        );
    }

    /**
     * 未读数量，成功时把 data 交给 getNotReadMsgCountSuccess。
     */
    @Override
    public void getNotReadMsgCount(int starttime) {
        // starttime is an int passed straight to the API with no conversion here.
        addSubscribe(zhihuiOAApi.getNotReadMsgCount(starttime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotReadMsgCount>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NotReadMsgCount notReadMsgCount) {
                        if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.SUCCESS) {
                            // No page state is involved here; the data object is handed over
                            // whole.
                            mView.getNotReadMsgCountSuccess(notReadMsgCount.data);
                        } else if (notReadMsgCount != null && mView != null && notReadMsgCount.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (notReadMsgCount != null && !TextUtils.isEmpty(notReadMsgCount.msg)) {
                            mView.showError(notReadMsgCount.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
