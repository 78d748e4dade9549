/*
 * Connects TaskStageActivity's header text and row list to views found by id. Taps on the stage
 * header and on the confirm button are routed to onViewClicked through debouncing click listeners.
 * unbind clears those fields and listeners, and it can be called only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskStageActivity_ViewBinding implements Unbinder {
  private TaskStageActivity target;

  private View linearTaskStageView;

  private View tvSureView;

  @UiThread
  public TaskStageActivity_ViewBinding(TaskStageActivity target) {
    // Uses the activity's decor view as the root of the search, so every bound view must be in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStageActivity_ViewBinding(final TaskStageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "method 'onViewClicked'");
    linearTaskStageView = view;
    // DebouncingOnClickListener drops taps that follow one another in quick succession, so a
    // double tap on confirm runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    TaskStageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStageName = null;
    target.recyclerView = null;

    linearTaskStageView.setOnClickListener(null);
    linearTaskStageView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
