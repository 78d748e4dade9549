/*
 * Backs the chat screen: it opens a WebSocket for live messages, loads unread and past chat
 * records, and uploads voice or picture files, reporting every outcome to the attached
 * ContactContract view. REST calls go through ZhihuiOAApi on an IO thread with callbacks on the
 * Android main thread, and each subscription is registered with addSubscribe from RxPresenter.
 * Every method sorts responses in the same order: success code, token-expired code, server
 * message, then a generic failure. Both upload methods build a multipart form from local file
 * paths and stop before any request when no file exists.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber2;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ChatMessage;
import com.galbeza.zhihuioa.bean.MsgPaths;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.ui.contract.ContactContract;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：聊天
 */
public class ContactPresenter extends RxPresenter<ContactContract.View> implements ContactContract.Presenter<ContactContract.View> {

    /**
     * API for the REST requests; the WebSocket connection does not use it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public ContactPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void contactChat(int chatType, int userId, int groupId, String chatContent) {

    }

    /**
     * Subscribes to the socket at url. Each incoming frame is delivered as a MessageItem to
     * contactChatSuccess, and a null item shows an error.
     */
    @Override
    public void contactChat(String url) {
        addSubscribe(RxWebSocket.get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebSocketSubscriber2<MessageItem>() {
                    @Override
                    protected void onMessage(MessageItem message) {
                        if (message != null && mView != null) {
                            mView.contactChatSuccess(message);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
        // Runs right after subscribing, before any connection or message, because the socket work
        // is moved to the IO thread and subscribe returns at once.
        mView.contactSuccess();
    }

    /**
     * Fetches one page of unread messages. The second argument is forwarded unchanged, and on
     * success data.list of the response goes to the view.
     */
    @Override
    public void getNotReadChatList(int page, int latitude) {
        addSubscribe(zhihuiOAApi.getNotReadChatList(page, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ChatMessage message) {
                        // The first two branches are taken only with a view attached; a null
                        // response, or an unknown code without a message, ends in the generic
                        // error.
                        if (message != null && mView != null && message.code == Constant.SUCCESS) {
                            mView.getNotReadChatList(message.data.list);
                        } else if (message != null && mView != null && message.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (message != null && !TextUtils.isEmpty(message.msg)) {
                            mView.showError(message.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Fetches a page of the conversation with userId, with sessionType forwarded as is; on
     * success, data.list goes to getChatRecordList on the view.
     */
    @Override
    public void getChatRecordList(int page, int pageSize, String userId, int sessionType) {
        addSubscribe(zhihuiOAApi.getChatRecordList(page, pageSize, userId, sessionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ChatMessage message) {
                        if (message != null && mView != null && message.code == Constant.SUCCESS) {
                            mView.getChatRecordList(message.data.list);
                        } else if (message != null && mView != null && message.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (message != null && !TextUtils.isEmpty(message.msg)) {
                            mView.showError(message.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Uploads the voice files at the given paths in one multipart request and passes the returned
     * data.filePaths to uploadVoiceSuccess.
     */
    @Override
    public void uploadVoice(List<String> voicemsg) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Only paths whose file exists become parts, each under the repeated form field files with
        // its own file name. Example: for ["a.amr", "b.amr"] where only a.amr exists, the form has
        // one part.
        if (voicemsg != null && voicemsg.size() > 0) {
            for (int i = 0; i < voicemsg.size(); i++) {
                File file = new File(voicemsg.get(i));
                if (file.exists()) {
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestFile);
                }
            }
        }
        List<MultipartBody.Part> photoparts;
        // OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
        // added. That happens for a null or empty list, or when none of the files exist; the view
        // is told the upload failed and no request is sent.
        try {
            photoparts = builder.build().parts();
        } catch (IllegalStateException e) {
            mView.uploadVoiceFail();
            return;
        }

        // Only the parts are sent, not the built body, so the API method receives them as a list
        // of individual form parts.
        addSubscribe(zhihuiOAApi.uploadVoice(photoparts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgPaths>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors use the no-argument failure callback, without the
                        // exception text.
                        mView.uploadVoiceFail();
                    }

                    @Override
                    public void onNext(MsgPaths msgPaths) {
                        if (msgPaths != null && mView != null && msgPaths.code == Constant.SUCCESS) {
                            mView.uploadVoiceSuccess(msgPaths.data.filePaths);
                        } else if (msgPaths != null && mView != null && msgPaths.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (msgPaths != null && !TextUtils.isEmpty(msgPaths.msg)) {
                            mView.uploadVoiceFail(msgPaths.msg);
                        } else {
                            mView.uploadVoiceFail();
                        }
                    }
                })
        );
    }

    /**
     * Same steps as uploadVoice but for image paths, reporting through the uploadPic callbacks.
     */
    @Override
    public void uploadPic(List<String> picmsg) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (picmsg != null && picmsg.size() > 0) {
            for (int i = 0; i < picmsg.size(); i++) {
                File file = new File(picmsg.get(i));
                if (file.exists()) {
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), requestFile);
                }
            }
        }
        List<MultipartBody.Part> photoparts;
        try {
            photoparts = builder.build().parts();
        } catch (IllegalStateException e) {
            mView.uploadPicFail();
            return;
        }

        // Goes through the same uploadVoice API call as voice files; only the view callbacks
        // differ.
        addSubscribe(zhihuiOAApi.uploadVoice(photoparts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgPaths>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike uploadVoice, a transport error passes the exception's toString
                        // text to the view.
                        mView.uploadPicFail(e.toString());
                    }

                    @Override
                    public void onNext(MsgPaths msgPaths) {
                        if (msgPaths != null && mView != null && msgPaths.code == Constant.SUCCESS) {
                            mView.uploadPicSuccess(msgPaths.data.filePaths);
                        } else if (msgPaths != null && mView != null && msgPaths.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (msgPaths != null && !TextUtils.isEmpty(msgPaths.msg)) {
                            mView.uploadPicFail(msgPaths.msg);
                        } else {
                            mView.uploadPicFail();
                        }
                    }
                })
        );
    }
}
