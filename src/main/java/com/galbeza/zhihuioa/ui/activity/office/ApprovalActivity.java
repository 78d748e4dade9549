/*
 * Lists office app groups from the approval-type request, and sends taps on its entries to the
 * handling, approval-me and class-picker screens. Dagger supplies approvalPresenter. initDatas
 * attaches this view and requests the type list; the answer replaces allOfficeApps and refreshes
 * the adapter. The class chosen in the picker comes back through onActivityResult into typeClass,
 * and the next picker launch passes it along. Leaving by the back key or the back layout sets
 * RESULT_OK before finishing.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.AllOfficeAppAdapter;
import com.galbeza.zhihuioa.ui.contract.ApprovalContract;
import com.galbeza.zhihuioa.ui.easyadapter.ApprovalAdapter;
import com.galbeza.zhihuioa.ui.presenter.ApprovalPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApprovalActivity extends BaseActivity implements
        ApprovalContract.View {
    @Inject
    ApprovalPresenter approvalPresenter;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.recyclerView)
    ScrollRecyclerView recyclerViewOffice;
    /**
     * Shared with allOfficeAppAdapter; getApprovalAllTypeList clears and refills this same list.
     */
    private List<OfficeApp> allOfficeApps = new ArrayList<>();
    private AllOfficeAppAdapter allOfficeAppAdapter;
    private ApprovalAdapter approvalAdapter;
    /**
     * Request code for the class picker; onActivityResult reads a result only for this code.
     */
    private final int APPROVAL_CLASS = 1;
    /**
     * Last class returned by ApprovalClassActivity, 0 until one arrives; sent to the picker under
     * the typeClass extra.
     */
    private int typeClass = 0;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ApprovalActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        // The classify row is hidden here, before its label text is set.
        linearClassify.setVisibility(View.GONE);
        tvClass.setText(mContext.getResources().getString(R.string.type));
        setTitle(mContext.getResources().getString(R.string.approval));
    }

    @Override
    public void initDatas() {
        // The view is attached before the request so results have a target. The dialog opened here
        // is dismissed when the type list arrives or an error is reported.
        approvalPresenter.attachView(this);
        showDialog();
        approvalPresenter.getApprovalAllTypeList();
    }

    @Override
    public void configViews() {
        // Built over allOfficeApps, which getApprovalAllTypeList refills before notifying the
        // adapter.
        allOfficeAppAdapter = new AllOfficeAppAdapter(mContext, allOfficeApps, 0);
        recyclerViewOffice.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end lays the rows out from the bottom when they do not fill the view.
        layoutManager.setStackFromEnd(true);
        recyclerViewOffice.setLayoutManager(layoutManager);
        recyclerViewOffice.setAdapter(allOfficeAppAdapter);
    }

    /**
     * Each error path closes the dialog opened in initDatas; the String form also shows the
     * message as a toast.
     */
    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
    }

    @Override
    public void tokenExceed() {
        // On an expired login this toasts, clears SharedPreferencesUtil data, calls
        // ActivityCollector.finishAll and opens LoginActivity, in that order.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if injection never ran, so the view is detached only when it
        // exists.
        if (approvalPresenter != null) {
            approvalPresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_OK instead of the default cancelled result, and returning
        // true keeps super from handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_pending_todo, R.id.tv_handled, R.id.tv_initiated, R.id.tv_approval_me, R.id.tv_copy_me, R.id.linear_back, R.id.linear_classify})
    public void onViewClicked(View view) {
        Intent intent;
        // The four handling entries open ApprovalHandleActivity with type 1, 2, 3 or 4 and request
        // code 2; onActivityResult acts only on APPROVAL_CLASS, so their results change nothing
        // here.
        switch (view.getId()) {
            case R.id.tv_pending_todo:
                intent = new Intent(mContext, ApprovalHandleActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_handled:
                intent = new Intent(mContext, ApprovalHandleActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_initiated:
                intent = new Intent(mContext, ApprovalHandleActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_copy_me:
                intent = new Intent(mContext, ApprovalHandleActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 2);
                break;
            // Opens ApprovalMeActivity rather than ApprovalHandleActivity, with type 1.
            case R.id.tv_approval_me:
                intent = new Intent(mContext, ApprovalMeActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.linear_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.linear_classify:
                // Passes the current typeClass to the picker; its choice comes back under
                // APPROVAL_CLASS.
                intent = new Intent(mContext, ApprovalClassActivity.class);
                intent.putExtra("typeClass", typeClass);
                startActivityForResult(intent, APPROVAL_CLASS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the class picker is read. A null intent keeps the old
        // typeClass, and an intent without the extra sets it to 0.
        if (requestCode == APPROVAL_CLASS && resultCode == RESULT_OK) {
            if (data != null) {
                typeClass = data.getIntExtra("type", 0);
            }
        }
    }

    @Override
    public void ApprovalList(List<Approval.ApprovalProcess> approvalProcesses, boolean hasMore) {

    }

    @Override
    public void cancleApprovalSuccess(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void handleApprovalSuccess(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void getNotReadOAProCountSuccess(int notReadCount) {

    }

    @Override
    public void getApprovalAllTypeList(List<OfficeApp> officeApps) {
        // Closes the dialog opened in initDatas, then replaces the list. A null or empty answer
        // leaves it empty, and the notify still redraws it.
        dismissDialog();
        allOfficeApps.clear();
        if (officeApps != null && officeApps.size() > 0) {
            allOfficeApps.addAll(officeApps);
        }
        allOfficeAppAdapter.notifyDataSetChanged();
    }
}
