/*
 * Base class for fragments that splits setup across the lifecycle. Injection runs once in
 * onCreate. Binding and the attachView, configViews and initDatas hooks run in onViewCreated each
 * time a view is created. Calls to setUserVisibleHint drive a lazy-load scheme built on three
 * flags that subclasses read and partly set themselves. parentView also marks whether a view
 * currently exists: onDestroyView clears it and releases the ButterKnife bindings. The title-bar
 * and dialog helpers match the activity base but search only inside parentView.
 */
package com.galbeza.zhihuioa.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.component.AppComponent;

/**
 * 所有 Fragment 的基类。
 * <p>
 * onCreate 里 setupActivityComponent（Dagger 注入），视图创建后依次：ButterKnife 绑定、attachView、configViews、initDatas。
 * <p>
 * 懒加载：isVisible 随 setUserVisibleHint 变化（ViewPager 中的页面），子类在 initDatas 里置 isPrepared
 * 并调用 lazyLoad，首次加载后自己置 isLoaded。页面变为可见且视图已创建时，基类也会调用 lazyLoad。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; onVisible, setTitle and goBack test it
     * to know whether a view exists.
     */
    protected View parentView;
    /**
     * Set in onAttach when the host is an AppCompatActivity, and set again in onCreateView from
     * getSupportActivity.
     */
    protected AppCompatActivity activity;
    protected Context mContext;

    /**
     * 对用户可见
     */
    protected boolean isVisible;
    /**
     * 视图和数据已准备好（子类在 initDatas 里置 true）
     */
    protected boolean isPrepared;
    /**
     * 已经加载过（子类在 lazyLoad 里置 true）
     */
    protected boolean isLoaded;

    /**
     * Holds the bindings for the current view only; it is replaced on every onViewCreated.
     */
    private Unbinder unbinder;
    private Dialog dialog;

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Dagger 注入，在 attachView / initDatas 之前调用
     */
    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void attachView();

    public abstract void initDatas();

    /**
     * 对各种控件进行设置、适配、填充数据
     */
    public abstract void configViews();

    /**
     * 懒加载，子类根据 isVisible / isPrepared / isLoaded 决定是否请求数据
     */
    protected abstract void lazyLoad();

    /**
     * The context is stored here, before any view exists, so getDialog can use mContext early.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只注入一次；视图被 ViewPager 销毁重建时继续用同一个 Presenter
        ZhihuiOAApplication application = ZhihuiOAApplication.getOaInstance();
        // A missing application instance gives subclasses a null AppComponent.
        setupActivityComponent(application != null ? application.getAppComponent() : null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = getSupportActivity();
        mContext = activity;
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view rather than the activity.
        unbinder = ButterKnife.bind(this, view);
        // attachView runs before configViews and initDatas, so whatever it connects is ready
        // before data is requested.
        attachView();
        configViews();
        initDatas();
    }

    public AppCompatActivity getSupportActivity() {
        // Before onAttach or after detaching, getActivity returns null and so does this method.
        return (AppCompatActivity) super.getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; isVisible is then set even though no
        // view exists, and onVisible skips loading.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 变为可见。视图还没创建时不加载，等 initDatas 里子类自己调用 lazyLoad。
     */
    protected void onVisible() {
        // Example: a ViewPager page whose view already exists is swiped into view and calls
        // lazyLoad; the subclass's isLoaded check decides whether to fetch again.
        if (parentView != null) {
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    /**
     * 设置标题栏标题（布局里引入了 common_title_bar 时）
     */
    public void setTitle(String title) {
        // Before onCreateView or after onDestroyView there is no view to search, so the call is
        // ignored.
        if (parentView == null) {
            return;
        }
        TextView titleTv = parentView.findViewById(R.id.common_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 标题栏返回键关闭所在页面。Fragment 自己用 @OnClick 处理了 linear_back 时保留它的处理。
     */
    public void goBack() {
        if (parentView == null) {
            return;
        }
        View back = parentView.findViewById(R.id.linear_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment may be detached by the time the click arrives; then the click
                    // does nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- 加载对话框

    public Dialog getDialog() {
        if (dialog == null) {
            // Uses getActivity when mContext is null; the dialog keeps that context for the
            // fragment's lifetime.
            ProgressDialog progressDialog = new ProgressDialog(mContext != null ? mContext : getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
        }
        return dialog;
    }

    public void showDialog() {
        // Skipped when the fragment is detached or its host is finishing, since there is no window
        // to show the dialog in.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Dialog progress = getDialog();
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
    public void onDestroyView() {
        super.onDestroyView();
        // 视图已销毁，可见时不再调用 lazyLoad，等重建后的 initDatas
        parentView = null;
        // Clearing unbinder here makes the release in onDestroy do nothing when the view was
        // destroyed first.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog survives view recreation and is dismissed only when the fragment itself is
        // destroyed.
        dismissDialog();
        // Releases bindings if onDestroyView has not already done so.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
