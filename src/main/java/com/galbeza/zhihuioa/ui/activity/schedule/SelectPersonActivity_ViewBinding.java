/*
 * Wires a SelectPersonActivity to its layout. Five views are stored in activity fields. Three
 * views (the higher-level text, the select-all row and the confirm text) get debounced click
 * listeners that all call the single onViewClicked, which has to tell them apart by view id. The
 * binding also keeps its own references to the clickable views, so unbind can detach their
 * listeners as well as null the fields.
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
 * Binds SelectPersonActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class SelectPersonActivity_ViewBinding implements Unbinder {
  private SelectPersonActivity target;

  /**
   * These three references exist so unbind can remove the click listeners; the activity keeps no
   * field of its own for the select-all row or the confirm text.
   */
  private View linearPersonCheckView;

  private View tvHigherLevelView;

  private View tvSureView;

  @UiThread
  public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
    this.target = target;

    View view;
    target.imgPersonCheck = Utils.findRequiredViewAsType(source, R.id.img_person_check, "field 'imgPersonCheck'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipTv'", TextView.class);
    // tv_higher_level is both a field and a click target. It is found once as a plain View, cast
    // to TextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_higher_level, "field 'tvHigherLevel' and method 'onViewClicked'");
    target.tvHigherLevel = Utils.castView(view, R.id.tv_higher_level, "field 'tvHigherLevel'", TextView.class);
    tvHigherLevelView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too closely,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The select-all row is only a click target, so the error text names just the method.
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
    SelectPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPersonCheck = null;
    target.tipTv = null;
    target.tvHigherLevel = null;
    target.tvSelectNum = null;
    target.recyclerView = null;

    // Listeners are cleared before the references are dropped, so views that outlive the binding
    // no longer call back into the activity.
    linearPersonCheckView.setOnClickListener(null);
    linearPersonCheckView = null;
    tvHigherLevelView.setOnClickListener(null);
    tvHigherLevelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
