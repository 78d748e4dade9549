/*
 * Lists the current user's pending approval processes page by page and opens each one in
 * OfficeApplyDetailActivity. pageNumber links requests and responses: onRefresh resets it to 1 and
 * onLoadMore raises it before asking the presenter. getDealwithList replaces the list for page 1
 * and appends otherwise. The error callbacks step the page back so the next load-more asks for the
 * same page again. A RESULT_OK from the detail screen refreshes the list from page 1.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.OfficeDealwithContract;
import com.galbeza.zhihuioa.ui.easyadapter.OfficeDealwithAdapter;
import com.galbeza.zhihuioa.ui.presenter.OfficeDealwithPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 工作待办：待我处理的审批流程，分页加载。点一行打开审批详情（待我处理，可同意/拒绝），
 * 详情里处理完返回后刷新列表。
 */
public class OfficeDealwithActivity extends BaseReVActivity<Approval.ApprovalProcess> implements OfficeDealwithContract.View {

    /**
     * Request code checked in onActivityResult to tell the detail screen's result apart.
     */
    private static final int REQUEST_DETAIL = 1;

    @Inject
    OfficeDealwithPresenter officeDealwithPresenter;

    /**
     * 1-based number of the page most recently requested; getDealwithList reads it to choose
     * between replacing and appending.
     */
    private int pageNumber = 1;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_deal_with;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("工作待办");
        setLineVisible(1);
        goBack();
    }

    @Override
    public void initDatas() {
        officeDealwithPresenter.attachView(this);
        showDialog();
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(OfficeDealwithAdapter.class, true, true);
        // Row taps come back to onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        // The user id is read from preferences under "id" on every request.
        officeDealwithPresenter.getMyDealwithList(null, SharedPreferencesUtil.getInstance().getInt("id"), pageNumber);  //流程名称 null：不筛选
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Raised before the request; showError lowers it again if this page fails.
        pageNumber++;
        officeDealwithPresenter.getMyDealwithList(null, SharedPreferencesUtil.getInstance().getInt("id"), pageNumber);  //流程名称 null：不筛选
    }

    @Override
    public void onItemClick(int position) {
        Approval.ApprovalProcess process = mAdapter.getItem(position);
        Intent intent = new Intent(mContext, OfficeApplyDetailActivity.class);
        // The whole process object travels in the intent, and type 1 opens the detail in its
        // handle-it mode.
        intent.putExtra("process", process);
        intent.putExtra("type", 1);  //待我处理
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes. Backing out of the detail, which gives RESULT_CANCELED, leaves
        // the list as it is.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            showDialog();
            onRefresh();
        }
    }

    @Override
    public void getDealwithList(List<Approval.ApprovalProcess> list, boolean hasMore) {
        dismissDialog();
        //第一页替换列表，之后的页追加
        if (pageNumber == 1) {
            mAdapter.clear();
        }
        // A null list adds nothing. On page 1 the list is already cleared, so it ends up empty.
        if (list != null) {
            mAdapter.addAll(list);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        // For example, a load-more from page 2 to 3 fails, so pageNumber returns to 2 and the next
        // load-more requests 3 again. Page 1 is never lowered.
        if (pageNumber > 1) {
            pageNumber--;
        }
        // Only the message-less error shows the list's error state; the other variant shows a
        // toast instead.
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
        // Stops the pull-to-refresh spinner, which the error paths leave running.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (officeDealwithPresenter != null) {
            officeDealwithPresenter.detachView();
        }
    }
}
