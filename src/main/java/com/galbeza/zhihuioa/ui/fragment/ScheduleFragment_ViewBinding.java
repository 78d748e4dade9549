/*
 * Connects ScheduleFragment to its inflated layout. The constructor finds five views by id and
 * stores them in the fragment's fields. It also gives the four rows a debounced click listener
 * that forwards to onViewClicked. unbind undoes all of this. The four view fields keep the clicked
 * rows so their listeners can be removed later. unbind may be called only once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private ScheduleFragment target;

  /**
   * Kept only so unbind can detach the click listener from the task-form row; the next three
   * fields do the same for the other rows.
   */
  private View view7f0902e3;

  private View view7f090282;

  private View view7f0902e8;

  private View view7f090281;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source has no view with this id, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.linear_task_form, "field 'taskFormLayout' and method 'onViewClicked'");
    // castView fails unless the found view is a LinearLayout.
    target.taskFormLayout = Utils.castView(view, R.id.linear_task_form, "field 'taskFormLayout'", LinearLayout.class);
    view7f0902e3 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_task, "field 'linearMyTask' and method 'onViewClicked'");
    target.linearMyTask = Utils.castView(view, R.id.linear_my_task, "field 'linearMyTask'", LinearLayout.class);
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_task_schedule, "field 'linearTaskSchedule' and method 'onViewClicked'");
    target.linearTaskSchedule = Utils.castView(view, R.id.linear_task_schedule, "field 'linearTaskSchedule'", LinearLayout.class);
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_reports, "field 'linearMyReports' and method 'onViewClicked'");
    target.linearMyReports = Utils.castView(view, R.id.linear_my_reports, "field 'linearMyReports'", LinearLayout.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView has no click handler, so no view field is kept for it, and unbind only
    // clears the fragment's reference.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskFormLayout = null;
    target.linearMyTask = null;
    target.linearTaskSchedule = null;
    target.linearMyReports = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous listener's reference to target, so the row views
    // no longer hold the fragment.
    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
