/*
 * Binds the views of a TaskDescriptionActivity layout to its fields and attaches a debounced click
 * handler to the classify row. unbind clears those fields and detaches the handler. It can be
 * called only once per binding, because a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskDescriptionActivity_ViewBinding implements Unbinder {
    private TaskDescriptionActivity target;

    /**
     * Keeps the classify row so unbind can remove its click listener.
     */
    private View view7f09023d;

    @UiThread
    public TaskDescriptionActivity_ViewBinding(TaskDescriptionActivity target) {
        // This form searches the whole window decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDescriptionActivity_ViewBinding(final TaskDescriptionActivity target, View source) {
        this.target = target;

        View view;
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        // findRequiredView throws if the id is absent, and the same view serves as both the field
        // and the click source.
        view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
        target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
        view7f09023d = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDescriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the bindings cleared, so the check above rejects any later unbind.
        this.target = null;

        target.tvClass = null;
        target.linearClassify = null;
        target.etScheduleContent = null;

        view7f09023d.setOnClickListener(null);
        view7f09023d = null;
    }
}
