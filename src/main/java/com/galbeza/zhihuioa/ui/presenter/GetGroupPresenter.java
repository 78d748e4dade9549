/*
 * Drives the group chat settings screen: each public method issues one ZhihuiOAApi request for a
 * group and turns its single response into a view callback. Requests are registered with
 * addSubscribe, run on the IO scheduler and deliver results on the Android main thread. Every
 * response handler applies the same four-way check: success code, token expiry, a non-empty server
 * message, then a generic error. The two read calls pass a part of data to the view, while the
 * settings, clear, report, dissolve and exit actions pass only the server's msg text. No state is
 * kept between calls besides the injected API.
 */
package com.galbeza.zhihuioa.ui.presenter;

import android.text.TextUtils;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.RxPresenter;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.ui.contract.GetGroupContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能介绍：群聊设置（群信息、群成员、消息免打扰/置顶、清空聊天记录、举报、退出/解散群）
 */
public class GetGroupPresenter extends RxPresenter<GetGroupContract.View> implements GetGroupContract.Presenter<GetGroupContract.View> {

    /**
     * Set once by the injected constructor and shared by all seven requests.
     */
    private ZhihuiOAApi zhihuiOAApi;

    @Inject
    public GetGroupPresenter(ZhihuiOAApi zhihuiOAApi) {
        this.zhihuiOAApi = zhihuiOAApi;
    }

    /**
     * 获取群信息，成功时只把 data.group 交给 view。
     */
    @Override
    public void getGroup(int groupId) {
        // subscribeOn puts the request on an IO thread and observeOn brings each callback back to
        // the main thread, so view methods run on the UI thread.
        addSubscribe(zhihuiOAApi.getGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupChat>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when the stream ends normally; when onError fires instead,
                        // complete() is not called, so error and completion are separate paths for
                        // the view.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not inspected: timeouts, HTTP failures and parse errors
                        // all look the same to the view.
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat chat) {
                        // Example: code equal to Constant.SUCCESS sends chat.data.group to the
                        // view; Constant.TOKEN_EXCEED calls tokenExceed; any other code with msg
                        // set shows msg; a null body or empty msg shows the generic error.
                        if (chat != null && mView != null && chat.code == Constant.SUCCESS) {
                            mView.getGroupSuccess(chat.data.group);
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
     * 分页获取群成员，成功时只把 data.groupUserList 交给 view。
     */
    @Override
    public void getGroupUser(int groupId, int page, int pageSize) {
        // page and pageSize are forwarded unchanged; unlike the member list in
        // GetUserFriendPresenter, this handler neither sends the total nor marks the first page,
        // so the view gets a bare list each time.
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
                        mView.showError();
                    }

                    @Override
                    public void onNext(GroupChat chat) {
                        if (chat != null && mView != null && chat.code == Constant.SUCCESS) {
                            // A success response must carry data, since groupUserList is read
                            // through it directly.
                            mView.getGroupUserSuccess(chat.data.groupUserList);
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
     * 群消息设置（group/setInform），三个参数按原顺序提交为 groupId、type、is。
     */
    @Override
    public void setInform(int groupId, int type, boolean inform) {
        // Calls the group variant setInform, while GetFriendPresenter calls setFriendInform; the
        // view callback setInformSuccess has the same name in both.
        addSubscribe(zhihuiOAApi.setInform(groupId, type, inform)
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
                            // The view receives the server's msg as the success text, as in every
                            // action handler in this class.
                            mView.setInformSuccess(base.msg);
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

    /**
     * 群主解散群。
     */
    @Override
    public void deleteGroup(int groupId) {
        // The response code alone decides the outcome; no local check on the group is made before
        // sending.
        addSubscribe(zhihuiOAApi.deleteGroup(groupId)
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
                            mView.deleteGroupSuccess(base.msg);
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

    /**
     * 清空群聊天记录（按 groupId 提交）。
     */
    @Override
    public void clearFriendRecords(int groupId) {
        // Sends groupId to clearGroupRecords; success goes to clearFriendRecordsSuccess with the
        // server msg.
        addSubscribe(zhihuiOAApi.clearGroupRecords(groupId)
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
                            mView.clearFriendRecordsSuccess(base.msg);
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

    /**
     * 举报（Report/reportChat），按原顺序提交为 serviceId、type、content。
     */
    @Override
    public void reportChat(int serviceId, int type, String message) {
        // Identical to the reportChat handler in GetFriendPresenter; the three values go to the
        // API as given.
        addSubscribe(zhihuiOAApi.reportChat(serviceId, type, message)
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
                            mView.reportChatSuccess(base.msg);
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

    /**
     * 退出群（group/deleteGroupsUser），id 列表以字符串形式提交。
     */
    @Override
    public void exitGroup(List<Integer> groupIds) {
        // Takes a list, so several ids can go in one request; an empty list is still sent, and how
        // it is treated is not decided here.
        addSubscribe(zhihuiOAApi.exitGroup(groupIds)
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
                            // Success hands only the server msg to exitGroupSuccess; the list of
                            // ids is not echoed back.
                            mView.exitGroupSuccess(base.msg);
                        } else if (base != null && mView != null && base.code == Constant.TOKEN_EXCEED) {
                            // A token expiry response is matched before any msg it carries, so the
                            // view sees tokenExceed rather than the text.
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
