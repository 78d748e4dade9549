package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.List;

import org.json.JSONException;

public interface CreateMeetingContract {

    interface View extends BaseContract.BaseView {
        void uploadAppendixFilesSuccess(List<OfficeAnnounce.AnnounceFile> list);


        void uploadAppendixFilesNetSuccess(List<OfficeAnnounce.AnnounceFile> list);

        void uploadAppendixFilesSuccessFail(String msg);

        /**
         * Upload failure has two callbacks, one with a message and one without.
         */
        void uploadAppendixFilesSuccessFail();

        void showCreateMeetingSuccess(String msg);

        void showUpdateMeetingSuccess(String msg);
    }

    /**
     * getCreateMeeting takes content before place, and remindAt before the dates. getUpdateMeeting
     * puts remindAt after the dates instead. Both declare JSONException.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void uploadAppendixFiles(List<String> list);

        /**
         * Single-item overload taking an int type and a String, not a list of paths.
         */
        void uploadAppendixFiles(int type, String message);

        /**
         * 创建会议
         *
         * @param title    标题
         * @param place    地点
         * @param content  内容
         * @param startDay 会议开始时间
         * @param endDay   会议结束时间
         * @param hosts    主持人
         * @param remindAt 提醒时间
         * @param fileIds  文件id
         */
        void getCreateMeeting(String title, String content, String place, int remindAt, String startDay, String endDay, int organizationId, List<Schedule.ConferenceUsers> hosts, List<Schedule.ConferenceUsers> attendees, List<Integer> fileIds) throws JSONException;

        /**
         * 修改会议
         *
         * @param meetId   id
         * @param title    标题
         * @param place    地点
         * @param content  内容
         * @param startDay 会议开始时间
         * @param endDay   会议结束时间
         * @param remindAt 提醒时间
         * @param hosts    主持人
         * @param fileIds  文件id
         * @param day      创建时间
         */
        void getUpdateMeeting(int meetId, int priority, String title, String content, String place, String type, int status, String startDay, String endDay, int remindAt, List<Schedule.ConferenceUsers> hosts, List<Schedule.ConferenceUsers> attendees, List<Integer> fileIds, String day) throws JSONException;
    }
}
