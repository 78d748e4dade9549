package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.ScheduleMeetingContract;

import javax.inject.Inject;

/**
 * Presenter for the schedule meeting list. It receives the API through injection.
 */
public class ScheduleMeetingPresenter extends RxPresenter<ScheduleMeetingContract.View> implements
        ScheduleMeetingContract.Presenter<ScheduleMeetingContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleMeetingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getScheduleMeetList() {

    }
}
