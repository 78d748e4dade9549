/*
 * Binds the activity's three view fields to views looked up by id under the given root view. The
 * one-argument constructor uses the window's decor view as that root. findRequiredViewAsType fails
 * if a view is missing or has the wrong type. unbind nulls the fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class StatisticsDepartActivity_ViewBinding implements Unbinder {
  private StatisticsDepartActivity target;

  @UiThread
  public StatisticsDepartActivity_ViewBinding(StatisticsDepartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsDepartActivity_ViewBinding(StatisticsDepartActivity target, View source) {
    this.target = target;

    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDepartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hRecyclerView = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
