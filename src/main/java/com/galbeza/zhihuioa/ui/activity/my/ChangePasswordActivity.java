package com.galbeza.zhihuioa.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ChangePasswordContract;
import com.galbeza.zhihuioa.ui.presenter.ChangePasswordPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 修改密码（设置 → 账号与安全）
 * 输入原密码、新密码并确认，新密码至少 6 位且两次一致。
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View {

    private static final int MIN_LENGTH = 6;

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Inject
    ChangePasswordPresenter changePasswordPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("修改密码");
        goBack();
    }

    @Override
    public void initDatas() {
        changePasswordPresenter.attachView(this);
    }

    @Override
    public void configViews() {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_sure) {
            return;
        }
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        String surePwd = etSurePassword.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        if (newPwd.length() < MIN_LENGTH) {
            ToastUtils.showToast("新密码不能少于" + MIN_LENGTH + "位");
            return;
        }
        if (!newPwd.equals(surePwd)) {
            ToastUtils.showToast("两次输入的新密码不一致");
            return;
        }
        if (newPwd.equals(oldPwd)) {
            ToastUtils.showToast("新密码不能与原密码相同");
            return;
        }
        tvSure.setEnabled(false);
        showDialog();
        changePasswordPresenter.changePassword(oldPwd, newPwd);
    }

    @Override
    public void changePasswordSucess(String msg) {
        dismissDialog();
        tvSure.setEnabled(true);
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "密码修改成功" : msg);
        finish();
    }

    @Override
    public void showError() {
        dismissDialog();
        tvSure.setEnabled(true);
        ToastUtils.showToast("修改失败，请检查网络");
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        tvSure.setEnabled(true);
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        tvSure.setEnabled(true);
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
        if (changePasswordPresenter != null) {
            changePasswordPresenter.detachView();
        }
    }
}
