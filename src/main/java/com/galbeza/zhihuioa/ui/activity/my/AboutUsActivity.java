/*
 * Shows the installed version and offers feature notes, the privacy policy and an update check.
 * The check goes through UpdateVersionPresenter, and updateVersion decides from the returned
 * record whether to offer an update. On confirmation, downloadApk builds the URL and target file
 * and asks the presenter to download. The finished response body and file come back in
 * showAnnounceDownloadSuccess, which passes them with a main-thread Handler to
 * MainActivity.saveAndInstallApk. onDestroy detaches the presenter and drops anything still queued
 * on that Handler.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.UpdateVersionContract;
import com.galbeza.zhihuioa.ui.presenter.UpdateVersionPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * 关于我们
 * 显示当前版本，入口：功能介绍、隐私政策、检查更新（有新版本时下载并安装）。
 */
public class AboutUsActivity extends BaseActivity implements UpdateVersionContract.View {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Inject
    UpdateVersionPresenter updateVersionPresenter;

    /**
     * Handler on the main looper, passed to saveAndInstallApk; its queue is emptied in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("关于我们");
        goBack();
    }

    @Override
    public void initDatas() {
        updateVersionPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        String versionName = getLocalVersionName();
        // Without a readable version name only the app name is shown; otherwise the app name is
        // followed by " V" and the version, such as " V1.2.3".
        tvVersion.setText(TextUtils.isEmpty(versionName) ? getString(R.string.app_name) : getString(R.string.app_name) + " V" + versionName);
    }

    private String getLocalVersionName() {
        // Any lookup failure yields null, which callers treat as an unknown version.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @OnClick({R.id.linear_new_function, R.id.linear_privacy, R.id.linear_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_new_function:
                //功能介绍
                startActivity(new Intent(mContext, NewFunctionActivity.class));
                break;
            case R.id.linear_privacy:
                PrivacyPolicyActivity.startActivity(mContext);
                break;
            case R.id.linear_update:
                //检查更新
                showDialog();
                updateVersionPresenter.updateVersion();
                break;
        }
    }

    @Override
    public void updateVersion(final UpdateVersion.Version version) {
        dismissDialog();
        String localVersion = getLocalVersionName();
        // Reports up to date when the server record is missing, has no version or no download
        // path, or when the local version is known and compareVersion(remote, local) is 0 or less.
        // If the local version can't be read, any remote version is offered.
        if (version == null || TextUtils.isEmpty(version.version) || TextUtils.isEmpty(version.appPath)
                || (!TextUtils.isEmpty(localVersion) && MainActivity.compareVersion(version.version, localVersion) <= 0)) {
            ToastUtils.showToast("已是最新版本");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本 " + version.version);
        // The server's release notes become the dialog text; an empty one falls back to a generic
        // question.
        builder.setMessage(TextUtils.isEmpty(version.content) ? "是否下载安装新版本？" : version.content);
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk(version);
            }
        });
        builder.create().show();
    }

    private void downloadApk(UpdateVersion.Version version) {
        // Prefers the app's external Downloads folder, which is null when external storage is
        // unavailable, and then falls back to an apk folder in internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A path starting with http is used as it is; anything else is appended to
        // Constant.API_BASE_URL_RES, so "/app/oa.apk" becomes that base followed by "/app/oa.apk".
        String url = version.appPath.startsWith("http") ? version.appPath : Constant.API_BASE_URL_RES + version.appPath;
        // The file name carries the remote version, so version 2.1.0 saves as zhihuioa_2.1.0.apk
        // and different versions don't share a file.
        File apkFile = new File(dir, "zhihuioa_" + version.version + ".apk");
        // The progress dialog stays up until complete or an error callback dismisses it.
        showDialog();
        updateVersionPresenter.getApkDownload(url, apkFile, apkFile.getName());
    }

    @Override
    public void showAnnounceDownloadSuccess(ResponseBody body, File destFile) {
        MainActivity.saveAndInstallApk(this, mainHandler, body, destFile);
    }

    @Override
    public void complete(String localApkPath, String destFile, String name) {
        //下载结束，文件写完后由 showAnnounceDownloadSuccess 的线程安装
    }

    @Override
    public void showError() {
        dismissDialog();
        ToastUtils.showToast("获取版本信息失败");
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
        if (updateVersionPresenter != null) {
            updateVersionPresenter.detachView();
        }
        // Removes every pending callback and message on the handler so none runs after the
        // activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
