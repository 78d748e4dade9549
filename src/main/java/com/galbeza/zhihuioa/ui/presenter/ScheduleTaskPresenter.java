package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.ScheduleTaskContract;

import javax.inject.Inject;

/**
 * Presenter for the schedule task list. It holds the injected ZhihuiOAApi.
 */
public class ScheduleTaskPresenter extends RxPresenter<ScheduleTaskContract.View>
        implements ScheduleTaskContract.Presenter<ScheduleTaskContract.View>{

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleTaskPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }


    @Override
    public void getScheduleTaskList() {

    }
}
