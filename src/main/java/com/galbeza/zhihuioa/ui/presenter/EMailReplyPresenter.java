/*
 * Drives the mail reply screen by starting one ZhihuiOAApi request per public method and reporting
 * the result to the view held in mView. Each request runs on the io scheduler, its callbacks are
 * delivered on the Android main thread, and its subscription is handed to addSubscribe from
 * RxPresenter. Every onNext sorts the response the same way: a SUCCESS code goes to the matching
 * success method, TOKEN_EXCEED goes to tokenExceed, a non-empty server msg is shown as an error,
 * and anything else gets the generic error. Attachments can be uploaded either as local files
 * packed into multipart parts or as a mail id plus path passed straight to the API, and each form
 * reports success through its own view method.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.ui.contract.EMailReplyContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the reply view; every callback below reports to mView, the view field inherited
 * from RxPresenter.
 */
public class EMailReplyPresenter extends RxPresenter<EMailReplyContract.View> implements EMailReplyContract.Presenter<EMailReplyContract.View> {

    /**
     * API client set once by the constructor and used by every request method.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Marked for injection, so the factory builds the presenter with the API instance taken from
     * its provider.
     */
    @Inject
    public EMailReplyPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Asks the server to remove the given attachment ids, and on SUCCESS passes the server message
     * to deleteAttachmentsSuccess.
     */
    @Override
    public void deleteAttachments(ArrayList<Integer> attachmentIds) {
        // subscribeOn moves the network call off the main thread, while observeOn brings the
        // callbacks back to it so they can update the view; addSubscribe keeps the Subscription
        // with the presenter.
        addSubscribe(zhihuiOAApi.deleteAttachments(
                attachmentIds
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure carries no server message, so only the
                        // generic error can be shown.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base response) {
                        // The checks run in order. A response whose code is SUCCESS never reaches
                        // the msg check, one with any other code and a msg set shows that msg, and
                        // a null response falls through to the generic error.
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            mView.deleteAttachmentsSuccess(response.msg);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.showError(response.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Uploads local files as one multipart form in which each file is a part named "files"
     * carrying its own file name. isSaveDraft is not used for the request and is handed back to
     * the view unchanged together with the returned attachments.
     */
    @Override
    public void uploadAttachMent(List<String> filePaths, boolean isSaveDraft) {
        // Paths that do not name an existing file are skipped. OkHttp's build() rejects a body
        // with no parts, so when no path exists the upload reports failure instead.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Records whether the loop added at least one part.
        boolean hasPart = false;
        if (filePaths != null && filePaths.size() > 0){
            for (int i = 0; i < filePaths.size(); i++) {
                // For paths ["a.jpg", "b.pdf"] where only a.jpg exists, only a.jpg becomes a part
                // and hasPart ends true.
                File file = new File(filePaths.get(i));
                if (file == null || !file.exists()){
                    continue;
                }
                // Every part uses the generic multipart/form-data media type rather than one
                // picked from the file's extension.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), body);
                hasPart = true;
            }
        }

        if (!hasPart) {
            if (mView != null) {
                mView.uploadAttachMentFail();
            }
            return;
        }
        // Only the list of parts goes on to the API; the built body itself is dropped.
        List<MultipartBody.Part> listPart = builder.build().parts();

        addSubscribe(zhihuiOAApi.uploadAttachment(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure reports the upload as failed without a message.
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(Mail response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            // Gives the view the attachments from the response data along with the
                            // isSaveDraft flag captured from the call.
                            mView.uploadAttachMentSuccess(response.data.mailAttachments, isSaveDraft);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.uploadAttachMentFail(response.msg);
                        } else {
                            mView.uploadAttachMentFail();
                        }
                    }
                }));
    }

    /**
     * Passes the mail id and a single file path to the API unchanged and does not read the file
     * here. Success is reported through uploadAttachMentNetSuccess rather than
     * uploadAttachMentSuccess, so the view can handle this path apart from the multipart one.
     */
    @Override
    public void uploadAttachMent(int mailId, String filePath, boolean isSaveDraft) {
        addSubscribe(zhihuiOAApi.uploadAttachment(mailId, filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(Mail response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            mView.uploadAttachMentNetSuccess(response.data.mailAttachments, isSaveDraft);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.uploadAttachMentFail(response.msg);
                        } else {
                            mView.uploadAttachMentFail();
                        }
                    }
                }));
    }

    /**
     * Sends every argument to the API in order, saveDraft included, and reports sendEMailSuccess
     * with the server message on SUCCESS whether the mail was sent or saved. The declared
     * JSONException is not caught here and passes to the caller.
     */
    @Override
    public void sendEMail(int replyTo, String content, String title,
                          boolean needReceipt, List<Integer> toIds, List<Integer> cCIds,
                          List<Integer> bCCIds, boolean saveDraft) throws JSONException {
        addSubscribe(zhihuiOAApi.sendEMail(
                replyTo,
                content,
                title,
                needReceipt,
                toIds,
                cCIds,
                bCCIds,
                saveDraft
        )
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
                    public void onNext(Base response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            mView.sendEMailSuccess(response.msg);
                        }else if(response != null && mView != null && response.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if(response != null && !TextUtils.isEmpty(response.msg)){
                            mView.showError(response.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }

    /**
     * Downloads path and hands the raw ResponseBody, together with the target file, to the view in
     * onNext; this presenter writes nothing to disk itself. When the stream ends without error,
     * onCompleted calls complete with isScan, the original path, the file's absolute path and
     * fileName.
     */
    @Override
    public void getEMailDownload(String path, File file, String fileName, boolean isScan) {
        addSubscribe(zhihuiOAApi.download(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.complete(isScan, path, file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        // A null body gets no callback here, but complete still fires if the
                        // stream completes.
                        if (response != null){
                            mView.showEMailDownloadSuccess(response, file);
                        }

                    }
                }));
    }
}
