/*
 * Wires a SelectPersonPartActivity to its layout. Five views go into activity fields. The
 * higher-level text, the select-all row and the confirm text each get a debounced listener that
 * calls the shared onViewClicked, which must branch on the view id. The binding keeps references
 * to those three views so that unbind can detach their listeners before it nulls everything.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

/**
 * Binds SelectPersonPartActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class SelectPersonPartActivity_ViewBinding implements Unbinder {
  private SelectPersonPartActivity target;

  /**
   * Held only for unbind; the select-all row and the confirm text have no matching field on the
   * activity.
   */
  private View linearPersonCheckView;

  private View tvHigherLevelView;

  private View tvSureView;

  @UiThread
  public SelectPersonPartActivity_ViewBinding(SelectPersonPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonPartActivity_ViewBinding(final SelectPersonPartActivity target, View source) {
    this.target = target;

    View view;
    target.imgPersonCheck = Utils.findRequiredViewAsType(source, R.id.img_person_check, "field 'imgPersonCheck'", ImageView.class);
    // One lookup serves both the field and the listener: the view is found as a View, cast to
    // TextView for tvHigherLevel, and then given the click handler.
    view = Utils.findRequiredView(source, R.id.tv_higher_level, "field 'tvHigherLevel' and method 'onViewClicked'");
    target.tvHigherLevel = Utils.castView(view, R.id.tv_higher_level, "field 'tvHigherLevel'", TextView.class);
    tvHigherLevelView = view;
    // The debouncing listener swallows a click that comes right after another debounced click, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_person_check, "method 'onViewClicked'");
    linearPersonCheckView = view;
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
    SelectPersonPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPersonCheck = null;
    target.tvHigherLevel = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.tipTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a path
    // back to the unbound activity.
    linearPersonCheckView.setOnClickListener(null);
    linearPersonCheckView = null;
    tvHigherLevelView.setOnClickListener(null);
    tvHigherLevelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
