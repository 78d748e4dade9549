/*
 * Runs the search and file-download requests for a search screen and forwards the results to the
 * attached SearchContract view in mView, which the base class holds. Each public method starts one
 * ZhihuiOAApi call. The network work runs on the RxJava IO scheduler, the callbacks switch back to
 * the Android main thread, and the subscription is registered through addSubscribe, inherited from
 * RxPresenter. Each response envelope is sorted by its code field into a data callback, a
 * token-expiry callback or an error callback on the view.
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

public class SearchPresenter extends RxPresenter<SearchContract.View>
        implements SearchContract.Presenter<SearchContract.View> {

    /**
     * Set once by the injected constructor, and every request in this class goes through it.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public SearchPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getSearchList(String query, int page) {
        // A search without a page size, whose results reach the view without any first-page flag.
        addSubscribe(zhihuiOAApi.getSearchList(query, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Search>() {
                    @Override
                    public void onCompleted() {
                        // The RxJava Observer contract ends a stream with either onCompleted or
                        // onError, so complete() is never called after a failure.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and the view only gets the error callback that
                        // takes no arguments.
                        mView.showError();
                    }

                    @Override
                    public void onNext(Search search) {
                        // The branches are tried in order. SUCCESS shows the results and
                        // TOKEN_EXCEED tells the view the token has expired. Any other code with a
                        // non-empty msg shows that text. Everything else, including a null
                        // response, falls back to showError(). For example, code neither SUCCESS
                        // nor TOKEN_EXCEED with msg "no data" ends in showError("no data").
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
     * 获取搜索
     *
     * @param content
     * @param type
     * @param pageNumber
     * @param pageSize
     */
    @Override
    public void getSearchList(String content, int type, int pageNumber, int pageSize) {
        addSubscribe(zhihuiOAApi.getSearchList(content, type, pageNumber, pageSize)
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
                            // Only pageNumber 1 counts as the first page. Page 2 or any other
                            // value, 0 included, sends false, so the view can tell a fresh result
                            // set from a later page.
                            boolean isFirstPage =false;
                            if(pageNumber==1){
                                isFirstPage=true;
                            }
                            mView.getSearchList(search.data.resultDatas,isFirstPage);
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
     * 文件下载
     */
    @Override
    public void getFileDownload(String url, final File file, final String fileName) {
        // The body goes to the view unchanged, and writing it into file is left to
        // showAnnounceDownloadSuccess.
        addSubscribe(zhihuiOAApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the body has been delivered and gives the view the source
                        // url, the absolute target path and the file name.
                        mView.complete(url,file.getAbsolutePath(),fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null body produces no callback here, but onCompleted still follows if
                        // the stream ends normally.
                        if(responseBody != null){
                            mView.showAnnounceDownloadSuccess(responseBody,file);
                        }
                    }
                })
        );
    }
}
