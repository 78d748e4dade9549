/*
 * Connects TaskWorkPlanActivity's view fields to views in a layout, and sends clicks on three of
 * those views to the activity's onViewClicked. The one-argument constructor searches the
 * activity's window. The two-argument constructor finds each required view by id, casts it to the
 * field's type, and keeps each clickable view so that unbind can later detach its listener. unbind
 * clears every field and listener, and a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskWorkPlanActivity_ViewBinding implements Unbinder {
  private TaskWorkPlanActivity target;

  /**
   * These three references are kept only so unbind can remove the click listeners, including the
   * listener on the back view, which has no field in the activity.
   */
  private View linearClassifyView;
  private View distributionImgView;
  private View linearBackView;

  @UiThread
  public TaskWorkPlanActivity_ViewBinding(TaskWorkPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkPlanActivity_ViewBinding(final TaskWorkPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string is quoted in that
    // error.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // The debouncing listener lets a burst of quick taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_distribution, "field 'distributionImg' and method 'onViewClicked'");
    target.distributionImg = Utils.castView(view, R.id.img_distribution, "field 'distributionImg'", ImageView.class);
    distributionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    // The back view is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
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
    TaskWorkPlanActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.distributionImg = null;
    target.refreshLayout = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous objects that hold a reference to the activity, so
    // the views no longer keep it reachable.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    distributionImgView.setOnClickListener(null);
    distributionImgView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
  }
}
