/*
 * Fetches the QR image for a person id through ZhihuiOAApi.QRdownload and hands the raw response
 * body to the view together with the target file. The request runs on the io scheduler and the
 * result is delivered on the main thread. Unlike the other presenters, there is no code or message
 * check, only a null test on the body.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.ui.contract.PersonQRDownloadContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonQRDownloadPresenter extends RxPresenter<PersonQRDownloadContract.View> implements
        PersonQRDownloadContract.Presenter<PersonQRDownloadContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public PersonQRDownloadPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getPersonQRDownload(int id, final File file, final String fileName) {
        addSubscribe(zhihuiOAApi.QRdownload(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request reports showError() and the observer never calls complete,
                    // so the view is not told about the file on this path.
                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The view writes a body to the file and completes once it is written;
                        // a null body completes at once.
                        if (null != responseBody)
                            mView.showPersonQRDownloadSuccess(responseBody, file);
                        else
                            mView.complete(file.getAbsolutePath(), fileName);
                    }
                }));
    }
}
