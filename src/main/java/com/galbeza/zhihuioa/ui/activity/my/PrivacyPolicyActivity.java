package com.galbeza.zhihuioa.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.component.AppComponent;

/**
 * 隐私政策
 * 用 WebView 显示服务器上的隐私政策页面（Constant.API_BASE_URL_H5_PRIVACY，按服务器设置改写主机）。
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("隐私政策");
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(HeaderInterceptor.rewrite(Constant.API_BASE_URL_H5_PRIVACY));
    }

    @OnClick(R.id.linear_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.linear_back) {
            goBackOrFinish();
        }
    }

    /**
     * 网页能后退时先后退，否则关闭页面
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
