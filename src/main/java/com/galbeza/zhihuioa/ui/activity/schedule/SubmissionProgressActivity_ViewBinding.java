/*
 * Looks up each of SubmissionProgressActivity's views by id in a root view, casts it to the
 * declared type and stores it in the matching activity field. Four views (tv_send,
 * linear_classify, linear_task_plan and linear_back) get debounced click listeners that all call
 * the single onViewClicked, which must tell them apart by the view it receives. The clickable
 * views are also kept here, so that unbind can detach their listeners after clearing the
 * activity's fields. Unbind may be called only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.SeekBarDrag;

/**
 * Binds SubmissionProgressActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class SubmissionProgressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SubmissionProgressActivity target;

  /**
   * Kept only so that unbind can remove the listener, because linear_back has no matching field on
   * the activity.
   */
  private View linearBackView;

  private View linearClassifyView;

  private View tvSendView;

  private View linearTaskPlanView;

  @UiThread
  public SubmissionProgressActivity_ViewBinding(SubmissionProgressActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmissionProgressActivity_ViewBinding(final SubmissionProgressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout, so a layout change that drops any of these ids breaks the whole binding.
    target.distributionTv = Utils.findRequiredViewAsType(source, R.id.tv_task_distribution, "field 'distributionTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'contentTv'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_progress, "field 'seekBarProgress'", SeekBarDrag.class);
    target.progressTv1 = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv1'", TextView.class);
    // For a clickable view, the raw view is found first, then cast for the activity field, and
    // also kept in this class so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sumitTv' and method 'onViewClicked'");
    target.sumitTv = Utils.castView(view, R.id.tv_send, "field 'sumitTv'", TextView.class);
    tvSendView = view;
    // The debouncing listener ignores a repeat click that arrives right after the previous one, so
    // a quick double tap on send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.linear_daily_record, "field 'recordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_task_plan, "field 'standardLayout' and method 'onViewClicked'");
    target.standardLayout = Utils.castView(view, R.id.linear_task_plan, "field 'standardLayout'", LinearLayout.class);
    linearTaskPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_task_progress1, "field 'progressTv'", TextView.class);
    target.etDailyDescribe = Utils.findRequiredViewAsType(source, R.id.et_daily_describe, "field 'etDailyDescribe'", EditText.class);
    target.standardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'standardNumTv'", TextView.class);
    target.standardSelectNumTv = Utils.findRequiredViewAsType(source, R.id.tv_select_n, "field 'standardSelectNumTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'progressLayout'", LinearLayout.class);
    // Only the listener is wired here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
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
    SubmissionProgressActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distributionTv = null;
    target.contentTv = null;
    target.seekBarProgress = null;
    target.progressTv1 = null;
    target.sumitTv = null;
    target.recyclerView = null;
    target.tvTaskProgress = null;
    target.linearClassify = null;
    target.recordLayout = null;
    target.standardLayout = null;
    target.tvClass = null;
    target.progressTv = null;
    target.etDailyDescribe = null;
    target.standardNumTv = null;
    target.standardSelectNumTv = null;
    target.progressLayout = null;

    // The listeners are removed as well as the references, because each anonymous listener holds
    // the activity and would keep it reachable from the view.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    linearTaskPlanView.setOnClickListener(null);
    linearTaskPlanView = null;
  }
}
