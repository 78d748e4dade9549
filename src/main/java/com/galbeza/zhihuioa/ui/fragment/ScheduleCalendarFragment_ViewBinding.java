/*
 * ButterKnife binding for ScheduleCalendarFragment, layered on BaseReVFragment_ViewBinding. The
 * constructor first lets the base binding attach the views declared in BaseReVFragment. It then
 * binds the calendar, tab, pager, status and list views declared by this fragment and routes the
 * add button to onViewClicked. unbind reverses these steps in the opposite order: it clears this
 * class's fields and listener first, then hands over to the base binding.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.nightonke.boommenu.BoomMenuButton;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment_ViewBinding;

public class ScheduleCalendarFragment_ViewBinding extends BaseReVFragment_ViewBinding {
  /**
   * Kept apart from the base binding's own reference so each level can clear and check its own
   * fields.
   */
  private ScheduleCalendarFragment target;

  private View imgScheduleAddView;

  /**
   * super runs first so the inherited fields are bound before the subclass lookups. A missing or
   * mistyped view in either part throws from the lookup, and its message names the field.
   */
  @UiThread
  public ScheduleCalendarFragment_ViewBinding(final ScheduleCalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    // lineView is taken as a plain View, so no type check or cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    target.bmbBtn = Utils.findRequiredViewAsType(source, R.id.bub, "field 'bmbBtn'", BoomMenuButton.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout_1, "field 'tabLayout1'", TabLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'statusLayout'", LinearLayout.class);
    target.statusFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'statusFlowLayout'", BGAFlowLayout.class);
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_status, "field 'statusRecyclerView'", RecyclerView.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    // The add button has no field in this fragment. It is found only to attach the click handler,
    // and the lookup still fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.img_schedule_add, "method 'onViewClicked'");
    imgScheduleAddView = view;
    // Clicks are debounced before reaching onViewClicked, so rapid taps produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. That happens before super.unbind is
   * reached, so the base binding is not cleared twice.
   */
  @Override
  public void unbind() {
    ScheduleCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields bound in the constructor are nulled so the fragment holds no views after
    // unbinding.
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mTextCurrentDay = null;
    target.mCalendarView = null;
    target.mRelativeTool = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.flCurrent = null;
    target.lineView = null;
    target.bmbBtn = null;
    target.tabLayout1 = null;
    target.statusLayout = null;
    target.statusFlowLayout = null;
    target.statusRecyclerView = null;
    target.hRecyclerView = null;

    // Removes the click listener from the retained button reference, the only place that button is
    // held.
    imgScheduleAddView.setOnClickListener(null);
    imgScheduleAddView = null;

    // Runs last so the base binding clears the inherited fields after this level's cleanup.
    super.unbind();
  }
}
