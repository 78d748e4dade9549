/*
 * Shows a paged list of incoming friend requests and lets the user accept or reject each one.
 * After injection, initDatas attaches the view to the presenter and starts the first load, which
 * lazyLoad allows only once. Refresh and load-more share the pageNumber counter and ask the
 * presenter for pages of pageCount items. The presenter answers through the view callbacks: list
 * results go into the adapter, and handled requests show a toast and reload from page one. An
 * expired token clears stored preferences and returns to login.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.contract.FriendNotifyContract;
import com.galbeza.zhihuioa.ui.easyadapter.FriendNotifyAdapter;
import com.galbeza.zhihuioa.ui.presenter.FriendNotifyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 加好友通知
 */
public class FriendNotifyFragment extends BaseReVFragment<FriendNotifyPresenter, CommonContractP.UserFriend> implements FriendNotifyContract.View {


    /**
     * Every request in this fragment goes through this presenter, so it must be attached in
     * initDatas before any load.
     */
    @Inject
    FriendNotifyPresenter friendNotifyPresenter;

    private FriendNotifyAdapter friendNotifyAdapter;

    /**
     * Page cursor: set to 1 by a refresh and raised by each load-more, so a refresh followed by
     * two load-mores requests page 3.
     */
    private int pageNumber = 1;
    private int pageCount = 10;

    /**
     * Optional and set from outside; it may stay null, so every use checks it first.
     */
    private OnAddAgreeClickListener onAddAgreeClickListener;

    public static FriendNotifyFragment newInstance() {
        return new FriendNotifyFragment();
    }

    @Override
    protected void lazyLoad() {
        // All three flags must hold. isLoaded is set before onRefresh so that a repeated call
        // cannot start a second first load.
        if (isVisible && isPrepared && !isLoaded) {
            isLoaded = true;
            onRefresh();
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_notify;
    }

    @Override
    public void initDatas() {
        // Attach before lazyLoad, since the first request may answer through this view.
        friendNotifyPresenter.attachView(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void configViews() {
        initAdapter(FriendNotifyAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        //Fragment通过instanceof确定类型
        if (mAdapter instanceof FriendNotifyAdapter) {
            friendNotifyAdapter = (FriendNotifyAdapter) mAdapter;
            // Routes the adapter's accept and reject buttons to the presenter. The field is
            // already set because field initializers run at construction, before configViews.
            friendNotifyAdapter.setOnFriendAgreeClickListener(onFriendAgreeClickListener);
        }
    }

    /**
     * Looks up the clicked item by adapter position and opens that user's profile by its userId.
     */
    @Override
    public void onItemClick(int holderPosition) {
        //员工资料
        EmployeeInformationActivity.startActivity(mContext, mAdapter.getAllData().get(holderPosition).userId);
    }

    @Override
    public void showError() {
        loaddingError();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Stored preferences are cleared before the login screen opens, and every open activity is
        // finished so none outlives the session.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Go back to the first page so the list restarts.
        pageNumber = 1;
        friendNotifyPresenter.getFriendNotifyList(pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter is raised before the request, so the first load-more asks for page 2.
        pageNumber++;
        friendNotifyPresenter.getFriendNotifyList(pageNumber, pageCount);
    }

    @Override
    public void showFriendNotifyList(List<CommonContractP.UserFriend> friendList, boolean isLoadMore) {
        if (isLoadMore) {
            mAdapter.clear();
        }
        mAdapter.addAll(friendList);
    }

    FriendNotifyAdapter.OnFriendAgreeClickListener onFriendAgreeClickListener = new FriendNotifyAdapter.OnFriendAgreeClickListener() {
        // Accept sends status 2 for the item's id and refuse sends 3; position is not used by
        // either.
        @Override
        public void onFriendAgreeClick(int position, int hashCode, int id) {
            //同意
            friendNotifyPresenter.updateFriendStatus(id, hashCode, 2);
        }

        @Override
        public void onFriendRefuseClick(int position, int hashCode, int id) {
            //拒绝
            friendNotifyPresenter.updateFriendStatus(id, hashCode, 3);
        }
    };

    @Override
    public void updateFriendStatusSuccess(String msg) {
        ToastUtils.showToast(msg);
        //通知同意加好友监听
        if (onAddAgreeClickListener != null) {
            // Lets an outside component react to an accepted request before the list reloads.
            onAddAgreeClickListener.onAddAgreeClick();
        }
        // Reload from page one so the handled request shows its new state.
        onRefresh();
    }

    /**
     * A rejected request also reloads from page one, but the outside listener is not told.
     */
    @Override
    public void refuseFriendSuccess(String msg) {
        ToastUtils.showToast(msg);
        onRefresh();
    }

    /**
     * 同意加好友监听
     */
    public interface OnAddAgreeClickListener {
        void onAddAgreeClick();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnAddAgreeClickListener(OnAddAgreeClickListener onAddAgreeClickListener) {
        this.onAddAgreeClickListener = onAddAgreeClickListener;
    }

}
