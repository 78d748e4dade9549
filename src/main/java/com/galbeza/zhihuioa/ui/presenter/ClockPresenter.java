/*
 * Sends attendance requests for the clock screen and reports the results to the attached
 * ClockContract view. Each method builds its arguments, calls ZhihuiOAApi, runs the call on an IO
 * thread and delivers callbacks on the Android main thread, registering the subscription through
 * addSubscribe from RxPresenter. Every response goes through the same ladder: a success code
 * passes the payload to that method's success callback, a token-expired code calls tokenExceed,
 * and any other response shows the server message when it has one or a generic error otherwise.
 * The clockInAttendance overloads turn their arguments into multipart form fields, with an
 * optional face image.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.ClockStatus;
import com.galbeza.zhihuioa.ui.contract.ClockContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：打卡
 */
public class ClockPresenter extends RxPresenter<ClockContract.View> implements ClockContract.Presenter<ClockContract.View> {

    /**
     * Remote API used by every request in this presenter; it is set once by the injected
     * constructor.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ClockPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Sends the location string unchanged and, on success, hands data.attendanceClockData of the
     * response to the view.
     */
    @Override
    public void clockAttendance(String latlng) {
        // subscribeOn moves the network call off the main thread, and observeOn brings every
        // callback back to the main thread so the view can update its widgets.
        addSubscribe(zhihuiOAApi.clockAttendance(latlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttendanceClock>() {
                    @Override
                    public void onCompleted() {
                        // Called only on normal completion, after onNext; the error path calls
                        // showError instead and never reaches here.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(AttendanceClock attendanceClock) {
                        // The first two branches are taken only with a view attached. Example: a
                        // code equal to Constant.SUCCESS reaches the success callback,
                        // Constant.TOKEN_EXCEED reaches tokenExceed, any other code with msg "no
                        // shift today" shows that text, and a null response or an empty msg shows
                        // the generic error.
                        if (attendanceClock != null && mView != null && attendanceClock.code == Constant.SUCCESS) {
                            mView.clockAttendanceSuccess(attendanceClock.data.attendanceClockData);
                        } else if (attendanceClock != null && mView != null && attendanceClock.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (attendanceClock != null && !TextUtils.isEmpty(attendanceClock.msg)) {
                            mView.showError(attendanceClock.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }


    /**
     * Submits one clock record as multipart form data; the face image is optional and an empty
     * remark is left out. Unlike clockAttendance, completion does not call complete(), and a
     * transport error shows the exception text.
     */
    @Override
    public void clockInAttendance(String attendanceId, File imgfile, int clockType, int faceType, int clockStatus, String remark, double longitude, double latitude) {
        // Stays null unless the file is non-null and present on disk; in that case null is passed
        // to the API in place of the image part.
        MultipartBody.Part imgpart = null;
        if (imgfile != null && imgfile.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgfile);
            // Sent under the form field attendanceFace, with the file's own name as the upload
            // filename.
            imgpart =
                    MultipartBody.Part.createFormData("attendanceFace", imgfile.getName(), requestFile);
        }

        // Fixed value naming the client platform, sent with every clock-in.
        RequestBody plantformpart = RequestBody.create(MediaType.parse("multipart/form-data"), "Android");
        // String concatenation turns each value into text: a null attendanceId becomes "null",
        // clockType 1 becomes "1", and a longitude of 116.4 becomes "116.4".
        RequestBody attendanceIdpart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + attendanceId);
        RequestBody clockTypepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + clockType);
        RequestBody faceTypepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + faceType);
        RequestBody clockStatuspart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + clockStatus);
        // Null when remark is null or empty, so a blank remark reaches the API as null rather than
        // as an empty part.
        RequestBody remarkpart = TextUtils.isEmpty(remark) ? null : RequestBody.create(MediaType.parse("multipart/form-data"), remark);
        RequestBody longitudepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
        RequestBody latitudepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + latitude);
        // Every text part has the type RequestBody, so the compiler will not catch swapped
        // arguments; the order here must follow the API method's parameters, with the image last.
        addSubscribe(zhihuiOAApi.submitAttendanceClock(plantformpart, attendanceIdpart, clockTypepart, faceTypepart, clockStatuspart, remarkpart, longitudepart, latitudepart, imgpart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    // Left empty, so the view's complete() is not called for this request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception's toString text, its class name and message, instead
                        // of the generic error.
                        mView.showError(e.toString());
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.clockInAttendanceSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Builds the same form as the eight-argument overload plus an openId part placed just before
     * the image, and sends it through the ten-argument submitAttendanceClock. Transport errors
     * here show only the generic message.
     */
    @Override
    public void clockInAttendance(String attendanceId, File imgfile, int clockType, int faceType, int clockStatus, String remark, double longitude, double latitude, String openId) {
        MultipartBody.Part imgpart = null;
        if (imgfile != null && imgfile.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgfile);
            imgpart =
                    MultipartBody.Part.createFormData("attendanceFace", imgfile.getName(), requestFile);
        }

        RequestBody plantformpart = RequestBody.create(MediaType.parse("multipart/form-data"), "Android");
        // Unlike the other overload, attendanceId and openId go to RequestBody.create as they are,
        // without string concatenation.
        RequestBody attendanceIdpart = RequestBody.create(MediaType.parse("multipart/form-data"), attendanceId);
        RequestBody clockTypepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + clockType);
        RequestBody faceTypepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + faceType);
        RequestBody clockStatuspart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + clockStatus);
        RequestBody remarkpart = TextUtils.isEmpty(remark) ? null : RequestBody.create(MediaType.parse("multipart/form-data"), remark);
        RequestBody longitudepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
        RequestBody latitudepart = RequestBody.create(MediaType.parse("multipart/form-data"), "" + latitude);
        RequestBody openidpart = RequestBody.create(MediaType.parse("multipart/form-data"), openId);
        addSubscribe(zhihuiOAApi.submitAttendanceClock(plantformpart, attendanceIdpart, clockTypepart, faceTypepart, clockStatuspart, remarkpart, longitudepart, latitudepart, openidpart, imgpart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.clockInAttendanceSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Asks for clock records between the two date strings, passed unchanged, and gives the
     * response's data object to getClockStatusSuccess.
     */
    @Override
    public void getClockStatus(String startDate, String endDate) {
        addSubscribe(zhihuiOAApi.getClockStatus(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClockStatus>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ClockStatus clockStatus) {
                        if (clockStatus != null && mView != null && clockStatus.code == Constant.SUCCESS) {
                            mView.getClockStatusSuccess(clockStatus.data);
                        } else if (clockStatus != null && mView != null && clockStatus.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (clockStatus != null && !TextUtils.isEmpty(clockStatus.msg)) {
                            mView.showError(clockStatus.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

}
