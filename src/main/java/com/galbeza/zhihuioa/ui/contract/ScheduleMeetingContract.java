/*
 * Defines a presenter that loads schedule meetings without arguments, and a view that receives
 * them as a ScheduleMeeting list with an isRefresh flag.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;

import java.util.List;

public interface ScheduleMeetingContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getScheduleMeetList();
    }

    interface View extends BaseContract.BaseView {
        void showScheduleMeetList(List<ScheduleMeeting> scheduleMeetList, boolean isRefresh);
    }
}
