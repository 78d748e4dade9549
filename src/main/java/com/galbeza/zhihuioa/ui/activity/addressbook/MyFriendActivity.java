/*
 * Shows a paged, pull-to-refresh list of friends; tapping a row opens that friend's employee
 * profile, and a long press offers deletion after a confirm dialog. The presenter is injected in
 * setupActivityComponent, attached in initDatas, and then called back through showFriendMoreList,
 * deleteFriendSuccess, showError, complete and tokenExceed. pageNumber and loadingMore are shared
 * between onRefresh, onLoadMore and the error callbacks, so a failed load-more rolls the page back
 * and the next attempt asks for the same page again. Long presses store the row position, and the
 * reused delete dialog reads it when the user confirms.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.MyFriendContract;
import com.galbeza.zhihuioa.ui.easyadapter.MyFriendAdapter;
import com.galbeza.zhihuioa.ui.presenter.MyFriendPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 描述	     我的好友
 */

public class MyFriendActivity extends BaseReVActivity<CommonContractP.UserFriend> implements MyFriendContract.View, RecyclerArrayAdapter.OnItemLongClickListener {
    @Inject
    MyFriendPresenter myFriendPresenter;
    /**
     * Fixed at 1 and sent unchanged with every list request.
     */
    private int type = 1;
    /**
     * One-based page number of the last request; pageCount is the page size sent with it.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * True only between onLoadMore and its reply, so rollBackLoadMore undoes a load-more increment
     * but never a refresh.
     */
    private boolean loadingMore = false;
    /**
     * -1 means no row has been long-pressed yet; the confirm handler refuses to delete in that
     * state.
     */
    private int longClickPosition = -1;
    /**
     * Built once on first use and reused. Its confirm handler reads longClickPosition at click time, so it
     * always acts on the latest long press.
     */
    private Dialog deleteDialog;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyFriendActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.my_good_friend));
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before the first request so that the reply callbacks have a view to
        // reach.
        myFriendPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(MyFriendAdapter.class, true, true);
        // Registers this activity so taps reach onItemClick and long presses reach
        // onItemLongClick.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at page 1 and clears loadingMore, so a later error does not
        // decrement the page.
        pageNumber = 1;
        loadingMore = false;
        myFriendPresenter.getFriendMoreList(type, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: with pages 1 and 2 loaded, pageNumber goes from 2 to 3; if that request fails,
        // rollBackLoadMore puts it back to 2 and the next load-more requests page 3 again.
        pageNumber++;
        loadingMore = true;
        myFriendPresenter.getFriendMoreList(type, pageNumber, pageCount);
    }

    /**
     * Undoes only the increment made by onLoadMore; after a refresh it does nothing because
     * loadingMore is false.
     */
    private void rollBackLoadMore() {
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current data, and only the friend's id is passed on.
        EmployeeInformationActivity.startActivity(mContext, mAdapter.getAllData().get(position).friendId);
    }

    @Override
    public void showFriendMoreList(List<CommonContractP.UserFriend> userFriendList, boolean refresh) {
        dismissDialog();
        loadingMore = false;
        // The presenter's refresh flag decides whether the reply replaces the list or is appended
        // to it.
        if (refresh)
            mAdapter.clear();
        mAdapter.addAll(userFriendList);
    }

    @Override
    public void deleteFriendSuccess(String message) {
        dismissDialog();
        // Deletion reloads from page 1 instead of removing the row locally, so positions match the
        // server list again.
        onRefresh();
    }

    @Override
    public void showError() {
        dismissDialog();
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String err) {
        dismissDialog();
        rollBackLoadMore();
        ToastUtils.showToast(err);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the refresh indicator whether the request succeeded or failed.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // On session expiry, stored preferences are wiped and every tracked activity is finished
        // before the login screen opens.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that destroying the activity works even if injection never set the presenter.
        if (myFriendPresenter != null)
            myFriendPresenter.detachView();
    }

    @Override
    public boolean onItemLongClick(int position) {
        longClickPosition = position;
        showDeleteDialog();
        // Returns true to report the long press as handled.
        return true;
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    // The list can be refreshed or shortened between the long press and the
                    // confirm, so the stored position is checked against the current size before
                    // it is used.
                    if (longClickPosition != -1 && mAdapter.getAllData() != null && mAdapter.getAllData().size() > 0 && longClickPosition < mAdapter.getAllData().size()) {
                        // This progress dialog is dismissed by deleteFriendSuccess or by either
                        // error callback.
                        showDialog();
                        myFriendPresenter.deleteFriend(mAdapter.getAllData().get(longClickPosition).friendId);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }
}
