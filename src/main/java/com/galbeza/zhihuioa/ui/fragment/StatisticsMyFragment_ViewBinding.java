/*
 * Binds StatisticsMyFragment's views by id when constructed and undoes that in unbind. Five view
 * fields are looked up as required views of the expected type, and the add and reduce buttons get
 * debouncing click listeners that both call onViewClicked, which tells them apart by view id. The
 * two button views are kept so unbind can drop their listeners along with the fragment's view
 * fields.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;

public class StatisticsMyFragment_ViewBinding implements Unbinder {
  private StatisticsMyFragment target;

  /**
   * The add button view, kept only so unbind can remove its click listener.
   */
  private View view7f090163;

  /**
   * The reduce button view, kept for the same reason.
   */
  private View view7f090199;

  @UiThread
  public StatisticsMyFragment_ViewBinding(final StatisticsMyFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'yearTv'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.recyclerViewCheckOn = Utils.findRequiredViewAsType(source, R.id.recyclerView_check_on, "field 'recyclerViewCheckOn'", RecyclerView.class);
    target.expandGroup = Utils.findRequiredViewAsType(source, R.id.expand_group, "field 'expandGroup'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    view7f090163 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap steps the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reduce, "method 'onViewClicked'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once: the target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticsMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.yearTv = null;
    target.tvDuration = null;
    target.recyclerViewCheckOn = null;
    target.expandGroup = null;

    // Clearing the listeners stops the anonymous listeners, which capture the fragment, from
    // outliving the binding.
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}
