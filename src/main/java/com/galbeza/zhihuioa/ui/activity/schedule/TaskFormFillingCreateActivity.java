/*
 * Fills in the start form of a chosen standard process while a task is being created, without
 * starting the process here. initDatas asks the presenter for the form, and getApplyProcess
 * renders it through ProcessFormBuilder with the earlier values. Earlier assignee nodes and chosen
 * people are restored when they were passed in as well. Confirming collects the values, runs the
 * assignee check through the presenter when no nodes are known yet, and returns the results to the
 * caller.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.ProcessFormBuilder;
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
 * 创建任务时填写任务表单：入参 "procdefId"、"procdefName"（选定的标准流程），可选 "map"（上次填的值）、
 * "applyAssigneeParam"（上次校验出的审批节点）、"person"（各节点选的人，按节点下标）。
 * 按流程取发起表单（OAPro/getStartFormByProcDef）逐项填写；确定时先校验审批人
 * （OAPro/checkProcessAssignee），有需要选择的节点列出让用户选。流程在保存任务时才发起，
 * 这里以 RESULT_OK 带回 "map"（表单值）、"applyAssigneeParam"（JSON 串）和 "person"
 * （HashMap，节点下标到该节点的人员）。
 */
public class TaskFormFillingCreateActivity extends BaseActivity implements OfficeApplyContract.View {

    /**
     * Only the form, upload and assignee-check callbacks act on this screen; getApplyProcess1,
     * getApplyProcessCreate and getMyStandard are left empty.
     */
    @Inject
    OfficeApplyPresenter officeApplyPresenter;

    @BindView(R.id.linear_root)
    LinearLayout rootLayout;

    private String procdefId;
    private String procdefName;

    //表单和审批人（在 rootLayout 中逐项生成）
    private ProcessFormBuilder formBuilder;
    /**
     * Refilled by collectParams on each confirm and returned as "map".
     */
    private HashMap<String, String> params = new HashMap<>();
    //带进来的上次填写的值
    private HashMap<String, String> oldParams = new HashMap<>();
    //带进来的各节点人员
    private HashMap<Integer, ArrayList<Organization.Departments>> oldPersons;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_form_filling_create;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        procdefId = intent.getStringExtra("procdefId");
        procdefName = intent.getStringExtra("procdefName");
        // A missing "map" leaves oldParams empty, so the fields start blank.
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
        if (map != null) {
            oldParams.putAll(map);
        }
        formBuilder = new ProcessFormBuilder(activity, rootLayout);
        formBuilder.setSkipEmptyId(true);
        String assignee = intent.getStringExtra("applyAssigneeParam");
        if (!TextUtils.isEmpty(assignee)) {
            // Passed-in assignee nodes let submit skip the check call and go to checkAssignee.
            formBuilder.setAssigneeParam(JSONArray.parseArray(assignee));
        }
        oldPersons = (HashMap<Integer, ArrayList<Organization.Departments>>) intent.getSerializableExtra("person");
        setStatus(0);
        setTitle(!TextUtils.isEmpty(procdefName) ? procdefName : "任务表单");
        setLineVisible(1);
        goBack();
    }

    @Override
    public void initDatas() {
        officeApplyPresenter.attachView(this);
        // Without a procdefId no form is loaded, and submit also returns early.
        if (!TextUtils.isEmpty(procdefId)) {
            showDialog();
            officeApplyPresenter.getApplyProcess(procdefId);
        }
    }

    @Override
    public void configViews() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        formBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---------------------------------------------------------------- 确定

    private void submit() {
        // Returns without feedback from this code when procdefId is empty or collectParams rejects
        // the form.
        if (TextUtils.isEmpty(procdefId) || !formBuilder.collectParams(params)) {
            return;
        }
        if (formBuilder.getAssigneeParam() == null) {
            //先校验审批人
            showDialog();
            // The true flag asks the presenter only to check assignees; the answer arrives through
            // a startProcess overload carrying a JSONArray.
            officeApplyPresenter.startProcess(procdefId, params, true);
        } else if (formBuilder.checkAssignee()) {
            backWithResult();
        }
    }

    private void backWithResult() {
        Intent intent = new Intent();
        intent.putExtra("map", params);
        // The caller always gets a JSON array string, "[]" when nothing is known, which it can
        // pass back as "applyAssigneeParam".
        intent.putExtra("applyAssigneeParam", formBuilder.getAssigneeParam() != null ? formBuilder.getAssigneeParam().toString() : new JSONArray().toString());
        intent.putExtra("person", formBuilder.getNodePersons());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接带回。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        // When a node needs a choice the user must press confirm again; otherwise the nodes are
        // stored and the result is returned at once.
        dismissDialog();
        if (ProcessFormBuilder.hasSelectable(jsonArray)) {
            formBuilder.setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            // Storing an empty array for null keeps the returned parameter a valid array string.
            formBuilder.setAssigneeParam(jsonArray != null ? jsonArray : new JSONArray());
            backWithResult();
        }
    }

    @OnClick({R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = formBuilder.onActivityResult(requestCode, resultCode, data);
        if (file != null) {
            showDialog();
            officeApplyPresenter.uploadFile(file);
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        dismissDialog();
        formBuilder.setUploadedFile(applyFileDocLibrary);
    }

    @Override
    public void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms) {
        dismissDialog();
        //重新生成表单时保留带进来的审批人参数
        JSONArray assignee = formBuilder.getAssigneeParam();
        formBuilder.setForms(officeApplyForms, oldParams);
        if (assignee != null) {
            formBuilder.setAssignee(assignee);
            formBuilder.restorePersons(oldPersons);
        }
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
    public void startProcess(String message) {
        dismissDialog();
    }

    @Override
    public void startProcess(JSONArray jsonArray) {
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void startProcess(JSONArray jsonArray, String approvalId, boolean submit) {
        onAssigneeChecked(jsonArray, approvalId);
    }

    @Override
    public void showError() {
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
