/*
 * Binds the fragment's layout: it finds six clickable views by id, stores the start and end date
 * labels in the fragment's fields, and routes a click on any of them to onViewClicked through a
 * debouncing listener. A reference to each clicked view is kept so that unbind can detach its
 * listener and clear the label fields. The constructor must run before any click, and unbind may
 * run only once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskStatisticsMyFragment_ViewBinding implements Unbinder {
  private TaskStatisticsMyFragment target;

  private View startTimeClickView;
  private View endTimeClickView;
  private View imgStartTimeAddView;
  private View imgStartTimeReduceView;
  private View imgEndTimeAddView;
  private View imgEndTimeReduceView;

  @UiThread
  public TaskStatisticsMyFragment_ViewBinding(TaskStatisticsMyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and its message names the field
    // and method that needed it. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add and reduce icons get no field. They only forward clicks, which onViewClicked sorts
    // by view id.
    view = Utils.findRequiredView(source, R.id.img_start_time_add, "method 'onViewClicked'");
    imgStartTimeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_start_time_reduce, "method 'onViewClicked'");
    imgStartTimeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end_time_add, "method 'onViewClicked'");
    imgEndTimeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end_time_reduce, "method 'onViewClicked'");
    imgEndTimeReduceView = view;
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
    TaskStatisticsMyFragment target = this.target;
    // A second unbind throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing each listener means views that outlive the binding no longer call onViewClicked on
    // the fragment.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    imgStartTimeAddView.setOnClickListener(null);
    imgStartTimeAddView = null;
    imgStartTimeReduceView.setOnClickListener(null);
    imgStartTimeReduceView = null;
    imgEndTimeAddView.setOnClickListener(null);
    imgEndTimeAddView = null;
    imgEndTimeReduceView.setOnClickListener(null);
    imgEndTimeReduceView = null;
  }
}
