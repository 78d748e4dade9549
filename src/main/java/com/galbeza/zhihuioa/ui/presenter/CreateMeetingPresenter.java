/*
 * Drives meeting creation and editing: it uploads attachment files, submits attachment ids for a
 * meeting, and creates or updates a meeting through ZhihuiOAApi. Every request runs on the io
 * scheduler, reports on the Android main thread, and is registered through addSubscribe. Replies
 * are classified in the same order throughout: SUCCESS, then TOKEN_EXCEED, then a non-empty server
 * msg, then a generic failure. The upload paths report only through their upload callbacks and
 * never call complete(), while the create and update paths end with complete() after a normal
 * finish.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.contract.CreateMeetingContract;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMeetingPresenter extends RxPresenter<CreateMeetingContract.View> implements CreateMeetingContract.Presenter<CreateMeetingContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public CreateMeetingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Builds one multipart form in which every path naming an existing file becomes a "files" part
     * carrying that file's name. Other paths are skipped without notice. For example, with a.pdf
     * present and b.pdf absent, one part is built and the request still goes out.
     */
    @Override
    public void uploadAppendixFiles(List<String> paths) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int addedParts = 0;

        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (file.exists()) {
                    // Every part is tagged multipart/form-data whatever the file's actual type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestBody);
                    addedParts++;
                }
            }
        }

        // OkHttp's build() throws IllegalStateException when no part was added, so the view is
        // told of failure when no path names an existing file.
        if (addedParts == 0) {
            mView.uploadAppendixFilesSuccessFail();
            return;
        }
        // Only the list of parts is passed on, because the API method takes the individual parts
        // rather than the assembled body.
        List<MultipartBody.Part> parts = builder.build().parts();
        addSubscribe(zhihuiOAApi.uploadAttachmentM(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    // Nothing happens on completion; the view learns the outcome only from onNext
                    // or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(Schedule daily) {
                        if (daily != null && mView != null && daily.code == Constant.SUCCESS) {
                            // Success here goes to uploadAppendixFilesNetSuccess, while the
                            // two-argument overload reports through uploadAppendixFilesSuccess, so
                            // the two replies reach the view by different callbacks.
                            mView.uploadAppendixFilesNetSuccess(daily.data.conferenceAttachments);
                        } else if (daily != null && mView != null && daily.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (daily != null && !TextUtils.isEmpty(daily.msg)) {
                            // A failed upload that carries a server message uses the message
                            // overload of uploadAppendixFilesSuccessFail rather than showError.
                            mView.uploadAppendixFilesSuccessFail(daily.msg);
                        } else {
                            mView.uploadAppendixFilesSuccessFail();
                        }
                    }
                }));
    }

    /**
     * Sends a meeting number and an attachment-id string to the two-argument uploadAttachmentM.
     * Its reply is handled like the file upload's, except for the success callback.
     */
    @Override
    public void uploadAppendixFiles(int meeting, String attachmentIds) {
        addSubscribe(zhihuiOAApi.uploadAttachmentM(meeting, attachmentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Schedule>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAppendixFilesSuccessFail();
                    }

                    @Override
                    public void onNext(Schedule daily) {
                        if (daily != null && mView != null && daily.code == Constant.SUCCESS) {
                            mView.uploadAppendixFilesSuccess(daily.data.conferenceAttachments);
                        } else if (daily != null && mView != null && daily.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (daily != null && !TextUtils.isEmpty(daily.msg)) {
                            mView.uploadAppendixFilesSuccessFail(daily.msg);
                        } else {
                            mView.uploadAppendixFilesSuccessFail();
                        }
                    }
                }));
    }

    /**
     * Forwards every field unchanged, in its own parameter order, to createMeet. On success the
     * view is shown the server's msg.
     */
    @Override
    public void getCreateMeeting(String title, String subject, String start, int duration,  String description, String executor, int attendanceTime, List<Schedule.ConferenceUsers> conferenceAttendances, List<Schedule.ConferenceUsers> conferenceObservers, List<Integer> fileIdList) throws JSONException {
        addSubscribe(zhihuiOAApi.createMeet(title,  subject, start, duration, description,executor, attendanceTime,conferenceAttendances,conferenceObservers,fileIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse failure shows the generic error with no server
                        // text.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.showCreateMeetingSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * updateMeet takes its arguments in a different order from createMeet: executor follows start
     * instead of description, and id, visible, extra and delFileIdList are added. A new field
     * therefore has to be placed by position separately in each call.
     */
    @Override
    public void getUpdateMeeting(int id, int visible, String title, String subject, String start, String executor, int duration, String description, String extra, int attendanceTime, List<Schedule.ConferenceUsers> conferenceAttendances, List<Schedule.ConferenceUsers> conferenceObservers, List<Integer> fileIdList, String delFileIdList) throws JSONException {
        addSubscribe(zhihuiOAApi.updateMeet(id,  visible, title, subject, start, executor, duration, description,extra,attendanceTime,conferenceAttendances,conferenceObservers,fileIdList,delFileIdList)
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
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // On success the server's msg is passed to showUpdateMeetingSuccess;
                            // other codes follow the same chain as creation.
                            mView.showUpdateMeetingSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

}
