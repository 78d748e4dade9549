package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ApplyAgreeFormFillingContract;
import com.galbeza.zhihuioa.ui.presenter.ApplyAgreeFormFillingPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * 同意审批时填写表单：入参 "processForm" 为当前节点要填写的表单（OfficeApplyDetailActivity 的
 * newEvent.forms），逐项生成填写控件（文本、数字、日期、枚举、是否、文件）；"processAssigneeParam"
 * 为已校验过、需要选择审批人的节点（JSON 串）。提交时没有审批人参数的先校验（OAPro/fulfilTask，
 * ischeck 1），有需要选择的审批节点时列出让用户选，选好后办结当前任务（OAPro/fulfilTask，ischeck 0）。
 * "type" 为 1 表示同意，"taskId" 为当前任务。办结后以 RESULT_OK 返回。
 */
public class ApplyAgreeFormFillingActivity extends BaseActivity implements ApplyAgreeFormFillingContract.View {

    @Inject
    ApplyAgreeFormFillingPresenter formFillingPresenter;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_root)
    LinearLayout rootLayout;
    @BindView(R.id.btn_send)
    Button sureBtn;

    private int type;  //1 同意
    private String taskId;
    private ArrayList<OfficeApply.OfficeApplyForms> processForm;
    private String processAssigneeParam;

    //表单和审批人（在 rootLayout 中逐项生成）
    private ProcessFormBuilder formBuilder;

    private HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_agree_form_filling;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        taskId = intent.getStringExtra("taskId");
        processForm = (ArrayList<OfficeApply.OfficeApplyForms>) intent.getSerializableExtra("processForm");
        processAssigneeParam = intent.getStringExtra("processAssigneeParam");
        setStatus(0);
        setTitle("审批意见");
        setLineVisible(1);
        linearClassify.setVisibility(View.GONE);
        formBuilder = new ProcessFormBuilder(activity, rootLayout);
        goBack();
    }

    @Override
    public void initDatas() {
        formFillingPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        sureBtn.setText(type == 1 ? "同意" : "提交");
        formBuilder.setForms(processForm);
        if (!TextUtils.isEmpty(processAssigneeParam)) {
            formBuilder.setAssignee(JSONArray.parseArray(processAssigneeParam));
        }
    }

    @OnClick({R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submit();
                break;
        }
    }

    // ---------------------------------------------------------------- 提交

    private void submit() {
        if (TextUtils.isEmpty(taskId) || !formBuilder.collectParams(params)) {
            return;
        }
        params.put("agreeOrRefuse", String.valueOf(type));
        if (formBuilder.getAssigneeParam() == null) {
            //先校验审批人，true 表示用户已点提交，无需选择审批人时直接办结
            showDialog();
            formFillingPresenter.AgreeProcess(1, taskId, params, true);
        } else if (formBuilder.checkAssignee()) {
            agreeProcess();
        }
    }

    private void agreeProcess() {
        showDialog();
        formFillingPresenter.AgreeProcess(0, taskId, params, formBuilder.getAssigneeParam() != null ? formBuilder.getAssigneeParam() : new JSONArray());
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接办结。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        dismissDialog();
        if (ProcessFormBuilder.hasSelectable(jsonArray)) {
            formBuilder.setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            formBuilder.setAssigneeParam(jsonArray != null ? jsonArray : new JSONArray());
            agreeProcess();
        }
    }

    @Override
    public void AgreeProcess(JSONArray jsonArray) {
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void AgreeProcess(JSONArray jsonArray, String msg, boolean isAgree) {
        onAssigneeChecked(jsonArray, msg);
    }

    @Override
    public void AgreeProcess(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        formBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = formBuilder.onActivityResult(requestCode, resultCode, data);
        if (file != null) {
            showDialog();
            formFillingPresenter.uploadFile(file);
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        dismissDialog();
        formBuilder.setUploadedFile(applyFileDocLibrary);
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
        if (formFillingPresenter != null) {
            formFillingPresenter.detachView();
        }
    }
}
