/*
 * Lists a group's members page by page through GetUserFriendPresenter and lets managers remove
 * some of them. onRefresh and onLoadMore track pageNumber and loadingMore. getGroupUserSuccess
 * appends a page, works out isManager from the current user's role and recomputes each row's
 * isAdmin (selectable) flag, which onGroupUserSelect, selectedUserIds and the delete bar then
 * read. Confirming removal calls deleteGroupUsers on the presenter; its callback sets the result
 * and reloads from page 1, while the error callbacks undo a failed page advance.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.contract.GetUserFriendContract;
import com.galbeza.zhihuioa.ui.easyadapter.GroupUsersAdapter;
import com.galbeza.zhihuioa.ui.presenter.GetUserFriendPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 群成员
 * 分页列出群成员，点击查看员工资料。群主和管理员可以勾选其他成员后移除
 * （公司群、部门群，即群类型 3、4 不能移除成员）。移除过成员时返回 RESULT_OK，群设置页据此刷新。
 */
public class GroupUserActivity extends BaseReVActivity<GroupChat.GroupUser> implements GetUserFriendContract.View {

    @BindView(R.id.linear_delete)
    LinearLayout linearDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @Inject
    GetUserFriendPresenter getUserFriendPresenter;

    /**
     * 群 id
     */
    private int id;
    /**
     * 群类型，3 公司群、4 部门群
     */
    private int type;
    /**
     * Page numbers start at 1; pageCount is both the page size sent and the threshold for spotting
     * the last page.
     */
    private int pageNumber = 1;
    private int pageCount = 20;
    /**
     * True while a next-page request is running, so a failure knows to undo the page increment.
     */
    private boolean loadingMore = false;
    /**
     * 当前用户是群主或管理员
     */
    private boolean isManager;
    private GroupUsersAdapter groupUsersAdapter;
    /**
     * Built on first use and reused for later removals.
     */
    private Dialog deleteDialog;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_user;
    }

    @Override
    public void initToolBar() {
        // Both extras default to 0 when absent.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        setStatus(0);
        setTitle("群成员");
        goBack();
    }

    @Override
    public void initDatas() {
        getUserFriendPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(GroupUsersAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        // If the adapter has another type, groupUsersAdapter stays null and no selection listener
        // is set.
        if (mAdapter instanceof GroupUsersAdapter) {
            groupUsersAdapter = (GroupUsersAdapter) mAdapter;
            groupUsersAdapter.setOnGroupUserSelectListener(onGroupUserSelectListener);
        }
        // Hidden until the first page shows whether the current user manages the group.
        linearDelete.setVisibility(View.GONE);
        updateDeleteText();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        loadingMore = false;
        getUserFriendPresenter.getGroupUser(id, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request; example: if loading page 3 fails, rollBackLoadMore sets
        // pageNumber back to 2, so the next load asks for page 3 again.
        pageNumber++;
        loadingMore = true;
        getUserFriendPresenter.getGroupUser(id, pageNumber, pageCount);
    }

    private void rollBackLoadMore() {
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores a position outside the loaded rows.
        if (mAdapter.getAllData() == null || position < 0 || position >= mAdapter.getAllData().size()) {
            return;
        }
        GroupChat.GroupUser user = mAdapter.getAllData().get(position);
        // Falls back to id when userId is 0 or less.
        EmployeeInformationActivity.startActivity(mContext, user.userId > 0 ? user.userId : user.id);
    }

    GroupUsersAdapter.OnGroupUserSelectListener onGroupUserSelectListener = new GroupUsersAdapter.OnGroupUserSelectListener() {
        @Override
        public void onGroupUserSelect(int position) {
            // Only managers can select, and only rows whose isAdmin was set true in
            // getGroupUserSuccess.
            if (!isManager || position < 0 || position >= mAdapter.getAllData().size()) {
                return;
            }
            GroupChat.GroupUser user = mAdapter.getAllData().get(position);
            if (!user.isAdmin) {
                return;
            }
            user.isSelect = !user.isSelect;
            mAdapter.notifyDataSetChanged();
            updateDeleteText();
        }
    };

    @Override
    public void getGroupUserSuccess(List<GroupChat.GroupUser> groupUserList, int total, boolean isClean) {
        dismissDialog();
        loadingMore = false;
        // On refresh the old rows are dropped before the new page is added.
        if (isClean) {
            mAdapter.clear();
        }
        int myId = SharedPreferencesUtil.getInstance().getInt("id");
        if (groupUserList != null) {
            // isManager is only set true here; once true it stays true for later pages, and only
            // the group-type check below turns it off.
            for (GroupChat.GroupUser user : groupUserList) {
                //群主（2）或管理员（3）是自己
                if (user.userId == myId && (user.type == 2 || user.type == 3)) {
                    isManager = true;
                }
            }
        }
        // Company and department groups never allow removal, whatever the user's role.
        if (type == 3 || type == 4) {
            isManager = false;
        }
        // Combines the loaded rows with the new page, so every row's flag is recomputed, because
        // isManager may have just changed.
        List<GroupChat.GroupUser> all = new ArrayList<>(mAdapter.getAllData());
        if (groupUserList != null) {
            all.addAll(groupUserList);
        }
        //勾选框只给可以移除的成员：管理者本人和群主不能被移除
        for (GroupChat.GroupUser user : all) {
            // Example: with myId 5 and isManager true, the row for user 5 and the owner row (type
            // 2) get false, while user 8 of type 1 gets true.
            user.isAdmin = isManager && user.userId != myId && user.type != 2;
        }
        if (groupUserList != null) {
            mAdapter.addAll(groupUserList);
        }
        mAdapter.notifyDataSetChanged();
        if (total > 0) {
            setTitle("群成员（" + total + "）");
        }
        // A page shorter than pageCount is the last one; example: 13 rows with page size 20 stops
        // further loading.
        if (groupUserList == null || groupUserList.size() < pageCount) {
            mAdapter.stopMore();
        }
        linearDelete.setVisibility(isManager ? View.VISIBLE : View.GONE);
        updateDeleteText();
    }

    private List<Integer> selectedUserIds() {
        List<Integer> ids = new ArrayList<>();
        for (GroupChat.GroupUser user : mAdapter.getAllData()) {
            if (user.isSelect) {
                // Removal ids are the userId values, not the row ids.
                ids.add(user.userId);
            }
        }
        return ids;
    }

    private void updateDeleteText() {
        int count = selectedUserIds().size();
        tvDelete.setText(count > 0 ? "移除（" + count + "）" : "移除");
        // The remove button is enabled only when at least one member is selected.
        tvDelete.setEnabled(count > 0);
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_delete) {
            if (selectedUserIds().isEmpty()) {
                ToastUtils.showToast("请选择要移除的成员");
                return;
            }
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定移除选中的群成员吗？");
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
                    // The selection is read again at confirm time, not when the dialog opened.
                    List<Integer> ids = selectedUserIds();
                    if (!ids.isEmpty()) {
                        showDialog();
                        getUserFriendPresenter.deleteGroupUsers(id, ids);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    @Override
    public void deleteGroupUsers(String message) {
        dismissDialog();
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "已移除" : message);
        //群设置页据此刷新成员
        setResult(RESULT_OK);
        // Reloads from page 1 to show the members that remain.
        onRefresh();
    }

    @Override
    public void showError() {
        dismissDialog();
        // Undoes a page advance, so the failed page is requested again.
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        rollBackLoadMore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the list's refresh indicator.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Session expired: all preferences are cleared and every tracked page is closed before the
        // login page opens in a new task.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getUserFriendPresenter != null) {
            getUserFriendPresenter.detachView();
        }
    }
}
