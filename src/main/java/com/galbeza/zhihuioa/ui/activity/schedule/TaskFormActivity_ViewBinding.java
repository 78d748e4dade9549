/*
 * Connects a TaskFormActivity to its layout. It fetches the three tab views, casts them to
 * CheckedTextView, stores them in the activity's fields and sends clicks on each to onViewClicked;
 * it then fetches the bottom bar layout. unbind clears the fields and listeners and may run only
 * once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskFormActivity_ViewBinding implements Unbinder {
  private TaskFormActivity target;

  private View mineTaskView;

  private View evaluateTaskView;

  private View statisticTaskView;

  /**
   * Uses the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public TaskFormActivity_ViewBinding(TaskFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFormActivity_ViewBinding(TaskFormActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView throws if the view is not a
    // CheckedTextView and names the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_mine_task, "field 'mineChTv' and method 'onViewClicked'");
    target.mineChTv = Utils.castView(view, R.id.tv_mine_task, "field 'mineChTv'", CheckedTextView.class);
    mineTaskView = view;
    // The clicked view is passed through, so the activity's switch on view id decides which tab
    // was chosen. Quick repeated clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate_task, "field 'evaluateChTv' and method 'onViewClicked'");
    target.evaluateChTv = Utils.castView(view, R.id.tv_evaluate_task, "field 'evaluateChTv'", CheckedTextView.class);
    evaluateTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_task, "field 'statisticChTv' and method 'onViewClicked'");
    target.statisticChTv = Utils.castView(view, R.id.tv_statistic_task, "field 'statisticChTv'", CheckedTextView.class);
    statisticTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFormActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineChTv = null;
    target.evaluateChTv = null;
    target.statisticChTv = null;
    target.bottomLayout = null;

    // Removing the listeners releases their references to the activity.
    mineTaskView.setOnClickListener(null);
    mineTaskView = null;
    evaluateTaskView.setOnClickListener(null);
    evaluateTaskView = null;
    statisticTaskView.setOnClickListener(null);
    statisticTaskView = null;
  }
}
