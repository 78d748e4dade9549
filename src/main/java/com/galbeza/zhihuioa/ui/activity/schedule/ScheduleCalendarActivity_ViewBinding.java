/*
 * Binds a ScheduleCalendarActivity to its layout through ButterKnife after the base binding in
 * super has run. Eleven views are looked up by id with a type check and stored in the activity's
 * fields. img_create_task is both stored as addScheduleImg and given a click listener, and three
 * other views get click listeners only. Every listener forwards to the one onViewClicked method of
 * the activity. unbind reverses all of this in one pass: it nulls the activity's fields, detaches
 * each listener and then calls the base unbind.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class ScheduleCalendarActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by the first unbind; the null check in unbind relies on it.
   */
  private ScheduleCalendarActivity target;

  /**
   * These four views are held here only so unbind can detach their listeners.
   */
  private View imgCreateTaskView;

  private View linearBackView;

  private View linearSearchView;

  private View linearMoreView;

  @UiThread
  public ScheduleCalendarActivity_ViewBinding(ScheduleCalendarActivity target) {
    // Searches from the decor view, so the ids must all be in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleCalendarActivity_ViewBinding(final ScheduleCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'timeTv'", TextView.class);
    target.weekRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_week, "field 'weekRecycler'", RecyclerView.class);
    target.monthRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'monthRecycler'", RecyclerView.class);
    // Like the views above, each of these must exist with the given type or the constructor
    // throws, so a layout used with this activity needs all eleven ids.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    // One lookup serves both the field and the click; castView then checks that the view is an
    // ImageView and throws otherwise, naming addScheduleImg in the message.
    view = Utils.findRequiredView(source, R.id.img_create_task, "field 'addScheduleImg' and method 'onViewClicked'");
    target.addScheduleImg = Utils.castView(view, R.id.img_create_task, "field 'addScheduleImg'", ImageView.class);
    imgCreateTaskView = view;
    // DebouncingOnClickListener drops rapid repeat taps until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "method 'onViewClicked'");
    linearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_more, "method 'onViewClicked'");
    linearMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleCalendarActivity target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mCalendarView = null;
    target.calendarLayout = null;
    target.timeTv = null;
    target.weekRecycler = null;
    target.monthRecycler = null;
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mTextCurrentDay = null;
    target.flCurrent = null;
    target.addScheduleImg = null;

    imgCreateTaskView.setOnClickListener(null);
    imgCreateTaskView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    linearMoreView.setOnClickListener(null);
    linearMoreView = null;

    // Runs last, so the base binding's views are cleared after this subclass's.
    super.unbind();
  }
}
