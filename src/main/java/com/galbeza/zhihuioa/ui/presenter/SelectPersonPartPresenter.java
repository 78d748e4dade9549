/*
 * Loads organization data for a person picker and pushes it to the attached
 * SelectPersonPartContract view. Two role-group loaders call the same getRoleGroups endpoint but
 * give showRoleGroups different fields of the response. Two role-member loaders call getRoleList
 * and differ only in the extra flags they forward. Every request runs on the IO scheduler, reports
 * back on the Android main thread and is registered with addSubscribe from RxPresenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.contract.SelectPersonPartContract;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPersonPartPresenter extends RxPresenter<SelectPersonPartContract.View>
        implements SelectPersonPartContract.Presenter<SelectPersonPartContract.View> {

    /**
     * Injected through the constructor and shared by all four loaders.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SelectPersonPartPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 组织部门
     */
    @Override
    public void getRoleGroups() {
        // Passes data.roles to the view, while getRoleGroupsPart reads data.groupRoles from the
        // same response.
        addSubscribe(zhihuiOAApi.getRoleGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {
                    @Override
                    public void onCompleted() {
                        // Called only when the stream ends without an error, after onNext has
                        // handled the response.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is not passed on, and the view shows its generic error.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Organization organization) {
                        // SUCCESS and TOKEN_EXCEED are checked first. Any other outcome shows the
                        // server msg when it is non-empty and the generic error otherwise. A null
                        // response also gets the generic error.
                        if (organization != null && mView != null && organization.code == Constant.SUCCESS) {
                            mView.showRoleGroups(organization.data.roles);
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
    public void getRoleGroupsPart() {
        // Makes the same request as getRoleGroups and differs only in the field it reads on
        // success, so changing that endpoint affects both methods.
        addSubscribe(zhihuiOAApi.getRoleGroups()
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
                            // Reading groupRoles instead of roles is the only difference from
                            // getRoleGroups.
                            mView.showRoleGroups(organization.data.groupRoles);
                        } else if (organization != null && mView != null && organization.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (organization != null && !TextUtils.isEmpty(organization.msg)) {
                            mView.showError(organization.msg);
                        } else {
                            // Reached when the response is null, or when its code matches neither
                            // known value and msg is null or empty.
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 组织部门人员
     */
    @Override
    public void getRoleList(int role) {
        // role is forwarded unchanged to getRoleList, and the member list comes from data.users.
        addSubscribe(zhihuiOAApi.getRoleList(role)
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
                            mView.showRoleList(organization.data.users);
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
    public void getRoleList(boolean isCheckboxVisual, int role, boolean isUpdate) {
        // Makes the same request as getRoleList(int). The two booleans are never sent to the
        // server; the observer captures them and hands them back with the result.
        addSubscribe(zhihuiOAApi.getRoleList(role)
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
                            // isCheckboxVisual and isUpdate reach the view unchanged, placed on
                            // either side of the user list.
                            mView.showRoleList(isCheckboxVisual, organization.data.users, isUpdate);
                        } else if (organization != null && mView != null && organization.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (organization != null && !TextUtils.isEmpty(organization.msg)) {
                            mView.showError(organization.msg);
                        } else {
                            // Same fallback as the other loaders: a null response, or an unknown
                            // code with no message.
                            mView.showError();
                        }
                    }
                })
        );
    }
}
