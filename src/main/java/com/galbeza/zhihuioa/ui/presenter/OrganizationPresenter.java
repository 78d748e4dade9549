/*
 * Requests a parent's sub-departments, a department's members and a department's attendance
 * statistics for one date through ZhihuiOAApi, and reports each outcome to the attached
 * OrganizationContract.View. Each method builds one Rx chain that runs the call on the IO
 * scheduler, delivers on the Android main thread and registers the subscription with addSubscribe.
 * All three observers dispatch the same way: SUCCESS shows data, TOKEN_EXCEED calls tokenExceed, a
 * non-empty msg is shown as text, and anything else gives a generic showError().
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.StatisticsDepart;
import com.galbeza.zhihuioa.ui.contract.OrganizationContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：组织结构（下级部门、部门成员）及部门考勤统计
 */
public class OrganizationPresenter extends RxPresenter<OrganizationContract.View> implements OrganizationContract.Presenter<OrganizationContract.View> {

    /**
     * Set once in the injected constructor and only read afterwards; every request in this class
     * goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OrganizationPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 获取下级部门，成功时只把 data.departments 交给 view。
     */
    @Override
    public void getDepartments(int parentId) {
        // The call is made with getSelectPersonList, and of its Organization response only
        // data.departments is used; getUsers reads data.users from the same response type.
        addSubscribe(zhihuiOAApi.getSelectPersonList(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted and onError are exclusive terminal events, so
                        // complete() runs only after a stream that ended without error.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, response conversion errors and exceptions thrown from
                        // onNext all land here; the Throwable is discarded, so the view only
                        // learns that something failed.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Organization organization) {
                        // Branch order decides the outcome. A response with code TOKEN_EXCEED and
                        // a non-empty msg takes the second branch, so the msg is never shown. A
                        // response with any other failing code and a null or empty msg skips the
                        // third branch, because TextUtils.isEmpty is true for both, and ends in
                        // showError().
                        if (organization != null && mView != null && organization.code == Constant.SUCCESS) {
                            mView.showDepartments(organization.data.departments);
                        } else if (organization != null && mView != null && organization.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (organization != null && !TextUtils.isEmpty(organization.msg)) {
                            mView.showError(organization.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 获取部门成员，成功时把 data.users 交给 view。
     */
    @Override
    public void getUsers(int departId) {
        // Mirrors getDepartments step for step; only the endpoint, its id argument and the field
        // read from data differ.
        addSubscribe(zhihuiOAApi.getUsers(departId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Organization organization) {
                        if (organization != null && mView != null && organization.code == Constant.SUCCESS) {
                            mView.showUsers(organization.data.users);
                        } else if (organization != null && mView != null && organization.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (organization != null && !TextUtils.isEmpty(organization.msg)) {
                            mView.showError(organization.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 管理员获取某个部门某天的考勤统计。调用方先传日期（如 "2018-3-5"），再传部门 id，
     * 与 getStatisticsDepart 的参数顺序一致。
     */
    @Override
    public void getDepartStatistics(String attendanceDate, int departmentId) {
        // Both arguments are forwarded unchanged; the date string is not parsed or checked here.
        addSubscribe(zhihuiOAApi.getStatisticsDepart(attendanceDate, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsDepart>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(StatisticsDepart statisticsDepart) {
                        if (statisticsDepart != null && mView != null && statisticsDepart.code == Constant.SUCCESS) {
                            // Unlike the two list methods, which each pick one field out of data,
                            // the whole data object goes to the view here.
                            mView.showDepartStatistics(statisticsDepart.data);
                        } else if (statisticsDepart != null && mView != null && statisticsDepart.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (statisticsDepart != null && !TextUtils.isEmpty(statisticsDepart.msg)) {
                            mView.showError(statisticsDepart.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
