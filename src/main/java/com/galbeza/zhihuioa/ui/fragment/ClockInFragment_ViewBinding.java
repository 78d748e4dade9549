/*
 * Connects ClockInFragment's rule text, header, profile, date and calendar views to the layout.
 * Taps on three views are routed to the single onViewClicked, which must tell them apart by view
 * id. unbind nulls each bound field and detaches all three listeners, and a second call throws.
 */
package com.galbeza.zhihuioa.ui.fragment;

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
import com.haibin.calendarview.CalendarView;

public class ClockInFragment_ViewBinding implements Unbinder {
  private ClockInFragment target;

  private View tvClockRuleView;

  private View linearClockPermissionView;

  private View linearTimeView;

  @UiThread
  public ClockInFragment_ViewBinding(final ClockInFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has a different view type, so the layout
    // and these fields must change together.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ruleTv is both a field and a click source; its view is also kept in tvClockRuleView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_clock_rule, "field 'ruleTv' and method 'onViewClicked'");
    target.ruleTv = Utils.castView(view, R.id.tv_clock_rule, "field 'ruleTv'", TextView.class);
    tvClockRuleView = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, which
    // keeps a double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    // The ids differ from the field names (nameTv reads tv_addresser, permissionTv reads
    // tv_phone); the fragment sees only the field names.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_addresser, "field 'nameTv'", TextView.class);
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'permissionTv'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'departmentTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.tv_time_week, "field 'weekTv'", TextView.class);
    // line is bound as a plain View, so it gets no type check.
    target.line = Utils.findRequiredView(source, R.id.line_1, "field 'line'");
    // permissionLayout is bound the same way as ruleTv: a field plus a click source whose view is
    // held for unbind.
    view = Utils.findRequiredView(source, R.id.linear_clock_permission, "field 'permissionLayout' and method 'onViewClicked'");
    target.permissionLayout = Utils.castView(view, R.id.linear_clock_permission, "field 'permissionLayout'", LinearLayout.class);
    linearClockPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // linear_time has no field; its view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.linear_time, "method 'onViewClicked'");
    linearTimeView = view;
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
    ClockInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws.
    this.target = null;

    target.recyclerView = null;
    target.ruleTv = null;
    target.imgHead = null;
    target.companyName = null;
    target.tvHead = null;
    target.nameTv = null;
    target.permissionTv = null;
    target.tvTime = null;
    target.departmentTv = null;
    target.weekTv = null;
    target.line = null;
    target.permissionLayout = null;
    target.mCalendarView = null;

    // The listeners are detached after the fields are nulled, so the views no longer hold
    // callbacks into the fragment.
    tvClockRuleView.setOnClickListener(null);
    tvClockRuleView = null;
    linearClockPermissionView.setOnClickListener(null);
    linearClockPermissionView = null;
    linearTimeView.setOnClickListener(null);
    linearTimeView = null;
  }
}
