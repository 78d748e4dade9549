/*
 * ButterKnife binding for TaskStatisticsManagerActivity: it fills the activity's linearSearch and
 * tabLayout fields from the source view hierarchy. It also routes debounced clicks on the search
 * layout to onViewClicked. unbind clears both fields and removes the listener, and it may run only
 * once per binding.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskStatisticsManagerActivity_ViewBinding implements Unbinder {
  private TaskStatisticsManagerActivity target;

  private View linearSearchClickView;

  @UiThread
  public TaskStatisticsManagerActivity_ViewBinding(TaskStatisticsManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStatisticsManagerActivity_ViewBinding(final TaskStatisticsManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // The search view is found once as a View, cast for the field and kept here so unbind can
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the tabLayout id is missing or the view is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatisticsManagerActivity target = this.target;
    // Once target is nulled, a second unbind fails here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.tabLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    linearSearchClickView.setOnClickListener(null);
    linearSearchClickView = null;
  }
}
