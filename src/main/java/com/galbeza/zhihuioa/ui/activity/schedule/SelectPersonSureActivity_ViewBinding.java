/*
 * Connects SelectPersonSureActivity's fields to views in its layout, routes clicks on the confirm,
 * stage and check-all views to onViewClicked, and undoes both in unbind. The one-argument
 * constructor uses the window's decor view as the source. Each lookup throws if the id is missing
 * or the view has the wrong type. The three clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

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

import com.galbeza.zhihuioa.R;

public class SelectPersonSureActivity_ViewBinding implements Unbinder {
  private SelectPersonSureActivity target;

  /**
   * Held so unbind can clear its listener; the same view is also assigned to
   * target.linearClassify.
   */
  private View linearClassifyView;

  private View taskStageView;

  private View personCheckView;

  @UiThread
  public SelectPersonSureActivity_ViewBinding(SelectPersonSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonSureActivity_ViewBinding(final SelectPersonSureActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The description strings are used in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap on confirm does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    target.imgPersonCheck = Utils.findRequiredViewAsType(source, R.id.img_person_check, "field 'imgPersonCheck'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.linear_person_check_all, "field 'selectAllLayout'", LinearLayout.class);
    // linear_task_stage and linear_person_check have no field in the activity; they are looked up
    // only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "method 'onViewClicked'");
    taskStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_person_check, "method 'onViewClicked'");
    personCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSureActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.tvStageName = null;
    target.imgPersonCheck = null;
    target.recyclerView = null;
    target.selectAllLayout = null;

    // Removing the listeners means these views no longer hold the activity after unbinding.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    taskStageView.setOnClickListener(null);
    taskStageView = null;
    personCheckView.setOnClickListener(null);
    personCheckView = null;
  }
}
