/*
 * Pages recommended contacts into a pull-to-refresh list through FriendMorePresenter. The first
 * page loads once, when the tab is both set up and visible. Tapping a row opens that person's
 * employee details; tapping add sends a friend request and, on success, tells the adapter which
 * row to mark. The presenter answers through the show, complete and tokenExceed callbacks, and
 * every one of them closes the progress dialog.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.text.TextUtils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.contract.FriendMoreContract;
import com.galbeza.zhihuioa.ui.easyadapter.FriendMoreAdapter;
import com.galbeza.zhihuioa.ui.presenter.FriendMorePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 更多朋友
 * 新的朋友页的第二个标签：列出可能认识的人，点“添加”发送好友申请，
 * 发送成功后该行改为“等待验证”。
 */
public class FriendMoreFragment extends BaseReVFragment<FriendMorePresenter, CommonContractP.UserFriend> implements FriendMoreContract.View {

    @Inject
    FriendMorePresenter friendMorePresenter;

    private FriendMoreAdapter friendMoreAdapter;

    /**
     * 列表类型：1 是我的好友（MyFriendActivity），这里取推荐的非好友
     */
    private int type = 2;
    private int pageNumber = 1;
    /**
     * Rows requested per page, sent with every list request.
     */
    private int pageCount = 10;
    /**
     * 正在申请添加的行，申请成功后标记为等待验证
     */
    private int addPosition = -1;

    public static FriendMoreFragment newInstance() {
        return new FriendMoreFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_more;
    }

    @Override
    protected void lazyLoad() {
        // The three flags make the first load wait until the view is prepared and the tab is
        // visible. It runs only once; later reloads come from pull-to-refresh.
        if (isVisible && isPrepared && !isLoaded) {
            isLoaded = true;
            onRefresh();
        }
    }

    @Override
    public void initDatas() {
        friendMorePresenter.attachView(this);
        // The presenter is attached before isPrepared is set, so the load triggered here has a
        // view to report to.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void configViews() {
        initAdapter(FriendMoreAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        // Keeps a typed reference for the add listener and row marking; if the adapter is of
        // another class, both are skipped.
        if (mAdapter instanceof FriendMoreAdapter) {
            friendMoreAdapter = (FriendMoreAdapter) mAdapter;
            friendMoreAdapter.setOnFriendAddClickListener(onFriendAddClickListener);
        }
    }

    FriendMoreAdapter.OnFriendAddClickListener onFriendAddClickListener = new FriendMoreAdapter.OnFriendAddClickListener() {
        @Override
        public void onAddFriend(int position, int friendId, String source) {
            // Stored so showAddFriendSuccess knows which row to mark.
            addPosition = position;
            showDialog();
            //申请人、被申请人、状态1（申请中）、来源
            friendMorePresenter.addFriend(SharedPreferencesUtil.getInstance().getInt("id"), friendId, 1,
                    TextUtils.isEmpty(source) ? "" : source);
        }
    };

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the current data, for example from a tap landing during a
        // refresh.
        if (mAdapter.getAllData() == null || position < 0 || position >= mAdapter.getAllData().size()) {
            return;
        }
        //员工资料
        EmployeeInformationActivity.startActivity(mContext, mAdapter.getAllData().get(position).friendId);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at page 1.
        pageNumber = 1;
        friendMorePresenter.getFriendMoreList(type, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number goes up before the request: after a refresh, the first load-more asks
        // for page 2 with 10 rows.
        pageNumber++;
        friendMorePresenter.getFriendMoreList(type, pageNumber, pageCount);
    }

    @Override
    public void showFriendMoreList(List<CommonContractP.UserFriend> userFriends, boolean isRefresh) {
        dismissDialog();
        // On refresh the old rows are cleared and setType gets -1, the same "no row" value that
        // addPosition uses, because earlier positions no longer match the new rows.
        if (isRefresh) {
            mAdapter.clear();
            if (friendMoreAdapter != null) {
                friendMoreAdapter.setType(-1);
            }
        }
        if (userFriends != null) {
            mAdapter.addAll(userFriends);
        }
    }

    @Override
    public void showAddFriendSuccess(String message) {
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        // Marks the requested row only if one is pending, then resets to -1 so a later success
        // cannot mark it again.
        if (friendMoreAdapter != null && addPosition != -1) {
            friendMoreAdapter.setType(addPosition);
        }
        addPosition = -1;
    }

    @Override
    public void showError() {
        dismissDialog();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the pull-to-refresh spinner once the request finishes, whether it succeeded or
        // failed.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Saved preferences, including the id used for add requests, are cleared before every
        // activity is finished and the login screen opens.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }
}
