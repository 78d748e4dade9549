/*
 * Backs a paged group member list: getGroupUser loads one page of members with the total count,
 * and deleteGroupUsers removes members by id. Both requests run on the IO scheduler, are
 * registered with addSubscribe and report to the view on the Android main thread. Response
 * handling follows a fixed order: success code, token expiry, non-empty server message, generic
 * error. The view is told whether a page starts a fresh list, so the view owns the accumulated
 * rows.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.ui.contract.GetUserFriendContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：群成员列表（分页查看、移除成员）
 */
public class GetUserFriendPresenter extends RxPresenter<GetUserFriendContract.View> implements GetUserFriendContract.Presenter<GetUserFriendContract.View> {

    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public GetUserFriendPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 分页获取群成员，成功时把 data.groupUserList 和 data.total 交给 view。
     */
    @Override
    public void getGroupUser(int groupId, final int page, int pageSize) {
        // page is final because the anonymous Observer reads it later, once the response arrives,
        // to decide whether the list restarts.
        addSubscribe(zhihuiOAApi.getGroupUser(groupId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends here without a call to complete(), and the
                        // Throwable is dropped.
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat chat) {
                        if (chat != null && mView != null && chat.code == Constant.SUCCESS) {
                            // 第 1 页时标志为 true，view 据此清空原有列表，与其他分页列表相同。
                            boolean isClean = page == 1;
                            // Example: page 1 with total 25 sends its rows, 25 and true; page 2
                            // sends its rows, 25 and false.
                            mView.getGroupUserSuccess(chat.data.groupUserList, chat.data.total, isClean);
                        } else if (chat != null && mView != null && chat.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (chat != null && !TextUtils.isEmpty(chat.msg)) {
                            mView.showError(chat.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }

    /**
     * 移除群成员，id 列表以字符串形式提交，成功时把 msg 交给 view。
     */
    @Override
    public void deleteGroupUsers(int groupId, List<Integer> userIds) {
        // userIds is handed over as a list; the presenter does not filter duplicates or empty
        // lists before sending.
        addSubscribe(zhihuiOAApi.deleteGroupUsers(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && mView != null && base.code == Constant.SUCCESS) {
                            // The success callback is the view's deleteGroupUsers, taking the
                            // server msg; the presenter does not reload the member list
                            // afterwards.
                            mView.deleteGroupUsers(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            mView.tokenExceed();
                        } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                            mView.showError(base.msg);
                        } else {
                            mView.showError();
                        }
                    }
                })
        );
    }
}
