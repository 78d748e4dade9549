/*
 * Drives the mail compose screen through ZhihuiOAApi, with each request run on the io scheduler
 * and its results delivered on the Android main thread to mView. Every onNext sorts responses the
 * same way: SUCCESS goes to the matching success method, TOKEN_EXCEED goes to tokenExceed, a
 * non-empty msg is shown as an error, and anything else gets the generic error. There are three
 * upload variants. Two of them build multipart parts from local files and differ only in whether a
 * draft flag is echoed back, and the third passes a mail id and path to the API. Sending and
 * saving a draft are separate API calls, but both report success through sendEMailSuccess.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.ui.contract.EMailSendContract;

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

/**
 * Presenter for the compose view; all callbacks report to mView, the view field inherited from
 * RxPresenter.
 */
public class EMailSendPresenter extends RxPresenter<EMailSendContract.View> implements EMailSendContract.Presenter<EMailSendContract.View> {

    /**
     * API client set once by the constructor and shared by every request method.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public EMailSendPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Sends the existing files among filePaths as parts named "files", and hands isSaveDraft back
     * unchanged with the attachments on success.
     */
    @Override
    public void uploadAttachMent(List<String> filePaths, boolean isSaveDraft) {
        // Missing files are skipped. OkHttp's build() needs at least one part, so when no path
        // names an existing file the upload reports failure instead.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Becomes true only once a file has been added as a part.
        boolean hasPart = false;
        if (filePaths != null && filePaths.size() > 0){
            for (int i = 0; i < filePaths.size(); i++) {
                // For paths ["x.doc", "gone.txt"] where only x.doc exists, the form holds one part
                // and the upload goes ahead.
                File file = new File(filePaths.get(i));
                if (file == null || !file.exists()){
                    continue;
                }
                // Every part is sent as multipart/form-data, whatever the type of the file.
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
        // Only the parts list is passed to the API; the built body is dropped.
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
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(Mail response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            // Reports the attachments from the response data with the flag
                            // captured from the call.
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
     * Builds the same multipart form as the flagged version above, but on success the view
     * receives only the attachment list.
     */
    @Override
    public void uploadAttachMent(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        if (filePaths != null && filePaths.size() > 0){
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                if (file == null || !file.exists()){
                    continue;
                }
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), body);
                hasPart = true;
            }
        }

        // With no existing file there is nothing to build, so the failure callback fires and no
        // request is made.
        if (!hasPart) {
            if (mView != null) {
                mView.uploadAttachMentFail();
            }
            return;
        }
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
                        mView.uploadAttachMentFail();
                    }

                    @Override
                    public void onNext(Mail response) {
                        if (response != null && mView != null && response.code == Constant.SUCCESS){
                            // This overload of uploadAttachMentSuccess takes no draft flag.
                            mView.uploadAttachMentSuccess(response.data.mailAttachments);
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
     * Passes the mail id and a single path to the API unchanged, and reports success through
     * uploadAttachMentNetSuccess with the draft flag, separate from the multipart uploads.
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
                            // A TOKEN_EXCEED code below goes to tokenExceed instead of the upload
                            // failure callback.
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
     * The last argument to the API is fixed at false, so this path never asks for a draft to be
     * saved; drafts go through saveDraft. The declared JSONException is not caught here and passes
     * to the caller.
     */
    @Override
    public void sendEMail(int mailId, String content, String title, boolean needReplyReceipt, List<Integer> toIds, List<Integer> cCIds, List<Integer> bCCIds) throws JSONException {
        addSubscribe(zhihuiOAApi.sendEMail(
                mailId,
                content,
                title,
                needReplyReceipt,
                toIds,
                cCIds,
                bCCIds,
                false
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no response shows the generic error.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base response) {
                        // On SUCCESS the server message is passed to sendEMailSuccess.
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
     * Saves a draft through its own API call, which takes a subject but no mail id. On SUCCESS it
     * reports through sendEMailSuccess, so the view gets the same callback for a saved draft as
     * for a sent mail.
     */
    @Override
    public void saveDraft(String subject, String content, boolean needReplyReceipt, List<Integer> toIds, List<Integer> cCIds, List<Integer> bCCIds) throws JSONException {
        addSubscribe(zhihuiOAApi.saveDraft(
                subject,
                content,
                needReplyReceipt,
                toIds,
                cCIds,
                bCCIds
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
                            // This is the same success callback that sendEMail uses.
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
}
