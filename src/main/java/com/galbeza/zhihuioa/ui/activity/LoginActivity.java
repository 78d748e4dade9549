/*
 * Handles sign-in through LoginPresenter. initDatas attaches the view and goes straight to
 * MainActivity when isLogin finds a stored session. Otherwise login checks the fields, disables
 * the button, shows the progress dialog and calls the presenter. Each presenter callback
 * (loginSuccess, showError, complete, tokenExceed) dismisses the dialog and re-enables the button.
 * Only loginSuccess with a token writes the session through saveLogin, whose IS_LOGIN and
 * LOGIN_TOKEN values isLogin reads on the next start.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.my.PrivacyPolicyActivity;
import com.galbeza.zhihuioa.ui.contract.LoginContract;
import com.galbeza.zhihuioa.ui.presenter.LoginPresenter;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 登录
 * 应用的入口页：已登录（偏好里有 isLogin 和 loginToken）时直接进入主页；
 * 否则输入账号、密码并同意隐私政策后登录，成功后把登录信息写入偏好再进入主页。
 * 登录超时（403）和退出登录都会回到这里。
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * LoginActivity_ViewBinding assigns these views; they are null before binding and after
     * unbind.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Set by the component built in setupActivityComponent; package access lets the generated
     * injector write it.
     */
    @Inject
    LoginPresenter loginPresenter;

    /**
     * 打开登录页。调用方（登录超时、退出登录）已清空偏好并关闭了所有页面，
     * 这里再以新任务栈打开，保证旧会话的页面不会留在返回栈里。
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is also what allows starting this page from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
    }

    @Override
    public void initDatas() {
        // Attached before the early finish, so detachView in onDestroy always has a matching
        // attach.
        loginPresenter.attachView(this);
        //已登录：直接进入主页
        if (isLogin()) {
            MainActivity.startActivity(mContext);
            // Finishing keeps the login page out of the back stack behind MainActivity.
            finish();
        }
    }

    @Override
    public void configViews() {
        String userName = SharedPreferencesUtil.getInstance().getString(Constant.USER_NAME);
        if (!TextUtils.isEmpty(userName)) {
            etAccount.setText(userName);
            // Puts the cursor at the end of the prefilled account.
            etAccount.setSelection(userName.length());
        }
        cbPrivacy.setChecked(SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_CLICK_PRIVACY));
        cbPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved on every toggle, so it survives leaving the page before
                // logging in.
                SharedPreferencesUtil.getInstance().putBoolean(Constant.IS_CLICK_PRIVACY, isChecked);
            }
        });
        //密码框按完成键直接登录
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboards report either DONE or GO for the last field; returning true consumes
                // the action, so the keyboard does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 偏好里同时有登录标记和令牌才算已登录
     */
    private boolean isLogin() {
        return SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(Constant.LOGIN_TOKEN));
    }

    @OnClick({R.id.btn_login, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_privacy:
                //隐私政策
                PrivacyPolicyActivity.startActivity(mContext);
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so any spaces in it count.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (!cbPrivacy.isChecked()) {
            ToastUtils.showToast("请先阅读并同意隐私政策");
            return;
        }
        // Stays disabled until a presenter callback re-enables it, so repeated taps on the button
        // cannot send a second request while one is running.
        btnLogin.setEnabled(false);
        showDialog();
        //第三个参数是推送的设备号，登录时一并上传
        loginPresenter.login(account, password, SharedPreferencesUtil.getInstance().getString(Constant.DEVICE_TOKEN));
    }

    @Override
    public void loginSuccess(Login login) {
        dismissDialog();
        btnLogin.setEnabled(true);
        // A missing body or an empty token counts as failure, and nothing is stored.
        if (login == null || login.data == null || TextUtils.isEmpty(login.data.loginToken)) {
            ToastUtils.showToast("登录失败");
            return;
        }
        // Saved before MainActivity starts, so that page reads the new values.
        saveLogin(login.data);
        if (!TextUtils.isEmpty(login.msg)) {
            ToastUtils.showToast(login.msg);
        }
        MainActivity.startActivity(mContext);
        finish();
    }

    /**
     * 保存登录信息：其它页面从偏好里读取这些值（id、loginToken、realName、headImageUrl、
     * departmentId、departmentName、companyName、authorityCodes 等）
     */
    private void saveLogin(Login.LoginData data) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putString(Constant.LOGIN_TOKEN, data.loginToken);

        // The user object may arrive under either user or users; user wins when both are set.
        Login.User user = data.user != null ? data.user : data.users;
        if (user != null) {
            // Falls back to userId when id is 0 or negative; example: id 0 and userId 42 store 42.
            sp.putInt(Constant.ID, user.id > 0 ? user.id : user.userId);
            sp.putString(Constant.USER_NAME, user.userName);
            sp.putString(Constant.REAL_NAME, user.realName);
            sp.putString(Constant.HEAD_IMG, user.headImageUrl);
            sp.putString(Constant.POSITION, user.position);
            sp.putString(Constant.EMAIL, !TextUtils.isEmpty(user.email) ? user.email : user.mail);
            sp.putString(Constant.USERNO, user.userNo);
            sp.putInt(Constant.SEX, user.sex);
            // Department and company names are written only when non-empty, so an empty value
            // keeps whatever is already stored.
            if (!TextUtils.isEmpty(user.departmentName)) {
                sp.putString(Constant.DEPARTMENT_NAME, user.departmentName);
            }
            if (!TextUtils.isEmpty(user.companyName)) {
                sp.putString(Constant.COMPANY_NAME, user.companyName);
            }
            if (user.companyId > 0) {
                sp.putInt(Constant.COMPANY_ID, user.companyId);
            }
        }
        //部门
        if (data.department != null) {
            // Runs after the user block, so a department object's non-empty name overrides
            // user.departmentName.
            sp.putInt(Constant.DEPARTMENT_ID, data.department.id);
            if (!TextUtils.isEmpty(data.department.name)) {
                sp.putString(Constant.DEPARTMENT_NAME, data.department.name);
            }
        }
        //公司
        if (data.company != null) {
            // Overrides the company id from the user block even when it is 0, and the company name
            // when it is non-empty.
            sp.putInt(Constant.COMPANY_ID, data.company.id);
            if (!TextUtils.isEmpty(data.company.name)) {
                sp.putString(Constant.COMPANY_NAME, data.company.name);
            }
        }
        //权限码
        sp.putObject(Constant.AUTHORITY_CODES,
                data.authorityCodes != null ? data.authorityCodes : new ArrayList<String>());
        // A successful login means the privacy box was checked, because login() refuses to run
        // otherwise.
        sp.putBoolean(Constant.IS_CLICK_PRIVACY, true);
        // Written last, so the flag is set only after all the other values.
        sp.putBoolean(Constant.IS_LOGIN, true);
    }

    @Override
    public void showError() {
        dismissDialog();
        btnLogin.setEnabled(true);
        ToastUtils.showToast("登录失败，请检查网络");
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        btnLogin.setEnabled(true);
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        btnLogin.setEnabled(true);
    }

    @Override
    public void tokenExceed() {
        // Unlike GroupUserActivity.tokenExceed, nothing is cleared and no page is closed; this is
        // shown as a plain failure.
        dismissDialog();
        btnLogin.setEnabled(true);
        ToastUtils.showToast("登录失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the field stays null if injection never ran.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }
}
