/*
 * Binds MainActivity's layout views to its fields and sends their clicks to its single
 * onViewClicked handler, then undoes both in unbind. The constructor looks up each required view
 * by id under the source view, casts it to the field's widget type and stores it on the target.
 * For the fifteen clickable views it also keeps its own reference so the listener can be removed
 * later. Every listener forwards the clicked view to target.onViewClicked, so the activity must
 * tell the views apart by their id. unbind is meant to run once, after the constructor; a second
 * call throws.
 */
package com.galbeza.zhihuioa.base;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can clear click listeners; the six from collectView to settingView have no
   * activity field and are reachable only through these members.
   */
  private View officeView;
  private View scheduleView;
  private View mineView;
  private View msgLayoutView;
  private View addressBookLayoutView;
  private View imgHeadView;
  private View tvPersonView;
  private View linearPersonView;
  private View clockLayoutView;
  private View collectView;
  private View documentView;
  private View customerServiceView;
  private View assistantView;
  private View taskStatsView;
  private View settingView;

  /**
   * Searches from the window's decor view, so every id must already be in the activity's content
   * hierarchy; use it only after setContentView, since a missing required view makes the lookup
   * throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and castView throws if the
    // view is not of the requested class; the quoted description is used in that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // Reused for each clickable lookup: found once, cast for the field, saved in its own member,
    // then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.office, "field 'officeChTv' and method 'onViewClicked'");
    target.officeChTv = Utils.castView(view, R.id.office, "field 'officeChTv'", CheckedTextView.class);
    officeView = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until the
    // current click has been handled on the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so unbind only has to null these fields.
    target.messageChTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageChTv'", CheckedTextView.class);
    target.addressBookChTv = Utils.findRequiredViewAsType(source, R.id.address_book, "field 'addressBookChTv'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.schedule, "field 'scheduleChTv' and method 'onViewClicked'");
    target.scheduleChTv = Utils.castView(view, R.id.schedule, "field 'scheduleChTv'", CheckedTextView.class);
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mineChTv' and method 'onViewClicked'");
    target.mineChTv = Utils.castView(view, R.id.mine, "field 'mineChTv'", CheckedTextView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "field 'msgLayout' and method 'onViewClicked'");
    target.msgLayout = Utils.castView(view, R.id.layout_msg, "field 'msgLayout'", FrameLayout.class);
    msgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address_book, "field 'addressBookLayout' and method 'onViewClicked'");
    target.addressBookLayout = Utils.castView(view, R.id.layout_address_book, "field 'addressBookLayout'", FrameLayout.class);
    addressBookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_person, "field 'linearPerson' and method 'onViewClicked'");
    target.linearPerson = Utils.castView(view, R.id.linear_person, "field 'linearPerson'", LinearLayout.class);
    linearPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field dropboxLayout is bound to the linear_task_stats id; field and id names differ, so
    // search by id when changing either.
    target.dropboxLayout = Utils.findRequiredViewAsType(source, R.id.linear_task_stats, "field 'dropboxLayout'", RelativeLayout.class);
    target.newCountTv = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'newCountTv'", TextView.class);
    target.addressBookCountTv = Utils.findRequiredViewAsType(source, R.id.tv_address_book_count, "field 'addressBookCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clock, "field 'clockLayout' and method 'onViewClicked'");
    target.clockLayout = Utils.castView(view, R.id.layout_clock, "field 'clockLayout'", RelativeLayout.class);
    clockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no activity field; they exist only to deliver clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.document, "method 'onViewClicked'");
    documentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant, "method 'onViewClicked'");
    assistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_stats, "method 'onViewClicked'");
    taskStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else so a second call fails fast with IllegalStateException
   * instead of touching stale views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field so the activity keeps no view references after unbind.
    target.drawerLayout = null;
    target.officeChTv = null;
    target.messageChTv = null;
    target.addressBookChTv = null;
    target.scheduleChTv = null;
    target.mineChTv = null;
    target.msgLayout = null;
    target.addressBookLayout = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvPerson = null;
    target.tvCompany = null;
    target.positionTv = null;
    target.linearPerson = null;
    target.dropboxLayout = null;
    target.newCountTv = null;
    target.addressBookCountTv = null;
    target.clockLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity; these
    // members are non-null here because the constructor assigned all fifteen.
    officeView.setOnClickListener(null);
    officeView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    msgLayoutView.setOnClickListener(null);
    msgLayoutView = null;
    addressBookLayoutView.setOnClickListener(null);
    addressBookLayoutView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    linearPersonView.setOnClickListener(null);
    linearPersonView = null;
    clockLayoutView.setOnClickListener(null);
    clockLayoutView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    documentView.setOnClickListener(null);
    documentView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
    taskStatsView.setOnClickListener(null);
    taskStatsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
