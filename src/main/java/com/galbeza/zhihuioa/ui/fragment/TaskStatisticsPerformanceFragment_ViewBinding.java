/*
 * Binds the fragment's two date labels from its inflated layout and sends clicks on those labels
 * and on four icon views to onViewClicked. Each bound view is kept in a field so unbind can remove
 * its click listener, and unbind may run only once.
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

public class TaskStatisticsPerformanceFragment_ViewBinding implements Unbinder {
  private TaskStatisticsPerformanceFragment target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View view2131297740;

  private View view2131297522;

  private View view2131296675;

  private View view2131296676;

  private View view2131296632;

  private View view2131296633;

  /**
   * Each lookup uses findRequiredView, so a layout lacking any of the six ids fails here rather
   * than at click time.
   */
  @UiThread
  public TaskStatisticsPerformanceFragment_ViewBinding(
      final TaskStatisticsPerformanceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131297740 = view;
    // Debouncing drops a click that arrives before an earlier one on these views has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131297522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icons bind no field; only their listener is kept.
    view = Utils.findRequiredView(source, R.id.img_start_time_add, "method 'onViewClicked'");
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_start_time_reduce, "method 'onViewClicked'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end_time_add, "method 'onViewClicked'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end_time_reduce, "method 'onViewClicked'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatisticsPerformanceFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's label fields so the views are not held after unbinding.
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Each of the six listeners is removed and its reference dropped.
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
