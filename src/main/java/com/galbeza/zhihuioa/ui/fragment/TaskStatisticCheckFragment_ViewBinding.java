/*
 * Binds six views from a layout root into the fields of a TaskStatisticCheckFragment, and clears
 * them again on unbind. The constructor looks up each view by id and casts it to the field's type,
 * and unbind nulls the same fields so the fragment stops holding those views.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

public class TaskStatisticCheckFragment_ViewBinding implements Unbinder {
  private TaskStatisticCheckFragment target;

  @UiThread
  public TaskStatisticCheckFragment_ViewBinding(TaskStatisticCheckFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the layout must contain all six ids.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'recyclerViewMonth'", RecyclerView.class);
    target.circleChart = Utils.findRequiredViewAsType(source, R.id.statistics_circle_view, "field 'circleChart'", CircleChartStatisticsView.class);
    target.checkNumTv = Utils.findRequiredViewAsType(source, R.id.tv_checked_num, "field 'checkNumTv'", TextView.class);
    target.checkNumNoTv = Utils.findRequiredViewAsType(source, R.id.tv_check_no_num, "field 'checkNumNoTv'", TextView.class);
    target.recyclerViewCheck = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewCheck'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatisticCheckFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.recyclerViewMonth = null;
    target.circleChart = null;
    target.checkNumTv = null;
    target.checkNumNoTv = null;
    target.recyclerViewCheck = null;
  }
}
