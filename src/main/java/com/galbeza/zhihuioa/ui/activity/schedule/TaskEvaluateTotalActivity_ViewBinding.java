/*
 * Connects a TaskEvaluateTotalActivity to its layout. The constructor looks up ten required views
 * and stores them in the activity's fields, then sends clicks on two views to the activity's
 * single onViewClicked handler through debouncing listeners. unbind undoes all of this and may run
 * only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskEvaluateTotalActivity_ViewBinding implements Unbinder {
  private TaskEvaluateTotalActivity target;

  private View linearEvaluateView;

  private View tvSureView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public TaskEvaluateTotalActivity_ViewBinding(TaskEvaluateTotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskEvaluateTotalActivity_ViewBinding(TaskEvaluateTotalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
    target.tvNoCheck = Utils.findRequiredViewAsType(source, R.id.tv_no_check, "field 'tvNoCheck'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Both clickable views go to the same handler, which must tell them apart by view id. The
    // debouncing listener drops a click that follows another one too quickly.
    view = Utils.findRequiredView(source, R.id.linear_evaluate, "method 'onViewClicked'");
    linearEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    TaskEvaluateTotalActivity target = this.target;
    // target is nulled first, so a second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluate = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvGood = null;
    target.tvPass = null;
    target.tvGoodNo = null;
    target.tvNoCheck = null;
    target.tvTotal = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    linearEvaluateView.setOnClickListener(null);
    linearEvaluateView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
