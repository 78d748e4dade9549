/*
 * Connects StatisticsEveryMonthFragment's annotated fields to views found under the given root and
 * sends clicks on both arrow images to onViewClicked. The constructor looks up each view by id,
 * and a missing view or one of the wrong type makes the lookup fail at once. unbind reverses the
 * binding: it clears the fields and removes the click listeners, and may run only once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;

public class StatisticsEveryMonthFragment_ViewBinding implements Unbinder {
  private StatisticsEveryMonthFragment target;

  /**
   * Keeps the reduce-arrow view so unbind can remove its click listener.
   */
  private View view2131296665;

  /**
   * Keeps the add-arrow view so unbind can remove its click listener.
   */
  private View view2131296611;

  @UiThread
  public StatisticsEveryMonthFragment_ViewBinding(StatisticsEveryMonthFragment target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // The error text names both the field and the click method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'imgReduce' and method 'onViewClicked'");
    target.imgReduce = Utils.castView(view, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    view2131296665 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before handing the click to
    // onViewClicked, which tells the arrows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.clockNumTv = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'clockNumTv'", TextView.class);
    target.recyclerViewCheckOn = Utils.findRequiredViewAsType(source, R.id.recyclerView_check_on, "field 'recyclerViewCheckOn'", RecyclerView.class);
    target.recyclerViewNum = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewNum'", RecyclerView.class);
    target.linearType = Utils.findRequiredViewAsType(source, R.id.linear_type, "field 'linearType'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsEveryMonthFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no view references after unbind.
    target.mCalendarView = null;
    target.imgReduce = null;
    target.tvTime = null;
    target.imgAdd = null;
    target.spinnerType = null;
    target.clockNumTv = null;
    target.recyclerViewCheckOn = null;
    target.recyclerViewNum = null;
    target.linearType = null;
    target.emptyLayout = null;

    // Removes each arrow's listener so the views no longer call back into the fragment, then drops
    // the stored views.
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
