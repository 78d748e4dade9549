/*
 * Connects PollingStyleActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and assigns it to its field. It also attaches debouncing
 * click listeners to the four style rows, which forward to onViewClicked, and keeps those rows so
 * unbind can detach the listeners later. unbind nulls the fields, detaches the listeners and can
 * succeed only once per binding.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class PollingStyleActivity_ViewBinding implements Unbinder {

  private PollingStyleActivity target;

  private View linearStyle1View;
  private View linearStyle2View;
  private View linearStyle3View;
  private View linearStyle4View;

  @UiThread
  public PollingStyleActivity_ViewBinding(PollingStyleActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PollingStyleActivity_ViewBinding(final PollingStyleActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that error.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.linearClassify = Utils.findRequiredViewAsType(source, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatRate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rate, "field 'tvRepeatRate'", TextView.class);
    target.tvRepeatTime = Utils.findRequiredViewAsType(source, R.id.tv_repeat_time, "field 'tvRepeatTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAbstract = Utils.findRequiredViewAsType(source, R.id.tv_abstract, "field 'tvAbstract'", TextView.class);
    View view;
    // The quoted method name only labels the error thrown when this row is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.linear_style_1, "method 'onViewClicked'");
    // The row is kept so unbind can remove its listener; the view is not stored on the activity
    // itself.
    linearStyle1View = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_style_2, "method 'onViewClicked'");
    linearStyle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_style_3, "method 'onViewClicked'");
    linearStyle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_style_4, "method 'onViewClicked'");
    linearStyle4View = view;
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
    PollingStyleActivity target = this.target;
    // A null target means unbind already ran, so a second call fails immediately instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a later unbind call fails fast even if this
    // one stops partway.
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.tvRepeat = null;
    target.tvRepeatRate = null;
    target.tvRepeatTime = null;
    target.tvTime = null;
    target.tvAbstract = null;

    // Removing the listeners matters because each anonymous listener captures the activity;
    // otherwise the views would keep it reachable after unbinding.
    linearStyle1View.setOnClickListener(null);
    linearStyle1View = null;
    linearStyle2View.setOnClickListener(null);
    linearStyle2View = null;
    linearStyle3View.setOnClickListener(null);
    linearStyle3View = null;
    linearStyle4View.setOnClickListener(null);
    linearStyle4View = null;
  }
}
