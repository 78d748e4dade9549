/*
 * Loads pages of standard documents and downloads single files for a view, passing each outcome to
 * StandardFileContract.View. Both requests go through the injected ZhihuiOAApi, run on the io
 * scheduler and deliver their callbacks on the Android main thread. Their subscriptions are handed
 * to addSubscribe from RxPresenter. The completion and error callbacks call mView directly, so a
 * view has to be attached before either request starts.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.StandardFile;
import com.galbeza.zhihuioa.ui.contract.StandardFileContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StandardFilePresenter extends RxPresenter<StandardFileContract.View>
        implements StandardFileContract.Presenter<StandardFileContract.View> {
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public StandardFilePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getStandardFileList(int categoryId, final int pageNumber, int pageSize) {
        // subscribeOn moves the network call onto the io scheduler, and observeOn brings onNext,
        // onError and onCompleted back to the main thread, where the view may touch widgets.
        Observable<StandardFile> observable = zhihuiOAApi.getStandardFileList(categoryId, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<StandardFile>() {
                @Override
                public void onCompleted() {
                    mView.complete();
                }

                @Override
                public void onError(Throwable e) {
                    mView.showError();
                }

                @Override
                public void onNext(StandardFile standardFile) {
                    // The branches are tried in order: a success code shows the list, the
                    // token-expired code calls tokenExceed, a reply with a non-empty msg shows
                    // that text, and anything else, including a null reply, shows a generic error.
                    if (standardFile != null && mView != null && standardFile.code == Constant.SUCCESS) {
                        // pageNumber is final so this observer can read it; page 1 gives isRefresh
                        // true and page 2 or later gives false, which tells the view whether the
                        // list is the first page.
                        boolean isRefresh = (pageNumber == 1);
                        mView.showStandardFileList(standardFile.data.docLibraryList, isRefresh);
                    } else if (standardFile != null && mView != null && standardFile.code == Constant.TOKEN_EXCEED) {
                        mView.tokenExceed();
                    } else if (standardFile != null && !TextUtils.isEmpty(standardFile.msg)) {
                        mView.showError(standardFile.msg);
                    } else {
                        mView.showError();
                    }
                }
        }));
    }

    @Override
    public void getFileDownload(final String path, final File file, final String fileName) {
        // The same scheduler pair applies here: path is fetched on the io scheduler and the body
        // reaches the view on the main thread.
        Observable<ResponseBody> observable = zhihuiOAApi.download(path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscribe(observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                // Under the Rx contract onCompleted follows any onNext, so the view gets the body
                // through showDownloadSuccess before complete; if the request fails, onError runs
                // instead and complete is not called.
                mView.complete(path, file.getAbsolutePath(), fileName);
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(ResponseBody body) {
                // A null body is skipped without an error, and the view still receives complete
                // afterwards.
                if (body != null) {
                    mView.showDownloadSuccess(body, file);
                }
            }
        }));
    }
}
