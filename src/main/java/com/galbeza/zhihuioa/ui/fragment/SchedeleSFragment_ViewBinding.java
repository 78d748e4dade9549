/*
 * ButterKnife binding that looks up the fragment's views in the inflated layout, assigns them to
 * its @BindView fields and connects the add button to onViewClicked. unbind undoes all of this
 * exactly once.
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

public class SchedeleSFragment_ViewBinding implements Unbinder {
  private SchedeleSFragment target;

  private View imgScheduleAddView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type. The quoted
   * field names only appear in that error message.
   */
  @UiThread
  public SchedeleSFragment_ViewBinding(final SchedeleSFragment target, View source) {
    this.target = target;

    View view;
    target.scheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'scheduleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_schedule_add, "field 'imgScheduleAdd' and method 'onViewClicked'");
    target.imgScheduleAdd = Utils.castView(view, R.id.img_schedule_add, "field 'imgScheduleAdd'", ImageView.class);
    // The add button is kept here as well so unbind can detach its listener after the fragment's
    // field has been cleared.
    imgScheduleAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps starts the create
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of silently
   * running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchedeleSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleRecyclerView = null;
    target.imgScheduleAdd = null;
    target.tvMouth = null;
    target.tvYear = null;

    // The listener is removed so the button's view no longer references the anonymous listener
    // that points at the fragment.
    imgScheduleAddView.setOnClickListener(null);
    imgScheduleAddView = null;
  }
}
