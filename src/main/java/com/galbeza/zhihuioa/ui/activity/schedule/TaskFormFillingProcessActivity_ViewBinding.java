/*
 * Binds a TaskFormFillingProcessActivity's views to its fields and sends clicks on three of them
 * to its onViewClicked method. The constructor looks up each id once in the source view and writes
 * the result into the activity's package-visible fields. The two clickable layouts and the send
 * button are also kept in this binder's own fields, so unbind can later detach their listeners.
 * unbind may run only once, and afterwards every bound field on the activity is null.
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

public class TaskFormFillingProcessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * released, which makes a second unbind throw.
   */
  private TaskFormFillingProcessActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity keeps its own typed reference
   * in linearClassify.
   */
  private View linearClassifyView;

  private View linearChildPersonView;

  /**
   * The send button has no field on the activity, so this is the only reference to it that unbind
   * can use.
   */
  private View btnSendView;

  @UiThread
  public TaskFormFillingProcessActivity_ViewBinding(TaskFormFillingProcessActivity target) {
    // Searches the whole window decor view, so every id below must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFormFillingProcessActivity_ViewBinding(final TaskFormFillingProcessActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming 'tvClass' if the id is missing or the view is not a TextView, so
    // a layout change shows up at bind time.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // This layout is both a field and a click source: it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // All three listeners call the same onViewClicked, so the activity must tell them apart by the
    // clicked view's id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
    target.lowTv = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'lowTv'", TextView.class);
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'planRecyclerView'", RecyclerView.class);
    target.etScheduleContentChild = Utils.findRequiredViewAsType(source, R.id.et_schedule_content_child, "field 'etScheduleContentChild'", EditText.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.img_add_person, "field 'addImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_child_person, "field 'linearChildPerson' and method 'onViewClicked'");
    target.linearChildPerson = Utils.castView(view, R.id.linear_child_person, "field 'linearChildPerson'", LinearLayout.class);
    linearChildPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'rightImg'", ImageView.class);
    // Only a listener is bound here, which is why the description mentions the method and no
    // field.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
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
    TaskFormFillingProcessActivity target = this.target;
    // Reading and clearing target before doing anything else makes a repeated call fail at once,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Code that runs after unbind must not use these
    // fields.
    target.tvClass = null;
    target.linearClassify = null;
    target.rootLayout = null;
    target.lowTv = null;
    target.planRecyclerView = null;
    target.etScheduleContentChild = null;
    target.addImg = null;
    target.linearChildPerson = null;
    target.tvPersonName = null;
    target.tvPersonNum = null;
    target.rightImg = null;

    // Each listener captures the activity, so it is detached before the view reference is dropped.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearChildPersonView.setOnClickListener(null);
    linearChildPersonView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
