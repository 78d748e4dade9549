/*
 * ButterKnife binding for the fragment. Built on the UI thread with the fragment and its root
 * view, it looks up each bound view by id, stores it in the fragment's fields and sends back,
 * search and create clicks to onViewClicked. unbind reverses this by nulling the fields and
 * removing the click listeners, and it can run only once per binding.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskFormFragment_ViewBinding implements Unbinder {
  private TaskFormFragment target;

  /**
   * view2131296450, view2131296964 and view2131296815 keep the create, search and back views so
   * that unbind can remove their listeners.
   */
  private View view2131296450;

  private View view2131296964;

  private View view2131296815;

  @UiThread
  public TaskFormFragment_ViewBinding(final TaskFormFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view2131296964 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.formExpandListView = Utils.findRequiredViewAsType(source, R.id.task_expand, "field 'formExpandListView'", ExpandableListView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'departmentTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'personTv'", TextView.class);
    target.performanceTv = Utils.findRequiredViewAsType(source, R.id.tv_performance1, "field 'performanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_form, "method 'onViewClicked'");
    view2131296450 = view;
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
    // target is cleared first, so a second unbind throws IllegalStateException instead of touching
    // fields that are already null.
    TaskFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.searchImg = null;
    target.tabLayout = null;
    target.formExpandListView = null;
    target.departmentTv = null;
    target.bottomLayout = null;
    target.timeTv = null;
    target.personTv = null;
    target.performanceTv = null;

    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
  }
}
