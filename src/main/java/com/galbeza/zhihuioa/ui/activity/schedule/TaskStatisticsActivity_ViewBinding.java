/*
 * Binds the views of a TaskStatisticsActivity layout into the activity's fields through
 * ButterKnife's Utils lookups, and sends clicks on three of those views to the activity's
 * onViewClicked. The constructor does every lookup and all listener wiring in one pass. It keeps
 * the three clickable views in its own fields so that unbind can detach their listeners later.
 * unbind clears the activity's view fields along with those listener references, and a second call
 * throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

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

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

public class TaskStatisticsActivity_ViewBinding implements Unbinder {
  private TaskStatisticsActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners;
   * the activity does not read them.
   */
  private View view7f0902c4;

  private View view7f0904d4;

  private View view7f0905b1;

  @UiThread
  public TaskStatisticsActivity_ViewBinding(TaskStatisticsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStatisticsActivity_ViewBinding(final TaskStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // The description names both the field and the click method, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view7f0902c4 = view;
    // Each listener captures the final target, which is why unbind must detach it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view only gets a listener; no activity field receives it, so unbind clears nothing for
    // it but the listener.
    view = Utils.findRequiredView(source, R.id.tv_responsibler, "field 'tvResponsibler' and method 'onViewClicked'");
    view7f0905b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTaskCountTotal = Utils.findRequiredViewAsType(source, R.id.tv_task_count_total, "field 'tvTaskCountTotal'", TextView.class);
    target.circleChart = Utils.findRequiredViewAsType(source, R.id.statistics_circle_view, "field 'circleChart'", CircleChartStatisticsView.class);
    target.tvRunningNum = Utils.findRequiredViewAsType(source, R.id.tv_running_num, "field 'tvRunningNum'", TextView.class);
    target.tvNotacceptedNum = Utils.findRequiredViewAsType(source, R.id.tv_notaccepted_num, "field 'tvNotacceptedNum'", TextView.class);
    target.tvAcceptedNum = Utils.findRequiredViewAsType(source, R.id.tv_accepted_num, "field 'tvAcceptedNum'", TextView.class);
    target.tvTimeoutNum = Utils.findRequiredViewAsType(source, R.id.tv_timeout_num, "field 'tvTimeoutNum'", TextView.class);
    target.tvOverdueNum = Utils.findRequiredViewAsType(source, R.id.tv_overdue_num, "field 'tvOverdueNum'", TextView.class);
    target.tvSuspendNum = Utils.findRequiredViewAsType(source, R.id.tv_suspend_num, "field 'tvSuspendNum'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.linearUserCount = Utils.findRequiredViewAsType(source, R.id.linear_user_count, "field 'linearUserCount'", LinearLayout.class);
    // The lookup uses the recyclerView id but casts to ExpandableListView, so the layout must
    // declare that type under this id.
    target.expandGroup = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'expandGroup'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are cleared makes any repeat call fail at the guard
    // above.
    this.target = null;

    target.imgSearch = null;
    target.linearSearch = null;
    target.tvDepartment = null;
    target.tvTaskCountTotal = null;
    target.circleChart = null;
    target.tvRunningNum = null;
    target.tvNotacceptedNum = null;
    target.tvAcceptedNum = null;
    target.tvTimeoutNum = null;
    target.tvOverdueNum = null;
    target.tvSuspendNum = null;
    target.tvUserCount = null;
    target.linearUserCount = null;
    target.expandGroup = null;

    // Removing the listeners drops their hold on the old target.
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f0905b1.setOnClickListener(null);
    view7f0905b1 = null;
  }
}
