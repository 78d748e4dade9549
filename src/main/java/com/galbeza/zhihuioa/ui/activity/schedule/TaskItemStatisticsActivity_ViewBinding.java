/*
 * Adds the tabLayout binding on top of the bindings made by BaseReVActivity_ViewBinding.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class TaskItemStatisticsActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private TaskItemStatisticsActivity target;

  @UiThread
  public TaskItemStatisticsActivity_ViewBinding(TaskItemStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskItemStatisticsActivity_ViewBinding(TaskItemStatisticsActivity target, View source) {
    // The base bindings are created first, then this class's own field.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_task, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TaskItemStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears this class's field and its guard before handing off to the base class, which releases
    // its own bindings.
    this.target = null;

    target.tabLayout = null;

    super.unbind();
  }
}
