/*
 * Binds TaskScheduleActivity's tab bar, calendar views, date label and week and month lists to
 * their layout views, after the base class binds its own fields, and clears them again on unbind.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class TaskScheduleActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private TaskScheduleActivity target;

  @UiThread
  public TaskScheduleActivity_ViewBinding(TaskScheduleActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskScheduleActivity_ViewBinding(TaskScheduleActivity target, View source) {
    // The base binding runs first, so base fields are set before this class's fields.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'timeTv'", TextView.class);
    target.weekRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_week, "field 'weekRecycler'", RecyclerView.class);
    target.monthRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'monthRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskScheduleActivity target = this.target;
    // Clearing target before the field writes makes a second unbind fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mCalendarView = null;
    target.calendarLayout = null;
    target.timeTv = null;
    target.weekRecycler = null;
    target.monthRecycler = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
