/*
 * Connects an OrganizationActivity's fields to views found under a root view, and sends clicks on
 * the search layout and on the higher-level text to the activity's onViewClicked, using
 * ButterKnife's lookup helpers. The constructor finds and casts each required view. It keeps the
 * two clickable views so that unbind can detach their listeners. unbind clears the activity's
 * fields and listeners, and may run only once per binding.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class OrganizationActivity_ViewBinding implements Unbinder {
    private OrganizationActivity target;

    private View view7f0902c4;
    private View view7f09051c;

    @UiThread
    public OrganizationActivity_ViewBinding(OrganizationActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizationActivity_ViewBinding(final OrganizationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.linear_search, "field 'searchLayout' and method 'onViewClicked'");
        target.searchLayout = Utils.castView(view, R.id.linear_search, "field 'searchLayout'", LinearLayout.class);
        // Kept only so unbind can remove this view's click listener later.
        view7f0902c4 = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_higher_level, "field 'tvHigherLevel' and method 'onViewClicked'");
        target.tvHigherLevel = Utils.castView(view, R.id.tv_higher_level, "field 'tvHigherLevel'", TextView.class);
        view7f09051c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizationActivity target = this.target;
        // A second call throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchLayout = null;
        target.tvHigherLevel = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        // Removing the listeners stops the views from holding references to the activity through
        // the anonymous classes.
        view7f0902c4.setOnClickListener(null);
        view7f0902c4 = null;
        view7f09051c.setOnClickListener(null);
        view7f09051c = null;
    }
}
