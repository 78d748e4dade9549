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

/**
 * Presenter that downloads a person's QR code and hands the response body and the target file to
 * the view.
 */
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
                        // This runs only when the stream ends without error. The view gets the
                        // path and name after any non-null body has been handed over.
                        mView.complete(file.getAbsolutePath(), fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body is skipped silently, and completion is still reported
                        // afterwards.
                        if (null != responseBody)
                            mView.showPersonQRDownloadSuccess(responseBody, file);
                    }
                }));
    }
}
