/*
 * Binds the statistics fragment's views and click handlers through Butter Knife. The constructor
 * looks up each required view in the source view and assigns it to the fragment's fields. Both
 * clickable layouts are routed to onViewClicked, and unbind clears the fields and listeners again.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class TaskFormStatisticFragment_ViewBinding implements Unbinder {
  private TaskFormStatisticFragment target;

  private View linearSearchView;

  private View linearBackView;

  /**
   * findRequiredView throws when an id is absent from the layout, naming the field or method in
   * its message. Binding therefore fails early rather than leaving a null field.
   */
  @UiThread
  public TaskFormStatisticFragment_ViewBinding(final TaskFormStatisticFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    // The debouncing listener passes the click to onViewClicked, which then dispatches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'recyclerViewMonth'", RecyclerView.class);
    // The back layout has no field in the fragment. It is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches both click listeners. A second call throws
   * IllegalStateException, because target is nulled at the start of the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskFormStatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.searchImg = null;
    target.tabLayout = null;
    target.tvYear = null;
    target.recyclerViewMonth = null;

    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
  }
}
