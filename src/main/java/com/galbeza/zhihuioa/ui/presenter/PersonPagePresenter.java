/*
 * Uploads an image file as a multipart request through ZhihuiOAApi.uploadHead and passes the
 * returned PersonPage to the view. The injected api is the only state. uploadHead builds the file
 * part, runs the request on the io scheduler and delivers the result on the Android main thread.
 * There onNext picks one view callback for each response, based on its code and message.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.PersonPage;
import com.galbeza.zhihuioa.ui.contract.PersonPageContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonPagePresenter extends RxPresenter<PersonPageContract.View> implements
        PersonPageContract.Presenter<PersonPageContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public PersonPagePresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void uploadHead(File file) {
        // Stays null when file is null or does not exist on disk, and the request is still sent
        // with that null part.
        MultipartBody.Part imageFile = null;
        if (file != null && file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The form field is named imageFile and carries only the last path element as its file
            // name, e.g. /sdcard/head.jpg is sent as head.jpg.
            imageFile = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        }

        // The request runs on the io scheduler and every observer callback runs on the Android
        // main thread, where the view calls are made.
        addSubscribe(zhihuiOAApi.uploadHead(imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonPage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error thrown by the request stream ends here as a plain showError()
                        // with no message.
                        mView.showError();
                    }

                    @Override
                    public void onNext(PersonPage personPage) {
                        // The code is tested before the message, so a TOKEN_EXCEED response that
                        // also carries msg goes to tokenExceed, not showError(msg). A null
                        // response skips the guarded branches and ends at the plain showError().
                        if (null != personPage && null != mView && personPage.code == Constant.SUCCESS) {
                            // 返回结果
                            mView.uploadHeadSuccess(personPage);
                        } else if (null != personPage && null != mView && personPage.code == Constant.TOKEN_EXCEED) {
                            // 权限过期
                            mView.tokenExceed();
                        } else if (null != personPage && !TextUtils.isEmpty(personPage.msg)) {
                            // 有错误信息
                            mView.showError(personPage.msg);
                        } else {
                            // 请求错误
                            mView.showError();
                        }
                    }
                }));
    }
}
