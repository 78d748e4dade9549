/*
 * Shows an approval-workflow page inside a WebView. startActivity packs the process name,
 * instance, definition and task ids and an integer type into the Intent. initToolBar reads them
 * back and sets the title, and configViews builds the page URL from them plus the stored login
 * token, configures the WebView and loads it through HeaderInterceptor.rewrite. The page can call
 * back through a JavaScript object registered as "android". Both the back button and the hardware
 * back key step through web history before closing the activity, and onDestroy tears the WebView
 * down and nulls the field.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.utils.LogUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

public class ApprovalProcessActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    private WebSettings webSettings;
    private String procdefName;
    private String procdefId;
    private String processInstanceId;
    private String taskId;
    private int type;

    /**
     * Extras use the same keys that initToolBar reads; note that processInstanceId comes before
     * procdefId in this parameter list.
     */
    public static void startActivity(Context context, String procdefName, String processInstanceId, String procdefId, String taskId, int type) {
        Intent intent = new Intent(context, ApprovalProcessActivity.class);
        intent.putExtra("procdefName", procdefName);
        intent.putExtra("processInstanceId", processInstanceId);
        intent.putExtra("procdefId", procdefId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("type", type);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_process;
    }

    @Override
    public void initToolBar() {
        // The extras are stored in fields here because configViews builds the page URL from them,
        // so these fields must be filled before that runs.
        Intent data = getIntent();
        procdefName = data.getStringExtra("procdefName");
        procdefId = data.getStringExtra("procdefId");
        processInstanceId = data.getStringExtra("processInstanceId");
        taskId = data.getStringExtra("taskId");
        // type defaults to 0 when the extra is missing.
        type = data.getIntExtra("type", 0);
        setStatus(0);

        // An empty or missing process name falls back to the title from the string resources.
        if (!TextUtils.isEmpty(procdefName)) {
            setTitle(procdefName);
        } else {
            setTitle(mContext.getResources().getString(R.string.approval_process_1));
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Each value is concatenated as it is, so a missing extra or token appears as the text
        // null in the query string.
        String url = "http://www.approval-host.example/bzhoa/appapple.html?procdefId=" + procdefId + "&processInstanceId=" + processInstanceId + "&taskId=" + taskId + "&" +
                "loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken") + "&type=" + type;
        //WebViewClient主要帮助WebView处理各种通知、请求事件
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.setFocusable(true);
                // A hit-test type of 0 lets the WebView handle the navigation itself by returning
                // false. Any other type loads the target URL explicitly in this same view and
                // returns true, so the navigation stays inside this activity.
                if (webView.getHitTestResult().getType() == 0) {
                    LogUtil.i("商品网页详情", "---5---");
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                        LogUtil.i("商品网页详情", "---2---" + request.getUrl().toString());
                    } else {
                        view.loadUrl(request.toString());
                        LogUtil.i("商品网页详情", "---4---" + request.toString());
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load of that resource.
                handler.cancel();
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // The cache quota is granted at twice the space requested; for example, 5 MB
                // needed yields a 10 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        };

        webSettings = webView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setDomStorageEnabled(true);  //设置开启DOM Storage存储模式
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);
        // The bridge object is exposed to pages loaded after this call, so it has to be registered
        // before loadUrl for the page's script to see it as "android".
        webView.addJavascriptInterface(new Approval(), "android");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(HeaderInterceptor.rewrite(url));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @OnClick(R.id.linear_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                // Web history is used up first; the activity closes only when no earlier page
                // remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished while web history
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class OfficeWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    // 定义JavaScript异步通信对象（前端使用的话，需要通过该对象来进行）
    class Approval {

        /**
         * 必须在 Android 4.2 (API level 17) 或者更高上面 才可以调用到继承的类对象。
         * 否则的话，JS是调用不到该对象的（安全风险）
         */
        @JavascriptInterface
        public void apptrigger1() {
            // The page calls this on the bridge thread; the WebView is used on the UI thread, and not after onDestroy.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // finish only schedules the teardown, so the WebView can still run the script
                    // call that follows; whatever value the script returns is shown as a toast.
                    finish();
                    // evaluateJavascript exists only on levels above JELLY_BEAN_MR2. The null
                    // check covers the case where onDestroy has already cleared the field.
                    if (webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        webView.evaluateJavascript("javascript:appupload(1111)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                ToastUtils.showToast(value);
                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Blank content is loaded and the history cleared before destroy, replacing the
            // current page. Nulling the field afterwards lets the bridge callback and the back
            // handlers' callers see that the view is gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
