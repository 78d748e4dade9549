/*
 * Connects StatisticsEveryDayFragment's fields to views in an inflated layout and routes the
 * clicks of four views to onViewClicked. The constructor looks up each id in source and fails if a
 * view is missing or has the wrong type. It keeps the clickable views so unbind can detach their
 * listeners. unbind clears the fragment's fields and may be called only once.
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

public class StatisticsEveryDayFragment_ViewBinding implements Unbinder {
  private StatisticsEveryDayFragment target;

  /**
   * Kept so unbind can remove the click listeners; these four are the only views stored here.
   */
  private View tv_1;

  private View img_reduce;

  private View img_add;

  private View tv_2;

  @UiThread
  public StatisticsEveryDayFragment_ViewBinding(final StatisticsEveryDayFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent or the view
    // does not match the type.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewNum = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewNum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'imgReduce' and method 'onViewClicked'");
    target.imgReduce = Utils.castView(view, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    img_reduce = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    img_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearType = Utils.findRequiredViewAsType(source, R.id.linear_type, "field 'linearType'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.dateTypeTv = Utils.findRequiredViewAsType(source, R.id.dateType_tv, "field 'dateTypeTv'", TextView.class);
    // tv_2 is looked up only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv_2 = view;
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
    StatisticsEveryDayFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.spinnerType = null;
    target.tvDuration = null;
    target.recyclerView = null;
    target.recyclerViewNum = null;
    target.imgReduce = null;
    target.tv1 = null;
    target.imgAdd = null;
    target.linearType = null;
    target.emptyLayout = null;
    target.dateTypeTv = null;

    // Removing the listeners stops these views from calling back into the fragment after it is
    // unbound.
    img_reduce.setOnClickListener(null);
    img_reduce = null;
    tv_1.setOnClickListener(null);
    tv_1 = null;
    img_add.setOnClickListener(null);
    img_add = null;
    tv_2.setOnClickListener(null);
    tv_2 = null;
  }
}
