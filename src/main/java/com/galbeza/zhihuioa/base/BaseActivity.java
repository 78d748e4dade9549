/*
 * Base class for every screen. onCreate runs a fixed series of abstract hooks, and the class adds
 * shared title-bar, status-bar and progress-dialog helpers. The layout is set before
 * ButterKnife.bind, and binding happens before setupActivityComponent. Bound views and injected
 * objects therefore both exist by the time initToolBar, configViews and initDatas run, in that
 * order. The title-bar helpers look views up by id in the current content and do nothing when the
 * layout lacks them. One lazily built ProgressDialog is shared by showDialog and dismissDialog,
 * and onDestroy dismisses it before the activity is removed from ActivityCollector.
 */
package com.galbeza.zhihuioa.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.ToastUtils;

/**
 * 所有页面的基类。
 * <p>
 * onCreate 依次：登记到 ActivityCollector（onDestroy 时移除）、setContentView(getLayoutId())、ButterKnife 绑定、
 * setupActivityComponent（Dagger 注入）、initToolBar、configViews、initDatas。
 * <p>
 * 标题栏来自公共布局 common_title_bar：标题 common_title、返回 linear_back、底部分割线 common_line。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields hold this activity. They are set first in onCreate so the hooks called later
     * from onCreate can use them as a Context or as an AppCompatActivity.
     */
    protected Context mContext;
    protected AppCompatActivity activity;

    /**
     * Null until the first getDialog call, then kept for the activity's lifetime; dismissDialog
     * checks for null so it works before any dialog exists.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        // Paired with ActivityCollector.removeActivity in onDestroy.
        ActivityCollector.addActivity(this);
        // Must come before ButterKnife.bind, which looks up views in the content set here.
        setContentView(getLayoutId());
        // 绑定的控件随页面一起销毁，不在 onDestroy 里解绑：子类在 super.onDestroy() 之后还会用到它们
        ButterKnife.bind(this);
        // When getOaInstance returns null, setupActivityComponent receives a null AppComponent
        // instead of this line failing.
        ZhihuiOAApplication application = ZhihuiOAApplication.getOaInstance();
        setupActivityComponent(application != null ? application.getAppComponent() : null);
        // Toolbar first, then view setup, then data, so initDatas can rely on views that
        // configViews has already prepared.
        initToolBar();
        configViews();
        initDatas();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Dagger 注入，在 initToolBar / initDatas 之前调用
     */
    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void initToolBar();

    public abstract void initDatas();

    /**
     * 对各种控件进行设置、适配、填充数据
     */
    public abstract void configViews();

    /**
     * 设置标题栏标题
     */
    public void setTitle(String title) {
        // For String arguments Java picks this overload over Activity.setTitle(CharSequence), so
        // the title-bar text changes, not the window title.
        TextView titleTv = findViewById(R.id.common_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 标题栏返回键关闭页面。页面自己用 @OnClick 处理了 linear_back 时保留页面的处理。
     */
    public void goBack() {
        View back = findViewById(R.id.linear_back);
        // bind runs in onCreate before initToolBar, so a listener added by @OnClick is already
        // present and is kept rather than replaced.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏底部分割线：1 显示，其它值隐藏
     */
    public void setLineVisible(int visible) {
        View line = findViewById(R.id.common_line);
        if (line != null) {
            // Example: setLineVisible(0) and setLineVisible(2) both give GONE, so the line also
            // stops taking layout space.
            line.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏样式。
     * <ul>
     * <li>0：白色状态栏、深色图标，接在白色标题栏上面</li>
     * <li>3：透明状态栏、浅色图标，页面内容（头部大图）延伸到状态栏下面</li>
     * <li>4：透明状态栏、深色图标，标题栏向下让出状态栏高度，背景一直铺到屏幕顶部</li>
     * </ul>
     */
    public void setStatus(int type) {
        // Below API 21 the window has no setStatusBarColor, so every type is ignored there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setStatusBarColor only takes effect with the translucent flag cleared and the
        // draw-system-bar-backgrounds flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark status icons exist only from API 23; on 21 and 22 lightStatus is 0, so case 0 uses
        // a gray bar to keep the light icons readable.
        int lightStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        switch (type) {
            case 0:
                window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Color.WHITE : Color.GRAY);
                decorView.setSystemUiVisibility(lightStatus);
                break;
            case 3:
                window.setStatusBarColor(Color.TRANSPARENT);
                // Content is laid out under the status bar without the light flag, so the icons
                // stay light over a header image.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case 4:
                window.setStatusBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | lightStatus);
                View titleBar = findViewById(R.id.common_title_bar);
                // The bar's own id is the tag key, and the tag marks the bar as already padded.
                if (titleBar != null && titleBar.getTag(R.id.common_title_bar) == null) {
                    // 只让出一次，重复调用不会越垫越高
                    titleBar.setTag(R.id.common_title_bar, Boolean.TRUE);
                    // Example: a top padding of 0 becomes ZhihuiOAApplication.STATUS_HEIGHT; a
                    // second setStatus(4) finds the tag and leaves it as is.
                    titleBar.setPadding(titleBar.getPaddingLeft(),
                            titleBar.getPaddingTop() + ZhihuiOAApplication.STATUS_HEIGHT,
                            titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                }
                break;
            // Other values, such as 1 or 2, still apply the flag changes above but set no color
            // and no UI visibility.
            default:
                break;
        }
    }

    /**
     * 控件是否可见
     */
    public boolean isVisible(View view) {
        // A null view counts as not visible; INVISIBLE and GONE both return false.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 聊天服务器未连上时的提示
     */
    public void toastServerEx(boolean isShow) {
        // Passing false shows nothing, so callers can pass a condition straight in.
        if (isShow) {
            ToastUtils.showToast("服务器连接异常，请稍后重试");
        }
    }

    // ---------------------------------------------------------------- 加载对话框

    public Dialog getDialog() {
        // Built on first use with this activity as its context; because it cannot be cancelled,
        // neither the back key nor an outside tap closes it while loading.
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
        }
        return dialog;
    }

    public void showDialog() {
        // Skipped while the activity is finishing, because its window may already be going away.
        if (isFinishing()) {
            return;
        }
        Dialog progress = getDialog();
        // Repeated showDialog calls reuse the one dialog instead of stacking new ones.
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog closes while the activity window still
        // exists.
        dismissDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
