/*
 * Binds the office fragment's views from an inflated layout into its fields, wires click handling,
 * and undoes both on unbind. The constructor looks up each id under source and stores typed views
 * on the fragment. For clickable views it also keeps the raw View in a private field and installs
 * a debouncing listener that passes the clicked view to target.onViewClicked, so that one method
 * must branch on the view's id. unbind may run once on a binding; afterwards the fragment's view
 * fields are null and no bound view holds a listener pointing back to the fragment.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

/**
 * Holds the fragment and every clickable view from construction until unbind, and no other state.
 */
public class OfficeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats a null here as proof that the
   * bindings were already cleared.
   */
  private OfficeFragment target;

  /**
   * These View fields keep clickable views only so unbind can detach their listeners. Some, such
   * as workDealWithView, have no matching field on the fragment, so this binding holds the only
   * reference to them.
   */
  private View announceLayoutView;

  private View clockStaLayoutView;

  private View approveLayoutView;

  private View emailLayoutView;

  private View emailLayout1View;

  private View databaseLayoutView;

  private View announceLayout1View;

  private View meetingLayoutView;

  private View meetingLayout1View;

  private View addressLayoutView;

  private View scheduleLayoutView;

  private View checkLayoutView;

  private View checkLayout1View;

  private View clockStaLayout1View;

  private View taskStatisticsLayoutView;

  private View workDealWithView;

  private View cardViewClockView;

  private View statisticsView;

  private View clockInView;

  private View dropBoxView;

  private View performanceStatisticsView;

  private View performanceStatistics1View;

  private View performanceRulesView;

  @UiThread
  public OfficeFragment_ViewBinding(final OfficeFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each clickable view across its lookup, cast and listener
    // setup.
    View view;
    // Plain field bindings like this one only assign the view. They get no listener, and unbind
    // only has to null the field.
    target.recyclerViewOffice = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewOffice'", ScrollRecyclerView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.announceCount = Utils.findRequiredViewAsType(source, R.id.work_announce_count, "field 'announceCount'", TextView.class);
    target.announceTv = Utils.findRequiredViewAsType(source, R.id.work_announce, "field 'announceTv'", TextView.class);
    // Clickable views are fetched untyped first, so the same object can be cast into the
    // fragment's typed field and also kept as a View for unbind. The description names both the
    // field and the method, so a failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.linear_announce_notify, "field 'announceLayout' and method 'onViewClicked'");
    target.announceLayout = Utils.castView(view, R.id.linear_announce_notify, "field 'announceLayout'", LinearLayout.class);
    announceLayoutView = view;
    // The anonymous listener captures target, so while it is installed the view keeps the fragment
    // reachable; this is why unbind removes it. DebouncingOnClickListener drops repeat clicks that
    // arrive before its shared flag is re-enabled on the main thread, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view, whatever its id, ends up in this single handler; the fragment
        // tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.workDealWithCount = Utils.findRequiredViewAsType(source, R.id.work_deal_with_count, "field 'workDealWithCount'", TextView.class);
    target.eMailCount = Utils.findRequiredViewAsType(source, R.id.e_mail_count, "field 'eMailCount'", TextView.class);
    target.scheduleCount = Utils.findRequiredViewAsType(source, R.id.tv_schedule_work_count, "field 'scheduleCount'", TextView.class);
    target.tvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'tvLateCount'", TextView.class);
    target.tvLeaveEarlyCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_early_count, "field 'tvLeaveEarlyCount'", TextView.class);
    target.tvAbsentCount = Utils.findRequiredViewAsType(source, R.id.tv_absent_count, "field 'tvAbsentCount'", TextView.class);
    target.tvClockInCount = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_count, "field 'tvClockInCount'", TextView.class);
    target.approvalCount = Utils.findRequiredViewAsType(source, R.id.approval_count, "field 'approvalCount'", TextView.class);
    // tv_check_on_work_statistic is bound as a LinearLayout. The cast fails at bind time if the
    // layout declares a different view class under that id.
    view = Utils.findRequiredView(source, R.id.tv_check_on_work_statistic, "field 'clockStaLayout' and method 'onViewClicked'");
    target.clockStaLayout = Utils.castView(view, R.id.tv_check_on_work_statistic, "field 'clockStaLayout'", LinearLayout.class);
    clockStaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_approval, layout_e_mail, layout_meeting and layout_check_on_work are cast to
    // RelativeLayout, and the other clickable fields to LinearLayout. Changing a view's class in
    // the layout means changing this cast and the fragment's field type together.
    view = Utils.findRequiredView(source, R.id.layout_approval, "field 'approveLayout' and method 'onViewClicked'");
    target.approveLayout = Utils.castView(view, R.id.layout_approval, "field 'approveLayout'", RelativeLayout.class);
    approveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_e_mail, "field 'emailLayout' and method 'onViewClicked'");
    target.emailLayout = Utils.castView(view, R.id.layout_e_mail, "field 'emailLayout'", RelativeLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // emailLayout1, announceLayout1, meetingLayout1, checkLayout1 and clockStaLayout1 are separate
    // views from their unsuffixed counterparts. Each has its own id and its own listener, although
    // all of them forward to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_e_mail, "field 'emailLayout1' and method 'onViewClicked'");
    target.emailLayout1 = Utils.castView(view, R.id.tv_e_mail, "field 'emailLayout1'", LinearLayout.class);
    emailLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_database, "field 'databaseLayout' and method 'onViewClicked'");
    target.databaseLayout = Utils.castView(view, R.id.tv_database, "field 'databaseLayout'", LinearLayout.class);
    databaseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_announce, "field 'announceLayout1' and method 'onViewClicked'");
    target.announceLayout1 = Utils.castView(view, R.id.tv_announce, "field 'announceLayout1'", LinearLayout.class);
    announceLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_meeting, "field 'meetingLayout' and method 'onViewClicked'");
    target.meetingLayout = Utils.castView(view, R.id.layout_meeting, "field 'meetingLayout'", RelativeLayout.class);
    meetingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meeting1, "field 'meetingLayout1' and method 'onViewClicked'");
    target.meetingLayout1 = Utils.castView(view, R.id.tv_meeting1, "field 'meetingLayout1'", LinearLayout.class);
    meetingLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_book, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.tv_address_book, "field 'addressLayout'", LinearLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_schedule_work, "field 'scheduleLayout' and method 'onViewClicked'");
    target.scheduleLayout = Utils.castView(view, R.id.layout_schedule_work, "field 'scheduleLayout'", LinearLayout.class);
    scheduleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_on_work, "field 'checkLayout' and method 'onViewClicked'");
    target.checkLayout = Utils.castView(view, R.id.layout_check_on_work, "field 'checkLayout'", RelativeLayout.class);
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_on_work1, "field 'checkLayout1' and method 'onViewClicked'");
    target.checkLayout1 = Utils.castView(view, R.id.tv_check_on_work1, "field 'checkLayout1'", LinearLayout.class);
    checkLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are display-only bindings placed between clickable ones. Their position matters
    // only because a failing lookup earlier in the constructor stops them from being bound.
    target.clockTv = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'clockTv'", TextView.class);
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance_statistics, "field 'clockStaLayout1' and method 'onViewClicked'");
    target.clockStaLayout1 = Utils.castView(view, R.id.tv_attendance_statistics, "field 'clockStaLayout1'", LinearLayout.class);
    clockStaLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_statistics, "field 'taskStatisticsLayout' and method 'onViewClicked'");
    target.taskStatisticsLayout = Utils.castView(view, R.id.tv_task_statistics, "field 'taskStatisticsLayout'", LinearLayout.class);
    taskStatisticsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only. The fragment gets no field for them, so the
    // private View field is the only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.layout_work_deal_with, "method 'onViewClicked'");
    workDealWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_clock, "method 'onViewClicked'");
    cardViewClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_statistics, "method 'onViewClicked'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_in, "method 'onViewClicked'");
    clockInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dropBox, "method 'onViewClicked'");
    dropBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_performance_statistics, "method 'onViewClicked'");
    performanceStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_performance_statistics1, "method 'onViewClicked'");
    performanceStatistics1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_performance_rules, "method 'onViewClicked'");
    performanceRulesView = view;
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
    OfficeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails at the check above rather
    // than with a NullPointerException on the View fields that were already nulled below.
    this.target = null;

    // Nulling each field lets the fragment drop its references to the destroyed view hierarchy.
    // Fragment code that touches these fields after unbind sees null.
    target.recyclerViewOffice = null;
    target.companyName = null;
    target.imageView = null;
    target.announceCount = null;
    target.announceTv = null;
    target.announceLayout = null;
    target.workDealWithCount = null;
    target.eMailCount = null;
    target.scheduleCount = null;
    target.tvLateCount = null;
    target.tvLeaveEarlyCount = null;
    target.tvAbsentCount = null;
    target.tvClockInCount = null;
    target.approvalCount = null;
    target.clockStaLayout = null;
    target.approveLayout = null;
    target.emailLayout = null;
    target.emailLayout1 = null;
    target.databaseLayout = null;
    target.announceLayout1 = null;
    target.meetingLayout = null;
    target.meetingLayout1 = null;
    target.addressLayout = null;
    target.scheduleLayout = null;
    target.checkLayout = null;
    target.checkLayout1 = null;
    target.clockTv = null;
    target.tvKnowledge = null;
    target.tvStatistics = null;
    target.clockStaLayout1 = null;
    target.taskStatisticsLayout = null;

    // Each listener is removed before its field is nulled, because the field is the only handle to
    // views bound for clicks alone. Removing it also breaks the view-to-fragment link created by
    // the listener's captured target.
    announceLayoutView.setOnClickListener(null);
    announceLayoutView = null;
    clockStaLayoutView.setOnClickListener(null);
    clockStaLayoutView = null;
    approveLayoutView.setOnClickListener(null);
    approveLayoutView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    emailLayout1View.setOnClickListener(null);
    emailLayout1View = null;
    databaseLayoutView.setOnClickListener(null);
    databaseLayoutView = null;
    announceLayout1View.setOnClickListener(null);
    announceLayout1View = null;
    meetingLayoutView.setOnClickListener(null);
    meetingLayoutView = null;
    meetingLayout1View.setOnClickListener(null);
    meetingLayout1View = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    scheduleLayoutView.setOnClickListener(null);
    scheduleLayoutView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;
    checkLayout1View.setOnClickListener(null);
    checkLayout1View = null;
    clockStaLayout1View.setOnClickListener(null);
    clockStaLayout1View = null;
    taskStatisticsLayoutView.setOnClickListener(null);
    taskStatisticsLayoutView = null;
    // The click-only views get the same treatment. Skipping any of them would leave that view
    // holding its listener, and through it the fragment.
    workDealWithView.setOnClickListener(null);
    workDealWithView = null;
    cardViewClockView.setOnClickListener(null);
    cardViewClockView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    clockInView.setOnClickListener(null);
    clockInView = null;
    dropBoxView.setOnClickListener(null);
    dropBoxView = null;
    performanceStatisticsView.setOnClickListener(null);
    performanceStatisticsView = null;
    performanceStatistics1View.setOnClickListener(null);
    performanceStatistics1View = null;
    performanceRulesView.setOnClickListener(null);
    performanceRulesView = null;
  }
}
