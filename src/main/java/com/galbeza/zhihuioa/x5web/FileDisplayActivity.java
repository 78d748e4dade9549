/*
 * Previews a downloaded file. configViews hides all three content views and starts waitForFile,
 * which polls every 300ms until the local file exists with a size unchanged since the previous
 * poll, then hands it to showFile. showFile picks a viewer by extension: images are decoded
 * down-sampled into the ImageView, text files are read, HTML-escaped and wrapped in a pre block,
 * and web types are loaded from a file URI. Anything else, or an image or text that fails to load,
 * falls back to the info panel with name, size and an open-with button. onDestroy cancels pending
 * polls so none run after the page closes.
 */
package com.galbeza.zhihuioa.x5web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件预览
 * 显示已下载到本地的文件：图片用 ImageView，网页和文本用 WebView，
 * 其它类型（PDF、Office 文档、压缩包等）显示文件名、大小，并可用其它应用打开。
 * 调用方往往在文件还在写入时就打开本页，所以本地文件未就绪时会等它写完（最多几秒）；
 * 始终没有本地文件而给了网络地址时，直接在 WebView 里打开网络地址。
 */
public class FileDisplayActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_NAME = "name";

    /**
     * 等待本地文件写完：每次间隔、最多次数
     */
    private static final long WAIT_INTERVAL = 300;
    /**
     * 20 polls at 300ms cap the wait at about 6 seconds.
     */
    private static final int WAIT_TIMES = 20;
    /**
     * 文本文件直接显示的最大字节数
     */
    private static final int MAX_TEXT_BYTES = 2 * 1024 * 1024;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_file)
    ImageView imgFile;
    @BindView(R.id.linear_file)
    LinearLayout linearFile;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;

    private String url;
    private String localPath;
    private String name;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int waited;
    /**
     * -1 means no size recorded yet, so the first poll can never look stable.
     */
    private long lastLength = -1;

    /**
     * @param url       文件的网络地址（可为空）
     * @param localPath 下载到本地的路径
     * @param name      文件名，作为标题
     */
    public static void actionStart(Context context, String url, String localPath, String name) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PATH, localPath);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_display;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        url = getIntent().getStringExtra(EXTRA_URL);
        localPath = getIntent().getStringExtra(EXTRA_PATH);
        name = getIntent().getStringExtra(EXTRA_NAME);
        // With no name given, the last path segment is used as the title and file label.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(localPath)) {
            name = new File(localPath).getName();
        }
        setStatus(0);
        setTitle(TextUtils.isEmpty(name) ? "文件预览" : name);
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        // All views stay hidden while waiting, so nothing flashes before the file type is known.
        showOnly(null);
        tvFileName.setText(name);
        waitForFile();
    }

    /**
     * 本地文件存在且大小不再变化时显示；超时后没有本地文件就打开网络地址
     */
    private void waitForFile() {
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        long length = file != null && file.isFile() ? file.length() : -1;
        // Example: polls reading 4000 then 4000 bytes show the file; 0 bytes never counts as
        // ready.
        if (length > 0 && length == lastLength) {
            showFile(file);
            return;
        }
        lastLength = length;
        // The first call raises waited from 0 to 1 and shows the dialog. The 21st call fails the
        // test and falls through to the fallbacks below.
        if (waited++ < WAIT_TIMES) {
            if (waited == 1) {
                showDialog();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForFile();
                }
            }, WAIT_INTERVAL);
            return;
        }
        dismissDialog();
        // After timeout a present file is shown even if its size was still changing or zero.
        if (file != null && file.isFile()) {
            showFile(file);
        } else if (!TextUtils.isEmpty(url)) {
            showOnly(webView);
            webView.loadUrl(HeaderInterceptor.rewrite(url));
        } else {
            showOnly(linearFile);
            tvFileSize.setText("文件不存在");
            ToastUtils.showToast("文件不存在");
        }
    }

    private void showFile(File file) {
        dismissDialog();
        String ext = extension(file.getName());
        tvFileName.setText(name);
        // Size text is set for every type, so the info panel is complete when a viewer fails and
        // falls through.
        tvFileSize.setText(Formatter.formatFileSize(mContext, file.length()));
        if (isImage(ext)) {
            Bitmap bitmap = decodeImage(file);
            if (bitmap != null) {
                showOnly(imgFile);
                imgFile.setImageBitmap(bitmap);
                return;
            }
        } else if (isText(ext)) {
            String text = readText(file);
            if (text != null) {
                showOnly(webView);
                // A null base URL plus an explicit utf-8 meta keeps non-ASCII text intact;
                // pre-wrap keeps line breaks but wraps long lines.
                webView.loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\"/></head><body><pre style=\"white-space:pre-wrap;word-wrap:break-word;\">"
                        + escapeHtml(text) + "</pre></body></html>", "text/html", "utf-8", null);
                return;
            }
        } else if (isWeb(ext)) {
            showOnly(webView);
            webView.loadUrl(Uri.fromFile(file).toString());
            return;
        }
        //其它类型：显示文件信息，可用其它应用打开
        showOnly(linearFile);
    }

    private void showOnly(View view) {
        webView.setVisibility(view == webView ? View.VISIBLE : View.GONE);
        imgFile.setVisibility(view == imgFile ? View.VISIBLE : View.GONE);
        linearFile.setVisibility(view == linearFile ? View.VISIBLE : View.GONE);
    }

    private static String extension(String fileName) {
        // A name without a dot, or null, gives an empty extension, which matches no viewer type.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean isImage(String ext) {
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }

    private static boolean isText(String ext) {
        return ext.equals("txt") || ext.equals("log") || ext.equals("csv") || ext.equals("json")
                || ext.equals("md") || ext.equals("ini") || ext.equals("conf");
    }

    private static boolean isWeb(String ext) {
        return ext.equals("html") || ext.equals("htm") || ext.equals("xml") || ext.equals("svg");
    }

    /**
     * 按屏幕宽度缩小采样，避免大图占满内存
     */
    private Bitmap decodeImage(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // Example: a 1080px-wide screen gives a target of 2160, and a 5000px image gets sample 4
        // (5000/2=2500 is still too wide, 5000/4=1250 fits). If the bounds cannot be read, the
        // width is not positive and sample stays 1.
        int target = Math.max(getResources().getDisplayMetrics().widthPixels, 1) * 2;
        int sample = 1;
        while (bounds.outWidth / sample > target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            // The limit is checked before each write, so at most one extra 8KB buffer past 2MB is
            // kept and the rest is not read.
            while ((len = in.read(buf)) != -1 && out.size() < MAX_TEXT_BYTES) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String escapeHtml(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @OnClick(R.id.tv_open)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_open) {
            openWithOtherApp();
        }
    }

    /**
     * 用手机上能打开该类型的应用打开本地文件
     */
    private void openWithOtherApp() {
        // Checks the local file itself, not the URL; a network-only preview cannot be opened
        // elsewhere.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            ToastUtils.showToast("文件不存在");
            return;
        }
        File file = new File(localPath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        if (TextUtils.isEmpty(mime)) {
            // An unknown extension uses a wildcard type so the chooser can still offer apps.
            mime = "*/*";
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a content URI with a read grant is used; the authority is the
                // package name plus ".fileProvider".
                uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mime);
            startActivity(Intent.createChooser(intent, "打开方式"));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtils.showToast("没有可以打开该文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        // A pending poll would otherwise call waitForFile on views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
