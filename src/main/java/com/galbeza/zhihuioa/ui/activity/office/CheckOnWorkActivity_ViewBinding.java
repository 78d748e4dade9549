/*
 * Binds CheckOnWorkActivity's two tab labels and its bottom bar from a root view, storing them in
 * the activity's fields. Debounced clicks on both labels go to the single onViewClicked, which
 * tells them apart by view id. The clickable views are also kept in view7f0904a8 and view7f0905d2
 * so unbind can remove their listeners. unbind may be called once; it clears the three fields and
 * both listeners.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class CheckOnWorkActivity_ViewBinding implements Unbinder {
  private CheckOnWorkActivity target;

  private View view7f0904a8;

  private View view7f0905d2;

  @UiThread
  public CheckOnWorkActivity_ViewBinding(CheckOnWorkActivity target) {
    // Without an explicit root, the decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOnWorkActivity_ViewBinding(final CheckOnWorkActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes binding throw here, with the field named in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_clock_in, "field 'tvClockIn' and method 'onViewClicked'");
    target.tvClockIn = Utils.castView(view, R.id.tv_clock_in, "field 'tvClockIn'", CheckedTextView.class);
    view7f0904a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'onViewClicked'");
    target.tvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'tvStatistics'", CheckedTextView.class);
    view7f0905d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOnWorkActivity target = this.target;
    // A repeated unbind throws here instead of failing on the already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClockIn = null;
    target.tvStatistics = null;
    target.bottomLayout = null;

    view7f0904a8.setOnClickListener(null);
    view7f0904a8 = null;
    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
  }
}
