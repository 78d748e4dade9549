/*
 * Backs the mail detail screen: downloading an attachment, loading one mail, deleting mails, and
 * setting read or star flags. Each method sends one ZhihuiOAApi request on the IO scheduler,
 * observes it on the main thread and registers it through addSubscribe. Every non-download
 * response goes through the same chain: SUCCESS, then TOKEN_EXCEED, then the server message, then
 * the generic error. Only the download calls the view's complete callback; the other methods leave
 * onCompleted empty.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.ui.contract.EMailDownloadContract;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ClassName:EMailDownloadPresenter
 * Description:Presenter
 */
public class EMailDownloadPresenter extends RxPresenter<EMailDownloadContract.View> implements EMailDownloadContract.Presenter<EMailDownloadContract.View>{

    /**
     * Injected API client. All requests in this presenter go through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Constructor that EMailDownloadPresenter_Factory calls with the provided API.
     */
    @Inject
    public EMailDownloadPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 下载文件
     * @param fileId
     * @param file
     * @param fileName
     * @param isScan
     */
    @Override
    public void getEMailDownload(final String fileId, final File file, final String fileName,final boolean isScan) {
        // Fetches the file as a raw ResponseBody. Saving it into the given File is left to the
        // view's success callback.
        Subscription subscription = zhihuiOAApi.download(fileId)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // isScan is passed back unchanged with the id, the absolute path and the
                        // name, so the view can choose what to do after a finished download.
                        mView.complete(isScan,fileId,file.getAbsolutePath(),fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text goes to the view, unlike the other methods here,
                        // which show the generic error.
                        mView.showError(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body skips the success callback, yet completion is still reported
                        // afterwards.
                        if (responseBody != null)
                            mView.showEMailDownloadSuccess(responseBody,file);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 删除邮件
     * @param mailId
     */
    @Override
    public void deleteMails(ArrayList<Integer> mailId) {
        // Deletes every mail whose id is in the list, in a single request.
        Subscription subscription = zhihuiOAApi.deleteMails(mailId)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<Base>() {
                    // Left empty, so the view's complete() is never called for deletes. Results
                    // arrive only through onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base deleteMailsResult) {
                        // On success, the server's message is shown as the confirmation text.
                        if (deleteMailsResult != null && mView != null && deleteMailsResult.code == Constant.SUCCESS){
                            mView.deleteMailsSuccess(deleteMailsResult.msg);
                        }else if (deleteMailsResult != null && mView != null && deleteMailsResult.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (deleteMailsResult != null && !TextUtils.isEmpty(deleteMailsResult.msg)){
                            mView.showError(deleteMailsResult.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 获取邮件内容
     * @param mailId
     */
    @Override
    public void getMail(int mailId) {
        // Loads one mail by id. The view receives data.mail, so a SUCCESS response must carry a
        // non-null data object.
        Subscription subscription = zhihuiOAApi.getMail(mailId)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<Mail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Mail mail) {
                        if (mail != null && mView != null && mail.code == Constant.SUCCESS){
                            // A null mail or a detached view fails the first two tests and falls
                            // through to the message or generic-error branches.
                            mView.getMail(mail.data.mail);
                        }else if (mail != null && mView != null && mail.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (mail != null && !TextUtils.isEmpty(mail.msg)){
                            mView.showError(mail.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 设置邮件已读
     * @param list
     * @param operation
     */
    @Override
    public void setRead(ArrayList<Integer> list, int operation) {
        // Sends the id list and the operation value as given. Which state the operation selects is
        // decided by the server.
        Subscription subscription = zhihuiOAApi.setRead(list,operation)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base mailRead) {
                        if (mailRead != null && mView != null && mailRead.code == Constant.SUCCESS){
                            // Confirmation uses the server message, as in deleteMails.
                            mView.setReadSuccess(mailRead.msg);
                        }else if (mailRead != null && mView != null && mailRead.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (mailRead != null && !TextUtils.isEmpty(mailRead.msg)){
                            mView.showError(mailRead.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void setStar(ArrayList<Integer> list, int operation) {
        // Star counterpart of setRead. It takes the same list-and-operation arguments and handles
        // responses the same way.
        Subscription subscription = zhihuiOAApi.setStar(list,operation)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base mailStar) {
                        if (mailStar != null && mView != null && mailStar.code == Constant.SUCCESS){
                            // A success hands the server message to setStarSuccess.
                            mView.setStarSuccess(mailStar.msg);
                        }else if (mailStar != null && mView != null && mailStar.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        }else if (mailStar != null && !TextUtils.isEmpty(mailStar.msg)){
                            mView.showError(mailStar.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
