/*
 * Puts the views of the TaskPlanDescriptionActivity layout into the activity's fields and sends
 * clicks on five views to the activity's onViewClicked. unbind undoes both. Each clickable view is
 * stored in a field of its own so its listener can be removed later. Four of the clickable views
 * also fill activity fields. The save button only gets a listener. Construct and unbind on the UI
 * thread, and call unbind only once.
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

public class TaskPlanDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that null is what the check in unbind
   * tests.
   */
  private TaskPlanDescriptionActivity target;

  /**
   * Holds the classify row so its listener can be removed after the activity's field is cleared.
   */
  private View view7f09023d;

  private View view7f09023a;

  private View view7f090164;

  private View view7f0902e6;

  private View view7f0905b4;

  @UiThread
  public TaskPlanDescriptionActivity_ViewBinding(TaskPlanDescriptionActivity target) {
    // Searches the whole window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskPlanDescriptionActivity_ViewBinding(final TaskPlanDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // If a required id is missing or its view has another type, this throws with the quoted field
    // name, so any layout that reuses this activity must contain every id here.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // Looks the view up untyped so one object can be both the linearClassify field and the stored
    // listener holder.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    view7f09023d = view;
    // Debounced, so repeated taps close together reach onViewClicked once. The activity branches
    // on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", EditText.class);
    // The field planRecyclerView is bound to the generic id R.id.recyclerView, so a second view
    // with that id in the same window could be picked up in its place.
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'planRecyclerView'", RecyclerView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_child_person, "field 'linearChildPerson' and method 'onViewClicked'");
    target.linearChildPerson = Utils.castView(view, R.id.linear_child_person, "field 'linearChildPerson'", LinearLayout.class);
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'rightImg'", ImageView.class);
    target.etScheduleContentChild = Utils.findRequiredViewAsType(source, R.id.et_schedule_content_child, "field 'etScheduleContentChild'", EditText.class);
    // The field is addImg but the id is img_add_person. Code that looks up either name must use
    // this pairing.
    view = Utils.findRequiredView(source, R.id.img_add_person, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.img_add_person, "field 'addImg'", ImageView.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionLayout = Utils.findRequiredViewAsType(source, R.id.linear_distribution, "field 'distributionLayout'", LinearLayout.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.linear_write_form, "field 'formLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
    // The field posLayout is bound to the id linear_task_plan, not to a position id. The click
    // goes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.linear_task_plan, "field 'posLayout' and method 'onViewClicked'");
    target.posLayout = Utils.castView(view, R.id.linear_task_plan, "field 'posLayout'", LinearLayout.class);
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posCountTv = Utils.findRequiredViewAsType(source, R.id.tv_position_count, "field 'posCountTv'", TextView.class);
    target.lowTv = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'lowTv'", TextView.class);
    // The save view has no activity field. The binding's own view7f0905b4 is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f0905b4 = view;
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
    TaskPlanDescriptionActivity target = this.target;
    // Fails on a repeated call because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.etScheduleContent = null;
    target.planRecyclerView = null;
    target.tvPersonName = null;
    target.tvPersonNum = null;
    target.linearChildPerson = null;
    target.rightImg = null;
    target.etScheduleContentChild = null;
    target.addImg = null;
    target.distributionLayout = null;
    target.formLayout = null;
    target.rootLayout = null;
    target.posLayout = null;
    target.posCountTv = null;
    target.lowTv = null;

    // Clearing each listener releases the captured activity reference that would otherwise stay
    // reachable through the view.
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
  }
}
