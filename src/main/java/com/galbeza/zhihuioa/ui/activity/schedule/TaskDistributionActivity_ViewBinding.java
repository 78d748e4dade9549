/*
 * Binds the activity's layout views to its fields and sends six click targets to onViewClicked.
 * The one-argument constructor uses the window's decor view as the root for lookups. unbind
 * reverses every field binding and removes the listeners, and it may run only once. Any required
 * id missing from the layout makes binding fail, with the quoted description naming the field or
 * method.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskDistributionActivity_ViewBinding implements Unbinder {
  private TaskDistributionActivity target;

  /**
   * These click views are kept only so unbind can remove their listeners.
   */
  private View linearClassifyView;

  private View linearChildPersonView;

  private View addImgView;

  private View taskPlanView;

  private View saveView;

  private View chooseView;

  @UiThread
  public TaskDistributionActivity_ViewBinding(TaskDistributionActivity target) {
    // Looks views up from the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDistributionActivity_ViewBinding(final TaskDistributionActivity target, View source) {
    this.target = target;

    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    View view;
    // The description names both the field and the click method, for the error shown when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // Each anonymous listener captures target, which is why unbind must clear them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionTv = Utils.findRequiredViewAsType(source, R.id.tv_task_distribution, "field 'distributionTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'progressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'contentTv'", TextView.class);
    target.localTv = Utils.findRequiredViewAsType(source, R.id.tv_task_local, "field 'localTv'", TextView.class);
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", EditText.class);
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'planRecyclerView'", RecyclerView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_child_person, "field 'linearChildPerson' and method 'onViewClicked'");
    target.linearChildPerson = Utils.castView(view, R.id.linear_child_person, "field 'linearChildPerson'", LinearLayout.class);
    linearChildPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etScheduleContentChild = Utils.findRequiredViewAsType(source, R.id.et_schedule_content_child, "field 'etScheduleContentChild'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_person, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.img_add_person, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionLayout = Utils.findRequiredViewAsType(source, R.id.linear_distribution, "field 'distributionLayout'", LinearLayout.class);
    // linear_task_plan, tv_save and tv_choose are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.linear_task_plan, "method 'onViewClicked'");
    taskPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    chooseView = view;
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
    TaskDistributionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still marks the binding as
    // released.
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.distributionTv = null;
    target.progressTv = null;
    target.contentTv = null;
    target.localTv = null;
    target.etScheduleContent = null;
    target.planRecyclerView = null;
    target.tvPersonName = null;
    target.tvPersonNum = null;
    target.linearChildPerson = null;
    target.etScheduleContentChild = null;
    target.addImg = null;
    target.distributionLayout = null;

    // Removing the listeners drops the captured activity references held by these views.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearChildPersonView.setOnClickListener(null);
    linearChildPersonView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    taskPlanView.setOnClickListener(null);
    taskPlanView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
