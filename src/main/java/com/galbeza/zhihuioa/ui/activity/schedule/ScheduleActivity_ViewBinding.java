/*
 * Connects a ScheduleActivity to its layout through ButterKnife: six required views are found by
 * id and stored in the activity's fields, and four more views get click listeners that all forward
 * to the activity's single onViewClicked method. The base binding runs first through super, so
 * base-class views are bound before these. Each clicked view is kept in a field of this binding so
 * unbind can detach its listener. unbind can run only once: it clears target on the first call,
 * and a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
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

public class ScheduleActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ScheduleActivity target;

  /**
   * Kept so unbind can remove the listeners; the activity has no fields for these four views.
   */
  private View linearBackView;
  private View linearSearchView;
  private View linearMoreView;
  private View imgCreateTaskView;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a TabLayout; the quoted string only names the
    // field in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'timeTv'", TextView.class);
    target.weekRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_week, "field 'weekRecycler'", RecyclerView.class);
    target.monthRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'monthRecycler'", RecyclerView.class);
    View view;
    // Looked up without a cast because only its click is bound; onViewClicked in the activity must
    // tell the four views apart by id.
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
    view = Utils.findRequiredView(source, R.id.img_create_task, "method 'onViewClicked'");
    imgCreateTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mCalendarView = null;
    target.calendarLayout = null;
    target.timeTv = null;
    target.weekRecycler = null;
    target.monthRecycler = null;

    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    linearMoreView.setOnClickListener(null);
    linearMoreView = null;
    imgCreateTaskView.setOnClickListener(null);
    imgCreateTaskView = null;

    super.unbind();
  }
}
