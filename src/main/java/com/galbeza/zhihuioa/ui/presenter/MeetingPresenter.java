/*
 * Loads one page of the meeting list and forwards it to the attached view. The request runs on the
 * IO scheduler with results on the main thread, and the Subscription goes to the inherited
 * addSubscribe. The reply code chooses between showMeetList, tokenExceed and the two showError
 * forms.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.ui.contract.MeetingContract;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeetingPresenter extends RxPresenter<MeetingContract.View>
        implements MeetingContract.Presenter<MeetingContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public MeetingPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    @Override
    public void getMeetList(final int conferenceType, int conferenceState, final int pageNumber, final int pageSize) {

        Observable<ScheduleMeeting> observable = zhihuiOAApi.getMeetList(conferenceType, conferenceState, pageNumber, pageSize);
        addSubscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScheduleMeeting>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(ScheduleMeeting ret) {
                        if (ret != null && mView != null && ret.code == Constant.SUCCESS) {
                            // Only the first page sets isClear: pageNumber 1 gives true,
                            // pageNumber 2 gives false.
                            final boolean isClear = pageNumber == 1;
                            mView.showMeetList(ret.data.conferenceList,isClear);
                        } else if (ret != null && mView != null && ret.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                            mView.showError(ret.msg);
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
