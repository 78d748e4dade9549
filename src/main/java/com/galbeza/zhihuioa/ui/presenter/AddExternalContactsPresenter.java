package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.CustomerTypes;
import com.galbeza.zhihuioa.ui.contract.AddExternalContactsContract;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddExternalContactsPresenter extends RxPresenter<AddExternalContactsContract.View>
        implements AddExternalContactsContract.Presenter<AddExternalContactsContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public AddExternalContactsPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getAddContacts(String customerName,String phone, String company, String position,
                                String email,String remarks,String address,
                                boolean isStarMark,List<Integer> tabList) throws JSONException {
        addSubscribe(zhihuiOAApi.addContacts(customerName, phone, company,
                position, email, remarks, address, isStarMark, tabList)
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
                    public void onNext(Base data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showAddContactsSuccess(data.msg);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getCustomerTypes() {
        addSubscribe(zhihuiOAApi.getCustomerTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerTypes>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(CustomerTypes data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showCustomerTypesList(data.data.list);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void addCustomerTypes(String typeNames) {
        addSubscribe(zhihuiOAApi.addCustomerTypes(typeNames)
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
                    public void onNext(Base data) {
                        if (data != null && mView != null && data.code == Constant.SUCCESS) {
                            mView.showAddCustomerTypesSuccess(data.msg);
                        } else if (data != null && mView != null && data.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else {
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                mView.showError(data.msg);
                            } else {
                                mView.showError();
                            }
                        }
                    }
                })
        );
    }


}
