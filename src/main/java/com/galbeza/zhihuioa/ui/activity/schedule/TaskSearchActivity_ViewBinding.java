/*
 * Connects TaskSearchActivity's fields to the views in its layout and sends clicks on nine of
 * them, linear_classify and tv_1 to tv_8, to onViewClicked. The constructor looks up each view by
 * id, stores it in the activity field and, for clickable ones, also keeps it in a private field
 * and sets a debouncing listener. unbind reverses this: it nulls the activity's fields, removes
 * every listener it set and drops its own references, and may run only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.galbeza.zhihuioa.R;

public class TaskSearchActivity_ViewBinding implements Unbinder {
  private TaskSearchActivity target;

  /**
   * Each of these holds one clicked view so unbind can take its listener off again after the
   * activity's fields are cleared.
   */
  private View view7f09023d;

  private View view7f090458;

  private View view7f090459;

  private View view7f09045a;

  private View view7f09045b;

  private View view7f09045c;

  private View view7f09045d;

  private View view7f09045e;

  private View view7f09045f;

  @UiThread
  public TaskSearchActivity_ViewBinding(TaskSearchActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskSearchActivity_ViewBinding(final TaskSearchActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing throws IllegalStateException, and the quoted text names the
    // field in that message; a view of the wrong type fails the same way.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.statusFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'statusFlowLayout'", BGAFlowLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // Clickable views are found once as plain Views and then cast, so the same instance is both
    // stored in the activity field and given the listener.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    view7f09023d = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
    // posted its re-enable, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // tv_1 to tv_5 go to priority5Tv down to priority1Tv, matching the levels onViewClicked uses
    // for each id.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'priority5Tv' and method 'onViewClicked'");
    target.priority5Tv = Utils.castView(view, R.id.tv_1, "field 'priority5Tv'", CheckedTextView.class);
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'priority4Tv' and method 'onViewClicked'");
    target.priority4Tv = Utils.castView(view, R.id.tv_2, "field 'priority4Tv'", CheckedTextView.class);
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'priority3Tv' and method 'onViewClicked'");
    target.priority3Tv = Utils.castView(view, R.id.tv_3, "field 'priority3Tv'", CheckedTextView.class);
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'priority2Tv' and method 'onViewClicked'");
    target.priority2Tv = Utils.castView(view, R.id.tv_4, "field 'priority2Tv'", CheckedTextView.class);
    view7f09045b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'priority1Tv' and method 'onViewClicked'");
    target.priority1Tv = Utils.castView(view, R.id.tv_5, "field 'priority1Tv'", CheckedTextView.class);
    view7f09045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_6 to tv_8 bind the three sort boxes with the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'sortByCreateTimeTv' and method 'onViewClicked'");
    target.sortByCreateTimeTv = Utils.castView(view, R.id.tv_6, "field 'sortByCreateTimeTv'", CheckedTextView.class);
    view7f09045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'sortByFinishTimeTv' and method 'onViewClicked'");
    target.sortByFinishTimeTv = Utils.castView(view, R.id.tv_7, "field 'sortByFinishTimeTv'", CheckedTextView.class);
    view7f09045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'sortByEndTimeTv' and method 'onViewClicked'");
    target.sortByEndTimeTv = Utils.castView(view, R.id.tv_8, "field 'sortByEndTimeTv'", CheckedTextView.class);
    view7f09045f = view;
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
    TaskSearchActivity target = this.target;
    // Clearing target first makes a second call fail here rather than null out fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.searchEt = null;
    target.statusFlowLayout = null;
    target.tvClass = null;
    target.linearClassify = null;
    target.priority5Tv = null;
    target.priority4Tv = null;
    target.priority3Tv = null;
    target.priority2Tv = null;
    target.priority1Tv = null;
    target.sortByCreateTimeTv = null;
    target.sortByFinishTimeTv = null;
    target.sortByEndTimeTv = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
    view7f09045b.setOnClickListener(null);
    view7f09045b = null;
    view7f09045c.setOnClickListener(null);
    view7f09045c = null;
    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
    view7f09045e.setOnClickListener(null);
    view7f09045e = null;
    view7f09045f.setOnClickListener(null);
    view7f09045f = null;
  }
}
