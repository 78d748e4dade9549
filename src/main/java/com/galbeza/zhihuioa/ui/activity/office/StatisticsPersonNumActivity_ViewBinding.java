/*
 * Looks up the two views StatisticsPersonNumActivity needs by id, stores them in the activity's
 * recyclerView and emptyLayout fields, and clears those fields again on unbind.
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

public class StatisticsPersonNumActivity_ViewBinding implements Unbinder {
  private StatisticsPersonNumActivity target;

  @UiThread
  public StatisticsPersonNumActivity_ViewBinding(StatisticsPersonNumActivity target) {
    // Searches the window's decor view, so setContentView must already have run; otherwise the
    // required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsPersonNumActivity_ViewBinding(StatisticsPersonNumActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPersonNumActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
