/*
 * Puts the views of the TaskLogsActivity layout into the activity's fields and sends clicks on
 * five of them to the activity's onViewClicked. unbind undoes both. The constructor finds each
 * view by id under a root view and casts it to the field's declared type. It also keeps each
 * clickable view in a field of its own, so unbind can detach that view's listener after the
 * activity's fields are nulled. Construct and unbind on the UI thread, and call unbind only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskLogsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and null after that
   * marks the binding as cleared.
   */
  private TaskLogsActivity target;

  /**
   * Holds the clickable task-stage layout so unbind can still reach it once the activity's own
   * field is nulled.
   */
  private View view7f0902e9;

  private View view7f090477;

  private View view7f0904a2;

  private View view7f0905c6;

  private View view7f090604;

  @UiThread
  public TaskLogsActivity_ViewBinding(TaskLogsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskLogsActivity_ViewBinding(final TaskLogsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException that names the quoted field when the id is missing under
    // source, so a layout without one of these ids fails here and not later on a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A clickable view is fetched as a plain View first, so the same object can become the typed
    // field and also be stored for unbind.
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "field 'taskStageLayout' and method 'onViewClicked'");
    target.taskStageLayout = Utils.castView(view, R.id.linear_task_stage, "field 'taskStageLayout'", LinearLayout.class);
    view7f0902e9 = view;
    // DebouncingOnClickListener drops a click that arrives before the last debounced click is
    // re-enabled, so a quick double tap reaches onViewClicked once. The activity tells the five
    // sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'emptyLayout'", LinearLayout.class);
    target.tabTitleLayout = Utils.findRequiredViewAsType(source, R.id.linear_title_tab, "field 'tabTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", CheckedTextView.class);
    view7f090477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", CheckedTextView.class);
    view7f090604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stage, "field 'tvStage' and method 'onViewClicked'");
    target.tvStage = Utils.castView(view, R.id.tv_stage, "field 'tvStage'", CheckedTextView.class);
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_person, "field 'tvChoosePerson' and method 'onViewClicked'");
    target.tvChoosePerson = Utils.castView(view, R.id.tv_choose_person, "field 'tvChoosePerson'", CheckedTextView.class);
    view7f0904a2 = view;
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
    TaskLogsActivity target = this.target;
    // A second call fails here instead of running on. Otherwise the view fields below would
    // already be null and setOnClickListener would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvStageName = null;
    target.recyclerView = null;
    target.taskStageLayout = null;
    target.emptyLayout = null;
    target.tabTitleLayout = null;
    target.tvAll = null;
    target.tvTime = null;
    target.tvStage = null;
    target.tvChoosePerson = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    // Without this, the view would keep the activity reachable after unbind.
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
    view7f090477.setOnClickListener(null);
    view7f090477 = null;
    view7f090604.setOnClickListener(null);
    view7f090604 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
  }
}
