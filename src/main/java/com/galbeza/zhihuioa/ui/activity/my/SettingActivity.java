/*
 * Settings screen with rows for account security, message notification, do-not-disturb and logout.
 * The presenter is attached in configViews. Tapping logout asks for confirmation, shows a progress
 * dialog and calls exitLogin. The presenter answers through exitLoginSuccess, the error callbacks,
 * complete or tokenExceed. A successful logout and an expired token both wipe stored preferences,
 * finish tracked activities and open the login screen.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ExitLoginContract;
import com.galbeza.zhihuioa.ui.presenter.ExitLoginPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements ExitLoginContract.View {

    @BindView(R.id.switch_message_notify)
    Switch switchMessageNotify;
    @BindView(R.id.switch_disturb_not)
    Switch switchDisturbNot;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Inject
    ExitLoginPresenter exitLoginPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.setting));
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // The presenter needs this view attached before exitLogin runs, or its answers have
        // nowhere to go.
        exitLoginPresenter.attachView(this);
    }

    @OnClick({R.id.linear_account_security, R.id.linear_message_notify, R.id.linear_disturb_not, R.id.tv_login})
    public void onViewClicked(View view) {
        // The view id decides the action: account security opens the password screen, and the
        // logout text opens the confirm dialog.
        switch (view.getId()) {
            case R.id.linear_account_security:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.tv_login:
                showExitLoginDialog();
                break;
        }
    }

    /**
     * Built on the first logout tap and reused for later ones.
     */
    private Dialog exitLoginDialog;

    private void showExitLoginDialog() {
        if (exitLoginDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定退出登录吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitLoginDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The confirm dialog closes before the progress dialog appears. Every
                    // presenter callback below calls dismissDialog to hide it again.
                    exitLoginDialog.dismiss();
                    showDialog();
                    exitLoginPresenter.exitLogin();
                }
            });
            exitLoginDialog = builder.create();
        }
        exitLoginDialog.show();
    }

    @Override
    public void exitLoginSuccess(String msg) {
        dismissDialog();
        // A null or empty message only skips the toast; clearing and the move to login still
        // happen.
        if (!TextUtils.isEmpty(msg)) ToastUtils.showToast(msg);
        // Preferences are cleared and tracked activities finished before the login screen is
        // opened.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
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
        // Same exit path as a successful logout, but without a message.
        dismissDialog();
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }
}
