/*
 * Loads departments and their staff for a person-selection screen and delivers them to the
 * attached SelectPersonContract view. Three endpoints are used: getSelectPersonList for
 * departments, getDepartmentUsers for a department's list and getUsers for its users. Each
 * endpoint has two overloads, which differ only in an extra value carried from the call to the
 * view callback. All requests run on the IO scheduler, call back on the Android main thread and
 * are registered with addSubscribe from RxPresenter. Each response is sorted by its code into a
 * data callback, a token-expiry callback or an error callback.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.contract.SelectPersonContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPersonPresenter extends RxPresenter<SelectPersonContract.View>
        implements SelectPersonContract.Presenter<SelectPersonContract.View> {

    /**
     * Injected once, and all six loaders send their requests through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SelectPersonPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 获取部门
     *
     * @param departmentId
     */
    @Override
    public void getDepartments(int departmentId) {
        // The request is keyed by departmentId, sent as is, and the departments are read from
        // data.departments.
        addSubscribe(zhihuiOAApi.getSelectPersonList(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when the request did not fail, because RxJava ends a stream
                        // with either onCompleted or onError, never both.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is discarded, so network failures and parse failures look
                        // the same to the view.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Organization organization) {
                        // Checked in order: SUCCESS delivers the data, TOKEN_EXCEED reports the
                        // expired token, and another code with a non-empty msg shows that message.
                        // Anything else, a null response included, shows the generic error.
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
     * 获取部门(多选)
     *
     * @param departmentId
     */
    @Override
    public void getDepartments(boolean isFrist, int departmentId) {
        // isFrist is not sent to the server. The observer captures it and returns it with the
        // departments, so the view knows which call the data answers.
        addSubscribe(zhihuiOAApi.getSelectPersonList(departmentId)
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
                            // The flag comes first, followed by the same data.departments list the
                            // single-argument overload shows.
                            mView.showDepartments(isFrist, organization.data.departments);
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
     * 获取部门员工(多选)
     *
     * @param isFrist
     * @param departmentId
     */
    @Override
    public void getDepartmentUsers(boolean isFrist, int departmentId) {
        // Staff come from data.list here, while getUsers reads data.users from a different
        // endpoint.
        addSubscribe(zhihuiOAApi.getDepartmentUsers(departmentId)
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
                            // isFrist is echoed back unchanged beside the list.
                            mView.showDepartmentUsers(isFrist, organization.data.list);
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

    @Override
    public void getDepartmentUsers(int testid, int departmentId) {
        // testid is only carried through to showDepartmentUsers, and the request depends on
        // departmentId alone. For example, calls with departmentId 5 and testid 1 or 2 fetch the
        // same data, and each result is tagged with its own testid.
        addSubscribe(zhihuiOAApi.getDepartmentUsers(departmentId)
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
                            // testid is returned exactly as given, so the view can match the list
                            // to the call that asked for it.
                            mView.showDepartmentUsers(testid, organization.data.list);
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

    @Override
    public void getUsers(int departmentId) {
        // Users are read from data.users of the getUsers response, keyed by departmentId.
        addSubscribe(zhihuiOAApi.getUsers(departmentId)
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
                            // Unlike the department loaders, this passes only the list, with no
                            // flag or id.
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

    @Override
    public void getUsers(boolean isFrist, int departmentId) {
        // Makes the same request as getUsers(int) and returns isFrist with the users for the view
        // to interpret.
        addSubscribe(zhihuiOAApi.getUsers(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {
                    @Override
                    public void onCompleted() {
                        // As in the other loaders, completion is signalled after the users have
                        // been delivered, and only on a normal end.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Organization organization) {
                        if (organization != null && mView != null && organization.code == Constant.SUCCESS) {
                            // The flag goes first and data.users second, matching the order of the
                            // other two-argument view callbacks in this class.
                            mView.showUsers(isFrist, organization.data.users);
                        } else if (organization != null && mView != null && organization.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (organization != null && !TextUtils.isEmpty(organization.msg)) {
                            mView.showError(organization.msg);
                        } else {
                            // Also the path for a response whose code is neither SUCCESS nor
                            // TOKEN_EXCEED and whose msg is null or empty.
                            mView.showError();
                        }
                    }
                })
        );
    }

}
