/*
 * Finds the two date labels and four icons of TaskStatisticsCommonFragment in a root view and
 * stores the labels in the fragment. Clicks on all six views go to the fragment's onViewClicked,
 * which switches on the view id. The constructor fails if any id is missing or a label is not a
 * TextView. Every view is also kept here, because unbind must remove each listener it set before
 * dropping the fragment. unbind then nulls the labels and may run only once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskStatisticsCommonFragment_ViewBinding implements Unbinder {
    private TaskStatisticsCommonFragment target;

    /**
     * Held only for unbind; the four icon views have no field in the fragment.
     */
    private View viewStartTime;
    private View viewEndTime;
    private View viewStartTimeAdd;
    private View viewStartTimeReduce;
    private View viewEndTimeAdd;
    private View viewEndTimeReduce;

    @UiThread
    public TaskStatisticsCommonFragment_ViewBinding(final TaskStatisticsCommonFragment target, View source) {
        this.target = target;

        View view;
        // Found once and used twice: cast into the fragment's label field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        viewStartTime = view;
        // Each listener passes the clicked view, so onViewClicked tells the six views apart by id.
        // Debouncing collapses quick repeat taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_start_time_add, "method 'onViewClicked'");
        viewStartTimeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_start_time_reduce, "method 'onViewClicked'");
        viewStartTimeReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_end_time_add, "method 'onViewClicked'");
        viewEndTimeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_end_time_reduce, "method 'onViewClicked'");
        viewEndTimeReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskStatisticsCommonFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;

        // Each listener is cleared before its reference is dropped, so the views stop calling into
        // the fragment.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewStartTimeAdd.setOnClickListener(null);
        viewStartTimeAdd = null;
        viewStartTimeReduce.setOnClickListener(null);
        viewStartTimeReduce = null;
        viewEndTimeAdd.setOnClickListener(null);
        viewEndTimeAdd = null;
        viewEndTimeReduce.setOnClickListener(null);
        viewEndTimeReduce = null;
    }
}
