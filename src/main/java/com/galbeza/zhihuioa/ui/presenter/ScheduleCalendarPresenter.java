package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.ScheduleCalendarContract;

import javax.inject.Inject;

/**
 * Presenter for the schedule calendar. It receives the API through injection.
 */
public class ScheduleCalendarPresenter extends RxPresenter<ScheduleCalendarContract.View> implements
        ScheduleCalendarContract.Presenter<ScheduleCalendarContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ScheduleCalendarPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getScheduleList() {

    }

    @Override
    public void getScheduleTaskList() {

    }

    @Override
    public void getScheduleMeetList() {

    }
}
