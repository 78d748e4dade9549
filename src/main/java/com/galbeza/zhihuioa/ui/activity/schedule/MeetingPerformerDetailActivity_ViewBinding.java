/*
 * Looks up the tab layout and the recycler view of a MeetingPerformerDetailActivity by id and
 * stores them in its fields. unbind nulls those fields again and may run only once per binding.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

/**
 * Binds MeetingPerformerDetailActivity's views; unbind reverses it.
 */
public class MeetingPerformerDetailActivity_ViewBinding implements Unbinder {
  private MeetingPerformerDetailActivity target;

  @UiThread
  public MeetingPerformerDetailActivity_ViewBinding(MeetingPerformerDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingPerformerDetailActivity_ViewBinding(final MeetingPerformerDetailActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPerformerDetailActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
  }
}
