/*
 * Lists the approvals assigned to the current user, ten per page. Two tabs switch between pending
 * and done, and an approval class name filters the list. Every request shares three values:
 * status, processName and pageNumber. Refresh resets the page to 1, load more advances it, and the
 * presenter answers through ApprovalList, showError or complete. When a detail screen reports a
 * change, the list reloads and back() passes that change on to the caller. Choosing a class
 * changes the filter and the title before reloading.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ApprovalHandleContract;
import com.galbeza.zhihuioa.ui.easyadapter.ApprovalAdapter;
import com.galbeza.zhihuioa.ui.presenter.ApprovalHandlePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 我审批的：按 "待审批 / 已审批" 两个标签分页列出需要我审批的流程，右上角按审批分类
 * （ApprovalClassActivity）筛选流程名称。入参 "type" 为初始标签（1 待审批，2 已审批）。
 * 点一行打开审批详情，待审批的可同意/拒绝，处理完返回后刷新。
 */
public class ApprovalMeActivity extends BaseReVActivity<Approval.ApprovalProcess> implements ApprovalHandleContract.View {

    /**
     * Request codes that tell onActivityResult which child screen has returned.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_CLASS = 2;

    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Inject
    ApprovalHandlePresenter approvalHandlePresenter;

    private String[] titles = {"待审批", "已审批"};

    private int type = 1;
    private int status = 1;      //1 待审批，2 已审批
    private int typeClass = 0;   //审批分类，0 为全部
    private String processName = null;  //按分类筛选的流程名称，null 为全部（不提交该字段）
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * Set once a detail screen reports a change, so that back() tells the caller to refresh as
     * well.
     */
    private boolean isBack = false;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_me;
    }

    @Override
    public void initToolBar() {
        type = getIntent().getIntExtra("type", 1);
        // Any value other than 2, including a missing extra, falls back to pending; for example,
        // type 3 gives status 1.
        status = type == 2 ? 2 : 1;
        setStatus(0);
        setTitle("我审批的");
        setLineVisible(1);
        linearSearch.setVisibility(View.VISIBLE);
        imgSearch.setImageResource(R.mipmap.search_two);
    }

    @Override
    public void initDatas() {
        approvalHandlePresenter.attachView(this);
        showDialog();
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(ApprovalAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            // Tab index i maps to status i + 1, so only the tab for the current status is added as
            // selected. This means status must already be set when this runs.
            tabLayout.addTab(tab, i == status - 1);
        }
        //监听在加标签之后注册，初始选中不重复请求
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = (int) tab.getTag();
                status = position + 1;
                // The list is cleared before the new tab's first page arrives, so the previous
                // tab's rows are not shown in the meantime.
                mAdapter.clear();
                showDialog();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every refresh restarts paging from page 1, and ApprovalList relies on that to replace
        // rows rather than append them.
        pageNumber = 1;
        getList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page advances before the request, and showError steps it back so the failed page is
        // fetched again. For example, a failure on page 3 leaves pageNumber at 2, and the next
        // load more asks for page 3 again.
        pageNumber++;
        getList();
    }

    /**
     * OAPro/getMyTaskList 的三个字段依次为 type（列表：1 待审批，2 已审批）、taskType（流程名称筛选）
     * 和 userId（当前用户），与 ApprovalPresenter 带关键字的查询一致。
     */
    private void getList() {
        // The user id is read from the saved preference "id" on every call.
        approvalHandlePresenter.getMyApprovalList(String.valueOf(status), processName,
                SharedPreferencesUtil.getInstance().getInt("id"), pageNumber, pageCount);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, OfficeApplyDetailActivity.class);
        intent.putExtra("process", mAdapter.getItem(position));
        //待审批的可同意、拒绝，已审批的只查看
        intent.putExtra("type", status == 1 ? 1 : 0);
        // The list reloads only when the detail screen returns RESULT_OK, handled in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @OnClick({R.id.linear_search, R.id.linear_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                Intent intent = new Intent(mContext, ApprovalClassActivity.class);
                intent.putExtra("typeClass", typeClass);
                startActivityForResult(intent, REQUEST_CLASS);
                break;
            case R.id.linear_back:
                back();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            isBack = true;
            showDialog();
            onRefresh();
        } else if (requestCode == REQUEST_CLASS && resultCode == RESULT_OK && data != null) {
            // If the result has no "type" extra, the class falls back to 0, which means all
            // processes.
            typeClass = data.getIntExtra("type", 0);
            processName = getClassName(typeClass);
            // Class 0 restores the default title; any other class shows its resolved name.
            setTitle(typeClass == 0 ? "我审批的" : processName);
            mAdapter.clear();
            showDialog();
            onRefresh();
        }
    }

    /**
     * 分类 0（全部）不筛选，返回 null。
     */
    private String getClassName(int typeId) {
        if (typeId == 0) {
            return null;
        }
        // Searches the class table in order; getTypeName holds a string resource id, which
        // getString resolves.
        List<ApprovalClass> classes = Constant.getApprovalClass();
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).getTypeId() == typeId) {
                return mContext.getResources().getString(classes.get(i).getTypeName());
            }
        }
        // An id that is not in the table also yields null, so the request goes out without a
        // filter.
        return null;
    }

    @Override
    public void ApprovalList(List<Approval.ApprovalProcess> list, boolean hasMore) {
        dismissDialog();
        // Page 1 replaces the list and later pages append to it; a null list adds nothing.
        if (pageNumber == 1) {
            mAdapter.clear();
        }
        if (list != null) {
            mAdapter.addAll(list);
        }
    }

    @Override
    public void getNotReadOAProCountSuccess(int count) {

    }

    @Override
    public void showError() {
        dismissDialog();
        // pageNumber is never decremented below 1, so a failed first page stays on page 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the refresh indicator; the dialog is closed here as well as in the result and
        // error callbacks.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // An expired login clears all saved preferences, closes every tracked activity and opens
        // the login screen.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    private void back() {
        // The caller gets RESULT_OK only when something was handled here; otherwise it receives
        // the default canceled result.
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sending the back key through back() keeps the result handling in one place, and
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter; the null check covers an activity destroyed
        // before injection ran.
        if (approvalHandlePresenter != null) {
            approvalHandlePresenter.detachView();
        }
    }
}
