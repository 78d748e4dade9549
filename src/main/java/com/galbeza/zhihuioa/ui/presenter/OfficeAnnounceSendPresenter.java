/*
 * Uploads announcement attachments and sends announcements, reporting each outcome to the attached
 * view. Every request runs on the io scheduler, answers on the Android main thread, and keeps its
 * subscription through addSubscribe from RxPresenter. The two uploadAttachMent overloads share
 * their response handling but differ in the success callback: the multipart file upload ends in
 * uploadAttachMentNetSuccess, the request by pk and attachType in uploadAttachMentSuccess. The
 * three sendAnnounce overloads post a user list, a multipart form with an optional file, or count
 * and secrecy values, and all of them map response codes the same way.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceSendContract;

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

public class OfficeAnnounceSendPresenter extends RxPresenter<OfficeAnnounceSendContract.View>
        implements OfficeAnnounceSendContract.Presenter<OfficeAnnounceSendContract.View> {

    /**
     * Set once by the constructor and used by all five requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public OfficeAnnounceSendPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void uploadAttachMent(List<String> uris) {
        // FORM type gives a multipart/form-data body, but only its parts are kept later, because
        // the API call takes the part list rather than the built body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Null or empty uris, or uris with no existing file, give no parts, and the failure is
        // reported to the view without sending the request.
        boolean hasParts = false;
        if (uris != null && uris.size() > 0) {
            for (int i = 0; i < uris.size(); i++) {
                File file = new File(uris.get(i));
                if (file.exists()) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestBody);
                    hasParts = true;
                }
            }
        }
        if (!hasParts) {
            mView.uploadAttachMentFail();
            return;
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        addSubscribe(zhihuiOAApi.uploadAttachmentA(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeAnnounce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here and use the failure callback that
                        // carries no message.
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(OfficeAnnounce officeAnnounce) {
                        // SUCCESS and TOKEN_EXCEED are handled only when both the response and the
                        // view are present; any other response with a non-empty msg shows that
                        // message, and everything else falls to the failure callback with no
                        // message.
                        if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.SUCCESS) {
                            mView.uploadAttachMentNetSuccess(officeAnnounce.data.announcementAttachments);
                        } else if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(officeAnnounce != null && !TextUtils.isEmpty(officeAnnounce.msg)){
                            mView.uploadAttachMentFail(officeAnnounce.msg);
                        } else {
                            mView.uploadAttachMentFail();
                        }
                    }
                })
        );
    }

    @Override
    public void uploadAttachMent(int pk, String attachType) {
        addSubscribe(zhihuiOAApi.uploadAttachmentA(pk, attachType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficeAnnounce>() {
                    // Left empty because the view hears only through onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(OfficeAnnounce officeAnnounce) {
                        if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.SUCCESS) {
                            mView.uploadAttachMentSuccess(officeAnnounce.data.announcementAttachments);
                        } else if (officeAnnounce != null && mView != null && officeAnnounce.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(officeAnnounce != null && !TextUtils.isEmpty(officeAnnounce.msg)){
                            mView.uploadAttachMentFail(officeAnnounce.msg);
                        } else {
                            mView.uploadAttachMentFail();
                        }
                    }
                })
        );
    }

    @Override
    public void sendAnnounce(String title, String content, List<Integer> userList) throws JSONException {
        addSubscribe(zhihuiOAApi.sendAnnounce(title, content, userList)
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
                            // The server's msg is passed along on success too, so the view gets
                            // whatever text the server returned.
                            mView.sendAnnounceSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(base != null && !TextUtils.isEmpty(base.msg)){
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    @Override
    public void sendAnnounce(String title, String content, String filePath) {
        File file = null;
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        MultipartBody.Part body = null;
        if (file != null && file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("accessory", file.getName(), requestFile);
        }

        // Title and content are wrapped as RequestBody parts with the multipart/form-data media
        // type, so they travel as form fields beside the optional file.
        RequestBody title1 = RequestBody.create(MediaType.parse("multipart/form-data"), title);
        RequestBody description1 = RequestBody.create(MediaType.parse("multipart/form-data"), content);

        addSubscribe(zhihuiOAApi.addAnnouncement(title1, description1, body)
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
                        // Uses the same code mapping as the other overloads, so all three report
                        // through sendAnnounceSuccess, tokenExceed or showError.
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            mView.sendAnnounceSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(base != null && !TextUtils.isEmpty(base.msg)){
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    @Override
    public void sendAnnounce(String title, String content, int count, int secrecy) {
        addSubscribe(zhihuiOAApi.addAnnouncement(title, content, count, secrecy)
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
                            mView.sendAnnounceSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if(base != null && !TextUtils.isEmpty(base.msg)){
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
