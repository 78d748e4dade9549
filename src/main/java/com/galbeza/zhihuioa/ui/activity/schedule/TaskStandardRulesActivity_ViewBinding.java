/*
 * Connects TaskStandardRulesActivity's tvClass, linearClassify and recyclerViewOffice fields to
 * views found under a root view, and routes clicks on the classify row to onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind reverses all of this
 * and may be called only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskStandardRulesActivity_ViewBinding implements Unbinder {
    private TaskStandardRulesActivity target;

    /**
     * The view whose click listener was set, kept so that unbind can remove the listener after the
     * target's fields are cleared.
     */
    private View view7f09023d;

    @UiThread
    public TaskStandardRulesActivity_ViewBinding(TaskStandardRulesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskStandardRulesActivity_ViewBinding(final TaskStandardRulesActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is absent from the layout or the view has the
        // wrong type, so a layout change fails here rather than later as a null field.
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
        target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
        view7f09023d = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on save does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerViewOffice = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewOffice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskStandardRulesActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClass = null;
        target.linearClassify = null;
        target.recyclerViewOffice = null;

        view7f09023d.setOnClickListener(null);
        view7f09023d = null;
    }
}
