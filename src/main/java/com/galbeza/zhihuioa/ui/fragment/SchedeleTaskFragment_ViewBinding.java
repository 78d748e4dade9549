/*
 * ButterKnife binding for the task fragment. It finds the month and year labels, the list and the
 * add button in the inflated layout, assigns them to the fragment's fields, and routes button
 * clicks to onViewClicked. unbind clears all of it once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SchedeleTaskFragment_ViewBinding implements Unbinder {
  private SchedeleTaskFragment target;

  private View imgScheduleAddView;

  /**
   * Lookups run in field order, and each throws a descriptive exception if a view is missing or
   * has an unexpected type.
   */
  @UiThread
  public SchedeleTaskFragment_ViewBinding(final SchedeleTaskFragment target, View source) {
    this.target = target;

    View view;
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.scheduleTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'scheduleTaskRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_schedule_add, "field 'imgScheduleAdd' and method 'onViewClicked'");
    target.imgScheduleAdd = Utils.castView(view, R.id.img_schedule_add, "field 'imgScheduleAdd'", ImageView.class);
    // A separate reference is kept so the listener can still be removed after the fragment's field
    // has been nulled.
    imgScheduleAddView = view;
    // Debounced, so a quick double tap opens only one creation screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling target before clearing the fields makes a repeated unbind throw instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchedeleTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMouth = null;
    target.tvYear = null;
    target.scheduleTaskRecyclerView = null;
    target.imgScheduleAdd = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    imgScheduleAddView.setOnClickListener(null);
    imgScheduleAddView = null;
  }
}
