/*
 * Looks up the five views that TaskWorkProgressActivity declares and assigns them to its fields.
 * No click listeners are attached, so the target is the only extra state held. unbind sets the
 * fields to null once, and a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskWorkProgressActivity_ViewBinding implements Unbinder {
  private TaskWorkProgressActivity target;

  @UiThread
  public TaskWorkProgressActivity_ViewBinding(TaskWorkProgressActivity target) {
    // Searches from the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkProgressActivity_ViewBinding(TaskWorkProgressActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or if the view is not of the requested class, and
    // the quoted field name appears in the error message.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.linearClassify = Utils.findRequiredViewAsType(source, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.groupExpandListView = Utils.findRequiredViewAsType(source, R.id.expandListView, "field 'groupExpandListView'", ExpandableListView.class);
    target.groupExpandLowListView = Utils.findRequiredViewAsType(source, R.id.expandListView1ow, "field 'groupExpandLowListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWorkProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.tabLayout = null;
    target.groupExpandListView = null;
    target.groupExpandLowListView = null;
  }
}
