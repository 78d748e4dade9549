/*
 * Looks up the task-check screen's views in a source view hierarchy, stores them in the activity's
 * fields, and routes clicks on ten of them to the activity's single onViewClicked handler through
 * Butterknife's DebouncingOnClickListener. The constructor does every lookup at once, so each
 * listed id must exist in the layout with the expected widget type or construction fails. Each
 * clickable view is also kept in one of view1 to view10 so that unbind, which must run once and
 * after construction, can detach the listeners and drop the fields again.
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

public class TaskCheckedActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the bound views; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private TaskCheckedActivity target;

  /**
   * Held only so unbind can remove this view's listener; view2 to view10 serve the same role for
   * the other clickable ids.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  @UiThread
  public TaskCheckedActivity_ViewBinding(TaskCheckedActivity target) {
    // Binding against the decor view searches the activity's whole window, so ids anywhere in its
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCheckedActivity_ViewBinding(final TaskCheckedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted text names the field in that error message.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // Lookup and cast are split here because the same view is needed both for the field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    view1 = view;
    // Each listener captures target, so the activity stays reachable from this view until unbind
    // clears the listener; DebouncingOnClickListener suppresses rapid repeated clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, which tells them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.distributionTv = Utils.findRequiredViewAsType(source, R.id.tv_task_distribution, "field 'distributionTv'", TextView.class);
    // contentTv is bound as an EditText despite its name, so the element at tv_task_content in the
    // layout must be an EditText.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'contentTv'", EditText.class);
    target.localTv = Utils.findRequiredViewAsType(source, R.id.tv_task_local, "field 'localTv'", TextView.class);
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", EditText.class);
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'planRecyclerView'", RecyclerView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_child_person, "field 'linearChildPerson' and method 'onViewClicked'");
    target.linearChildPerson = Utils.castView(view, R.id.linear_child_person, "field 'linearChildPerson'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etScheduleContentChild = Utils.findRequiredViewAsType(source, R.id.et_schedule_content_child, "field 'etScheduleContentChild'", EditText.class);
    target.taskContentEt = Utils.findRequiredViewAsType(source, R.id.et_schedule_content_task, "field 'taskContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_person, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.img_add_person, "field 'addImg'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionLayout = Utils.findRequiredViewAsType(source, R.id.linear_distribution, "field 'distributionLayout'", LinearLayout.class);
    target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.linear_agree, "field 'agreeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree1, "field 'agree1Tv' and method 'onViewClicked'");
    target.agree1Tv = Utils.castView(view, R.id.tv_agree1, "field 'agree1Tv'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarkCheckLayout = Utils.findRequiredViewAsType(source, R.id.linear_check_remark, "field 'remarkCheckLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_progress, "field 'lookProgressTv' and method 'onViewClicked'");
    target.lookProgressTv = Utils.castView(view, R.id.tv_look_progress, "field 'lookProgressTv'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskETv = Utils.findRequiredViewAsType(source, R.id.tv_e, "field 'taskETv'", TextView.class);
    // This id and the three below are bound only for clicks, with no field in the activity, so
    // view7 to view10 are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.linear_task_plan, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onViewClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overriding implementations must call this one, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskCheckedActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are released, so the binding holds no reference to
    // the activity from this point.
    this.target = null;

    // Nulling the activity's fields drops its references to the views of this layout.
    target.tvClass = null;
    target.linearClassify = null;
    target.distributionTv = null;
    target.contentTv = null;
    target.localTv = null;
    target.etScheduleContent = null;
    target.planRecyclerView = null;
    target.tvPersonName = null;
    target.tvPersonNum = null;
    target.linearChildPerson = null;
    target.etScheduleContentChild = null;
    target.taskContentEt = null;
    target.addImg = null;
    target.distributionLayout = null;
    target.agreeLayout = null;
    target.agree1Tv = null;
    target.remarkCheckLayout = null;
    target.saveTv = null;
    target.lookProgressTv = null;
    target.taskETv = null;

    // Removing each listener breaks the view-to-activity link created by the target captured in
    // the anonymous listener.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
  }
}
