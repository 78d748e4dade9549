/*
 * Looks up InviteGroupPersonActivity's list, level, selection-count and check-image views and
 * writes them into the activity's fields. It also wires three clickable views to the activity's
 * single onViewClicked, which receives the clicked view. unbind nulls those fields and detaches
 * the listeners; after that the binding can't be reused, and a second unbind throws.
 */
package com.galbeza.zhihuioa.ui.activity.message;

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

public class InviteGroupPersonActivity_ViewBinding implements Unbinder {
  private InviteGroupPersonActivity target;

  private View tvHigherLevelView;

  private View tvSureView;

  private View linearPersonCheckView;

  @UiThread
  public InviteGroupPersonActivity_ViewBinding(InviteGroupPersonActivity target) {
    // The one-argument form searches the window's decor view, so call it only after the layout has
    // been set; any missing required id throws during binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteGroupPersonActivity_ViewBinding(final InviteGroupPersonActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_higher_level, "field 'tvHigherLevel' and method 'onViewClicked'");
    target.tvHigherLevel = Utils.castView(view, R.id.tv_higher_level, "field 'tvHigherLevel'", TextView.class);
    tvHigherLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the activity must tell them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.imgPersonCheck = Utils.findRequiredViewAsType(source, R.id.img_person_check, "field 'imgPersonCheck'", ImageView.class);
    // The confirm button and the check row have no field in the activity; only the View is kept
    // here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_person_check, "method 'onViewClicked'");
    linearPersonCheckView = view;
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
    InviteGroupPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHigherLevel = null;
    target.tvSelectNum = null;
    target.imgPersonCheck = null;

    // Each listener captures the activity, so detaching them stops a retained view from holding a
    // reference to the finished activity.
    tvHigherLevelView.setOnClickListener(null);
    tvHigherLevelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    linearPersonCheckView.setOnClickListener(null);
    linearPersonCheckView = null;
  }
}
