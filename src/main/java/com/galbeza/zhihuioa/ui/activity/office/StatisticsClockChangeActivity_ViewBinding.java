/*
 * Connects StatisticsClockChangeActivity to its layout. The constructor looks up twelve views by
 * id and stores them in the activity. It sets debouncing click listeners on the three option views
 * and the commit button, and all four go to onViewClicked, which tells them apart by id. unbind
 * clears the twelve fields and the four listeners. unbind can succeed only once.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class StatisticsClockChangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are already gone.
   */
  private StatisticsClockChangeActivity target;

  /**
   * These holders let unbind detach each listener. The commit button has no activity field, so its
   * holder is its only reference here.
   */
  private View tvNormalClick;

  private View tvLateClick;

  private View tvAbsentClick;

  private View tvCommitClick;

  @UiThread
  public StatisticsClockChangeActivity_ViewBinding(StatisticsClockChangeActivity target) {
    // Searching from the decor view lets any id in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsClockChangeActivity_ViewBinding(final StatisticsClockChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view type
    // differs. The layout and the activity fields must therefore stay in step.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The option views are both fields and click targets. Each is found once, cast to
    // CheckedTextView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onViewClicked'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", CheckedTextView.class);
    tvNormalClick = view;
    // The debouncing listener drops clicks that follow another too closely, then forwards the
    // clicked view to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_late, "field 'tvLate' and method 'onViewClicked'");
    target.tvLate = Utils.castView(view, R.id.tv_late, "field 'tvLate'", CheckedTextView.class);
    tvLateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_absent, "field 'tvAbsent' and method 'onViewClicked'");
    target.tvAbsent = Utils.castView(view, R.id.tv_absent, "field 'tvAbsent'", CheckedTextView.class);
    tvAbsentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // onViewClicked reads this EditText's current text when the commit button is pressed.
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.et_change_remarks, "field 'tvRemarks'", EditText.class);
    // The commit button is bound only for clicks, so it is not cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsClockChangeActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity keeps no view references after unbinding.
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCompanyName = null;
    target.tvTime1 = null;
    target.tvInTime = null;
    target.tvStatus = null;
    target.tvNormal = null;
    target.tvLate = null;
    target.tvAbsent = null;
    target.tvRemarks = null;

    // Removing the listeners drops the references back to the activity that the anonymous
    // listeners hold.
    tvNormalClick.setOnClickListener(null);
    tvNormalClick = null;
    tvLateClick.setOnClickListener(null);
    tvLateClick = null;
    tvAbsentClick.setOnClickListener(null);
    tvAbsentClick = null;
    tvCommitClick.setOnClickListener(null);
    tvCommitClick = null;
  }
}
