/*
 * Connects ApprovalActivity to its layout. It finds the class label, the classify layout and the
 * recycler view for the activity's fields, and attaches debounced click listeners to seven views,
 * each calling onViewClicked with the tapped view. Each clickable view is kept in its own field so
 * unbind can remove that view's listener. unbind may run only once; it clears the activity fields
 * and every listener and view reference it holds.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  private View view7f0800d3;

  private View view7f080102;

  private View view7f080103;

  private View view7f080101;

  private View view7f080104;

  private View view7f0800d4;

  private View view7f0800ff;

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // linear_classify is both a bound field and a click source, so it is looked up once and cast,
    // with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    view7f0800d3 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as ScrollRecyclerView, so the layout element must have that type or the lookup
    // fails.
    target.recyclerViewOffice = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewOffice'", ScrollRecyclerView.class);
    // The remaining views have no activity field; the listener is their only binding, and each
    // view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_approval_me, "method 'onViewClicked'");
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pending_todo, "method 'onViewClicked'");
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handled, "method 'onViewClicked'");
    view7f080101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_initiated, "method 'onViewClicked'");
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_me, "method 'onViewClicked'");
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view7f0800d4 = view;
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
    ApprovalActivity target = this.target;
    // Fails if unbind already ran, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.recyclerViewOffice = null;

    // Each stored view loses its listener, because the anonymous listeners hold the activity.
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
    view7f080101.setOnClickListener(null);
    view7f080101 = null;
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f0800d4.setOnClickListener(null);
    view7f0800d4 = null;
  }
}
