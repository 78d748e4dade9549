/*
 * Looks up the views of TaskStatisticFormFragment inside a root view, stores them in the
 * fragment's fields, and wires the department row to the fragment's click handler. The constructor
 * does every lookup at once and fails if any required id is absent or has the wrong type. unbind
 * reverses this: it nulls the fragment's fields and detaches the listener. Between the two calls
 * the binding holds the fragment and the clickable row, so unbind may run only once per binding.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.statistics.task.BarChartStatisticsView;

public class TaskStatisticFormFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private TaskStatisticFormFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it, because the fragment has no
     * field for this view.
     */
    private View linearDepartment;

    @UiThread
    public TaskStatisticFormFragment_ViewBinding(final TaskStatisticFormFragment target, View source) {
        this.target = target;

        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'recyclerViewMonth'", RecyclerView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'tvTaskCount'", TextView.class);
        target.barView = Utils.findRequiredViewAsType(source, R.id.my_task_statistics_bar, "field 'barView'", BarChartStatisticsView.class);
        target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
        target.linearUserCount = Utils.findRequiredViewAsType(source, R.id.linear_user_count, "field 'linearUserCount'", LinearLayout.class);
        // The ExpandableListView is found under the id recyclerView, so the id's name and the
        // widget type do not match here.
        target.expandGroup = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'expandGroup'", ExpandableListView.class);
        linearDepartment = Utils.findRequiredView(source, R.id.linear_department, "method 'onViewClicked'");
        // DebouncingOnClickListener collapses rapid repeat taps, so a double tap reaches
        // onViewClicked once.
        linearDepartment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskStatisticFormFragment target = this.target;
        // A null target means unbind already ran, so calling it again throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvYear = null;
        target.recyclerViewMonth = null;
        target.tvDepartment = null;
        target.tvTaskCount = null;
        target.barView = null;
        target.tvUserCount = null;
        target.linearUserCount = null;
        target.expandGroup = null;

        // The listener is removed before the reference is dropped, so the row no longer calls into
        // the fragment.
        linearDepartment.setOnClickListener(null);
        linearDepartment = null;
    }
}
