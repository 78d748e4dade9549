/*
 * Finds TaskProgressActivity's progress TextView, RecyclerView and empty-state RelativeLayout by
 * id in a source view, assigns them to the activity's fields, and clears all three on unbind. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

/**
 * Binds TaskProgressActivity's views; unbind reverses it.
 */
public class TaskProgressActivity_ViewBinding implements Unbinder {
  private TaskProgressActivity target;

  @UiThread
  public TaskProgressActivity_ViewBinding(TaskProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskProgressActivity_ViewBinding(final TaskProgressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or the view
    // has another class. A layout lacking any of these three ids fails here.
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressTv = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
