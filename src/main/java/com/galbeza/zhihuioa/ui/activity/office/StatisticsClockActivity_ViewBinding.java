/*
 * Connects a StatisticsClockActivity to its layout. The constructor looks up each required view by
 * resource id, casts it and stores it in the activity's fields. It routes clicks on the time label
 * and on the reduce and add images to the activity's single onViewClicked handler through
 * debouncing listeners. unbind reverses this by clearing the activity's view fields and detaching
 * the three listeners. unbind can succeed only once, because a second call finds no target and
 * throws.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class StatisticsClockActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, so a repeated unbind can be
   * detected.
   */
  private StatisticsClockActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. The reduce and add images
   * have no activity field, so these holders are their only references.
   */
  private View tvTimeClick;

  private View imgReduceClick;

  private View imgAddClick;

  @UiThread
  public StatisticsClockActivity_ViewBinding(StatisticsClockActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsClockActivity_ViewBinding(final StatisticsClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_time is both a field and a click target. It is found once as a plain View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClick = view;
    // The debouncing listener drops clicks that follow another too closely. It then passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, R.id.layout_rule, "field 'ruleLayout'", RelativeLayout.class);
    target.tvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The reduce image is bound only for clicks, so it is not cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.img_reduce, "method 'onViewClicked'");
    imgReduceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    imgAddClick = view;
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
    StatisticsClockActivity target = this.target;
    // The first unbind nulled the target, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity keeps no view references after unbinding.
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCompanyName = null;
    target.ruleLayout = null;
    target.tvNameNum = null;
    target.tvNum = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.recyclerView = null;

    // Clears each listener so the views stop holding the activity through the anonymous listeners.
    tvTimeClick.setOnClickListener(null);
    tvTimeClick = null;
    imgReduceClick.setOnClickListener(null);
    imgReduceClick = null;
    imgAddClick.setOnClickListener(null);
    imgAddClick = null;
  }
}
