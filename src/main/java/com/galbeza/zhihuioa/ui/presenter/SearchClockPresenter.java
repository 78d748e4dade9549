/*
 * Runs keyword searches and file downloads through ZhihuiOAApi for the search screen, each on an
 * IO thread with results delivered to the contract's View on the Android main thread. Two search
 * methods share one reply routing: the one-shot search returns the full result list, while the
 * paged one also tells the view whether the page is the first. A download hands the raw
 * ResponseBody and the target File to the view, then reports completion with the URL, file path
 * and name. The presenter itself never writes the file.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.ui.contract.SearchContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchClockPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter<SearchContract.View>{

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SearchClockPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * Unpaged search: the keyword and searchType go to the API as given, and data.resultDatas
     * reaches the view without a first-page flag.
     */
    @Override
    public void getSearchList(String keyWord, int searchType) {
        addSubscribe(zhihuiOAApi.getSearchList(keyWord, searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Search>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Search search) {
                        if (search != null && mView != null && search.code == Constant.SUCCESS) {
                            mView.getSearchList(search.data.resultDatas);
                        } else if (search != null && mView != null && search.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (search != null && !TextUtils.isEmpty(search.msg)) {
                            mView.showError(search.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Paged variant of the search. The view method is overloaded, so passing the flag selects the
     * two-argument getSearchList on the view.
     */
    @Override
    public void getSearchList(String kayWord, int searchType, final int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getSearchList(kayWord, searchType, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Search>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Search search) {
                        if (search != null && mView != null && search.code == Constant.SUCCESS) {
                            boolean isFirstPage = false;
                            // pageNumber 1 marks the results as the first page; any other page
                            // number, including 0, marks them as a later page.
                            if (pageNumber == 1) {
                                isFirstPage = true;
                            }
                            mView.getSearchList(search.data.resultDatas, isFirstPage);
                        } else if (search != null && mView != null && search.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (search != null && !TextUtils.isEmpty(search.msg)) {
                            mView.showError(search.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * url, file and name are final because onCompleted reads them after the download ends; file is
     * only handed on and never written here.
     */
    @Override
    public void getFileDownload(final String url, final File file, final String name) {
        addSubscribe(zhihuiOAApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // RxJava delivers onNext before onCompleted, so the view has already
                        // received the body when it is told the download finished. A failed
                        // download calls showError() instead and never reaches here.
                        mView.complete(url, file.getAbsolutePath(), name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body skips the success callback, but onCompleted still fires if
                        // the stream ends normally, so complete() can arrive without a prior
                        // showAnnounceDownloadSuccess.
                        if (responseBody != null) {
                            mView.showAnnounceDownloadSuccess(responseBody, file);
                        }
                    }
                })
        );
    }
}
