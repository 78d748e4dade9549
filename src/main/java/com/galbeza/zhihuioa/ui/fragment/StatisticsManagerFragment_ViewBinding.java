/*
 * Finds StatisticsManagerFragment's search row and tab layout by id, assigns them to its fields
 * and sends clicks on the search row to onViewClicked. The constructor throws if either view is
 * missing or has the wrong type. unbind clears both fields and the listener, and throws if called
 * twice.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class StatisticsManagerFragment_ViewBinding implements Unbinder {
  private StatisticsManagerFragment target;

  /**
   * Keeps the search row so unbind can remove its listener.
   */
  private View view7f0902c4;

  @UiThread
  public StatisticsManagerFragment_ViewBinding(final StatisticsManagerFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view7f0902c4 = view;
    // Debounced, so repeated fast taps do not open several search screens.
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
    StatisticsManagerFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.tabLayout = null;

    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
