/*
 * Backs the network-disk and document-library screens. Each public method sends one ZhihuiOAApi
 * request on the IO scheduler, receives the result on the Android main thread, and hands the
 * Subscription to RxPresenter's addSubscribe. Every listing response passes through the same code
 * check: SUCCESS sends the payload to the view, TOKEN_EXCEED calls tokenExceed, a non-empty server
 * message goes to showError(msg), and anything else goes to the plain showError(). The state these
 * methods share is the injected API client and the inherited mView. onCompleted and onError call
 * mView with no null check, so a view has to be attached while a request is running.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.ui.contract.DropboxMyFileContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ClassName:DropboxMyFilePresenter
 * Description:Presenter
 */
public class DropboxMyFilePresenter extends RxPresenter<DropboxMyFileContract.View> implements DropboxMyFileContract.Presenter<DropboxMyFileContract.View>{
    /**
     * API client set once by the constructor. Every request method in this class reads it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    /**
     * Dagger builds the presenter through this constructor. DropboxMyFilePresenter_Factory.get
     * calls it with the provided API.
     */
    @Inject
    public DropboxMyFilePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /*dropboxmyfile*/
    @Override
    public void getAllMyFile(int userId, int page) {
        // Lists one user's files for one page. The response type and the view callback are the
        // same as in the keyword and type variants below.
        Subscription subscription = zhihuiOAApi.getAllMyFile(userId,page)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    // Under the Observer contract, onCompleted runs only after the stream ends
                    // without an error. So complete() is never signalled after onError.
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    // The Throwable is dropped, so a network or parsing failure shows only the
                    // generic error.
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        // The branch order matters. A null response fails the first three tests
                        // and reaches the plain showError(). A message is shown only when the code
                        // is neither SUCCESS nor TOKEN_EXCEED.
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS){
                            // Reads data.list directly, so a SUCCESS response must carry a
                            // non-null data object.
                            mView.getAllMyFile(netWorkDiskFile.data.list);
                        }else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                            mView.showError(netWorkDiskFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        // Registered with the base class like every other subscription here, so RxPresenter
        // handles it the same way.
        addSubscribe(subscription);
    }

    @Override
    public void getAllMyFile(int pageNumber, int pageSize, String keyword) {
        // Keyword-search form of the listing. The page is chosen by pageNumber and pageSize, and
        // the result reaches the same view callback as the user/page form.
        Subscription subscription = zhihuiOAApi.getAllMyFile(pageNumber,pageSize,keyword)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        // Same decision chain as the user/page listing: success, then token
                        // expiry, then server message, then generic error.
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS){
                            mView.getAllMyFile(netWorkDiskFile.data.list);
                        }else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                            mView.showError(netWorkDiskFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTypeMyFile(int pageNumber, int pageSize) {
        // Lists files by page without a type filter. The results go to mView.getAllMyFile, so the
        // view shows them exactly like a normal listing.
        Subscription subscription = zhihuiOAApi.getTypeMyFile(pageNumber,pageSize)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS){
                            mView.getAllMyFile(netWorkDiskFile.data.list);
                        }else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                            mView.showError(netWorkDiskFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTypeMyFile(int pageNumber, int pageSize, String type) {
        // Same as the two-argument form, but the type string is passed through to the API as a
        // filter.
        Subscription subscription = zhihuiOAApi.getTypeMyFile(pageNumber,pageSize,type)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS){
                            mView.getAllMyFile(netWorkDiskFile.data.list);
                        }else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                            mView.showError(netWorkDiskFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * pageNumber is final so the anonymous observer can read it later to decide whether this page
     * replaces or extends the list.
     */
    @Override
    public void getDocLibraryList(int userId, int orgId, int libraryType, String parentFileId, final int pageNumber, int pageSize) {
        Subscription subscription = zhihuiOAApi.getDocLibraryList(userId,orgId,libraryType,parentFileId,pageNumber,pageSize)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<NetWorkDiskFile>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(NetWorkDiskFile netWorkDiskFile) {
                        if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.SUCCESS){
                            // Only the first page counts as a refresh. For example, pageNumber 1
                            // gives true and pageNumber 2 gives false.
                            boolean isRefresh = pageNumber == 1;
                            // Passes data.docLibraryList, not data.list, along with the refresh
                            // flag.
                            mView.getDocLibraryListS(netWorkDiskFile.data.docLibraryList,isRefresh);
                        }else if (netWorkDiskFile != null && mView != null && netWorkDiskFile.code == Constant.TOKEN_EXCEED){
                            mView.tokenExceed();
                        }else if (netWorkDiskFile != null && !TextUtils.isEmpty(netWorkDiskFile.msg)){
                            mView.showError(netWorkDiskFile.msg);
                        }else {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /*AnnounceDownload*/
    @Override
    public void getAnnounceDownload(final String fileId, final File file, final String fileName) {
        // Downloads one file by id. The view gets the raw ResponseBody and the target File, so the
        // presenter itself writes nothing to disk.
        Subscription subscription = zhihuiOAApi.download(fileId)
                .subscribeOn(Schedulers.io())//网络在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the body has been delivered. It reports the id, the absolute
                        // path of the target file and the display name together.
                        mView.complete(fileId,file.getAbsolutePath(),fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the listing methods, the view gets the exception's own text, not
                        // a generic error.
                        mView.showError(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body skips the success callback, but onCompleted still runs
                        // afterwards and reports the path.
                        if (responseBody != null)
                            mView.showAnnounceDownloadSuccess(responseBody,file);
                    }
                });
        addSubscribe(subscription);
    }

    }
