/*
 * Builds and submits the start form of an approval process. initToolBar reads procDefName,
 * procDefId and an optional processInstanceId, then creates a ProcessFormBuilder over the root
 * layout. initDatas requests the form, and getApplyProcess hands the returned items to the
 * builder. Submitting runs in two rounds: the form values are collected into params; if no
 * assignee data is held yet, an assignee check is sent; then either the user picks approvers or
 * the process is started. File fields go through the builder's permission and activity-result
 * handlers, and a picked file is uploaded before the builder records it. A successful start
 * returns RESULT_OK and finishes.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 发起审批申请：按流程（procdefId）取发起表单（OAPro/getStartFormByProcDef），逐项生成填写控件
 * （文本、数字、日期、枚举、是否、文件），提交时先校验审批人（OAPro/checkProcessAssignee），
 * 有需要选择的审批节点时列出让用户选，选好后发起流程（OAPro/startProcess）。
 * 带 processInstanceId 进入时为重新申请，表单回显原来填写的值。
 */
public class OfficeApplyActivity extends BaseActivity implements OfficeApplyContract.View {

    @Inject
    OfficeApplyPresenter officeApplyPresenter;

    private LinearLayout rootLayout;
    private Button sureBtn;

    private String procDefName;
    private String procDefId;
    private String processInstanceId;

    //表单和审批人（在 rootLayout 中逐项生成）
    private ProcessFormBuilder formBuilder;

    /**
     * Filled by formBuilder.collectParams on each submit and reused for both the assignee check
     * and the start request, so the two send the same values.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static void startActivity(Context context, String procDefName, String procDefId) {
        Intent intent = new Intent(context, OfficeApplyActivity.class);
        intent.putExtra("procDefName", procDefName);
        intent.putExtra("procDefId", procDefId);
        context.startActivity(intent);
    }

    /**
     * 重新申请：带上原流程实例，表单回显原来的值。
     */
    public static void startActivity(Context context, String procDefName, String procDefId, String processInstanceId) {
        Intent intent = new Intent(context, OfficeApplyActivity.class);
        intent.putExtra("procDefName", procDefName);
        intent.putExtra("procDefId", procDefId);
        intent.putExtra("processInstanceId", processInstanceId);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_apply;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        procDefName = intent.getStringExtra("procDefName");
        procDefId = intent.getStringExtra("procDefId");
        processInstanceId = intent.getStringExtra("processInstanceId");
        rootLayout = findViewById(R.id.linear_root);
        sureBtn = findViewById(R.id.btn_send);
        // The builder owns the form fields and assignee state. Every later step, from submit to
        // upload to result handling, goes through this instance.
        formBuilder = new ProcessFormBuilder(activity, rootLayout);
        setStatus(0);
        setTitle(!TextUtils.isEmpty(procDefName) ? procDefName : "申请");
        setLineVisible(1);
        goBack();
    }

    @Override
    public void initDatas() {
        officeApplyPresenter.attachView(this);
        // Without procDefId no form is loaded and submit also returns at once.
        if (TextUtils.isEmpty(procDefId)) {
            return;
        }
        showDialog();
        if (!TextUtils.isEmpty(processInstanceId)) {
            officeApplyPresenter.getApplyProcess(procDefId, processInstanceId);
        } else {
            officeApplyPresenter.getApplyProcess(procDefId);
        }
    }

    @Override
    public void configViews() {
        sureBtn.setText("提交");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // ---------------------------------------------------------------- 提交

    private void submit() {
        // A false result from collectParams stops the submit before any request or dialog.
        if (TextUtils.isEmpty(procDefId) || !formBuilder.collectParams(params)) {
            return;
        }
        // With no assignee data yet, this sends the check round. Its reply arrives through the
        // startProcess(JSONArray...) callbacks, which both lead to onAssigneeChecked.
        if (formBuilder.getAssigneeParam() == null) {
            //先校验审批人
            showDialog();
            officeApplyPresenter.startProcess(procDefId, params, true);
        } else if (formBuilder.checkAssignee()) {
            startProcess();
        }
    }

    private void startProcess() {
        showDialog();
        // Passes 0 and the assignee array, using an empty JSONArray when the builder holds none,
        // so the request never carries null.
        officeApplyPresenter.startProcess(0, procDefId, params, formBuilder.getAssigneeParam() != null ? formBuilder.getAssigneeParam() : new JSONArray());
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接发起。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        dismissDialog();
        // When some node needs choosing, the builder shows the choices and the flow stops here.
        // The user must pick and tap submit again.
        if (ProcessFormBuilder.hasSelectable(jsonArray)) {
            formBuilder.setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            // A null reply is stored as an empty array. getAssigneeParam then is non-null, so
            // later submits skip the check round.
            formBuilder.setAssigneeParam(jsonArray != null ? jsonArray : new JSONArray());
            startProcess();
        }
    }

    @Override
    public void startProcess(JSONArray jsonArray) {
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void startProcess(JSONArray jsonArray, String msg, boolean submit) {
        // The submit flag is not read; both overloads behave the same.
        onAssigneeChecked(jsonArray, msg);
    }

    @Override
    public void startProcess(String message) {
        // This overload is the final success of the start request: it shows an optional toast,
        // sets RESULT_OK and finishes.
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the builder can act on the permission requests it started for
        // its file fields.
        formBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = formBuilder.onActivityResult(requestCode, resultCode, data);
        // A non-null File from the builder is uploaded with the dialog showing until
        // uploadFileSuccess or an error callback closes it.
        if (file != null) {
            showDialog();
            officeApplyPresenter.uploadFile(file);
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        dismissDialog();
        // Hands the uploaded record back so the builder can fill the file field that started the
        // pick.
        formBuilder.setUploadedFile(applyFileDocLibrary);
    }

    @Override
    public void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms) {
        dismissDialog();
        formBuilder.setForms(officeApplyForms);
    }

    @Override
    public void getApplyProcess1(List<Schedule.ProcessForms> officeApplyForms) {

    }

    @Override
    public void getApplyProcessCreate(JSONArray jsonArray) {

    }

    @Override
    public void getMyStandard(ArrayList<Schedule.Standard> standard) {

    }

    @Override
    public void showError() {
        // Only closes the dialog. params and the builder keep their state, so the user can submit
        // again.
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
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
        if (officeApplyPresenter != null) {
            officeApplyPresenter.detachView();
        }
    }
}
