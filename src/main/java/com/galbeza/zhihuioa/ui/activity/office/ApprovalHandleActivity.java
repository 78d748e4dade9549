package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Approval;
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
 * 审批列表。"type"：1 待处理，2 已处理，3 已发起，4 抄送我。
 * 待处理、已处理、抄送我按 type 取 OAPro/getMyTaskList，已发起取我发起的流程；分页加载。
 * 点一行打开审批详情：待处理的可同意/拒绝，我发起的可撤销（已拒绝或已撤销的可重新申请），
 * 其它只查看。详情里处理完返回后刷新列表。
 */
public class ApprovalHandleActivity extends BaseReVActivity<Approval.ApprovalProcess> implements ApprovalHandleContract.View {

    private static final int REQUEST_DETAIL = 1;

    @Inject
    ApprovalHandlePresenter approvalHandlePresenter;

    private ApprovalAdapter approvalAdapter;

    private int type = 1;
    private int pageNumber = 1;
    private int pageCount = 10;
    //详情里处理过，返回时回传结果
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
        return R.layout.activity_approval_handle;
    }

    @Override
    public void initToolBar() {
        type = getIntent().getIntExtra("type", 1);
        setStatus(0);
        setTitle(getTypeName());
        setLineVisible(1);
        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private String getTypeName() {
        switch (type) {
            case 2:
                return "已处理";
            case 3:
                return "已发起";
            case 4:
                return "抄送我";
            default:
                return "待处理";
        }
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
        if (mAdapter instanceof ApprovalAdapter) {
            approvalAdapter = (ApprovalAdapter) mAdapter;
            approvalAdapter.setOnApprovalCancleClickListener(onApprovalCancleClickListener);
        }
    }

    /**
     * 行内按钮：撤销在我发起的详情里确认，我来处理在待我处理的详情里同意或拒绝。
     */
    ApprovalAdapter.OnApprovalCancleClickListener onApprovalCancleClickListener = new ApprovalAdapter.OnApprovalCancleClickListener() {
        @Override
        public void onApprovalCancleClick(String processInstanceId) {
            Approval.ApprovalProcess process = findProcess(processInstanceId, null);
            if (process != null) {
                openDetail(process, 2);
            }
        }

        @Override
        public void onApprovalHandleClick(String taskId) {
            Approval.ApprovalProcess process = findProcess(null, taskId);
            if (process != null) {
                openDetail(process, 1);
            }
        }
    };

    private Approval.ApprovalProcess findProcess(String processInstanceId, String taskId) {
        List<Approval.ApprovalProcess> list = mAdapter.getAllData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Approval.ApprovalProcess process = list.get(i);
                if (processInstanceId != null && processInstanceId.equals(process.processInstanceId)) {
                    return process;
                }
                if (taskId != null && taskId.equals(process.taskId)) {
                    return process;
                }
            }
        }
        return null;
    }

    /**
     * detailType 为 OfficeApplyDetailActivity 的 type：1 待我处理，2 我的申请，3 重新申请，其它只查看。
     */
    private void openDetail(Approval.ApprovalProcess process, int detailType) {
        Intent intent = new Intent(mContext, OfficeApplyDetailActivity.class);
        intent.putExtra("process", process);
        intent.putExtra("type", detailType);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onItemClick(int position) {
        Approval.ApprovalProcess process = mAdapter.getItem(position);
        int detailType;
        if (type == 1) {
            detailType = 1;
        } else if (type == 3) {
            if (!TextUtils.isEmpty(process.status) && (process.status.contains("拒绝") || process.status.contains("撤销"))) {
                detailType = 3;
            } else {
                detailType = 2;
            }
        } else {
            detailType = 0;
        }
        openDetail(process, detailType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            isBack = true;
            showDialog();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        getList();
        if (type == 1) {
            approvalHandlePresenter.getNotReadOAProCount();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNumber++;
        getList();
    }

    private void getList() {
        if (type == 3) {
            approvalHandlePresenter.getSendApprovalList(String.valueOf(type), pageNumber, pageCount);
        } else {
            approvalHandlePresenter.getMyApprovalList(String.valueOf(type), pageNumber, pageCount);
        }
    }

    @Override
    public void ApprovalList(List<Approval.ApprovalProcess> list, boolean hasMore) {
        dismissDialog();
        //第一页替换列表，之后的页追加
        if (pageNumber == 1) {
            mAdapter.clear();
        }
        if (list != null) {
            mAdapter.addAll(list);
        }
    }

    @Override
    public void getNotReadOAProCountSuccess(int count) {
        if (count > 0) {
            setTitle(getTypeName() + "(" + count + ")");
        } else {
            setTitle(getTypeName());
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        rollbackPage();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        rollbackPage();
        ToastUtils.showToast(msg);
    }

    //加载更多失败时退回页码，下次仍取同一页
    private void rollbackPage() {
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    @Override
    public void complete() {
        dismissDialog();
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

    private void back() {
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (approvalHandlePresenter != null) {
            approvalHandlePresenter.detachView();
        }
    }
}
