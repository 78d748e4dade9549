/*
 * Declares requests on one meeting fetched by id and on batches of meetings passed as
 * ArrayList<Integer> ids: delete, cancel, agree or refuse, the last two sharing an isAgree int.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;

public interface MeetingDetailContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getMeeting(int meetingId);
        void deleteMeetings(ArrayList<Integer> meetingIds);
        /**
         * Refusing carries an extra remark string that agreeing does not.
         */
        void refuseMeeting(ArrayList<Integer> meetingIds, int isAgree, String remark);
        void agreeMeeting(ArrayList<Integer> meetingIds, int isAgree);
        void cancelMeetings(ArrayList<Integer> meetingIds);
    }

    interface View extends BaseContract.BaseView {
        void deleteMeetingsSuccess(String message);
        void cancelMeetingsSuccess(String message);
        void agreeMeetingSuccess(String message);
        void getMeeting(Schedule.ScheduleList schedule);
    }
}
