/*
 * Finds TaskLogOperaActivity's RecyclerView by id in a source view, stores it in the activity's
 * recyclerView field, and sets that field back to null on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. A second unbind
 * throws IllegalStateException because target is null by then.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

/**
 * Binds TaskLogOperaActivity's views; unbind reverses it.
 */
public class TaskLogOperaActivity_ViewBinding implements Unbinder {
  private TaskLogOperaActivity target;

  @UiThread
  public TaskLogOperaActivity_ViewBinding(TaskLogOperaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskLogOperaActivity_ViewBinding(final TaskLogOperaActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskLogOperaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
