/*
 * Connects the statistics host activity to its layout with Butter Knife. linear_search is looked
 * up once and used both as the `linearSearch` field and as a debounced click target routed to
 * onViewClicked; tabLayout is bound as a field only. When no source view is given, views are found
 * in the window's decor view. unbind clears both fields and the click listener, and it throws if
 * called a second time.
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

public class StatisticsManagerActivity_ViewBinding implements Unbinder {
  private StatisticsManagerActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view7f080406;

  @UiThread
  public StatisticsManagerActivity_ViewBinding(StatisticsManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsManagerActivity_ViewBinding(final StatisticsManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view7f080406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsManagerActivity target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.tabLayout = null;

    view7f080406.setOnClickListener(null);
    view7f080406 = null;
  }
}
