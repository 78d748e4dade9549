/*
 * Wires CreateScheduleActivity to its layout. The constructor finds eight plain views and three
 * views that are both fields and click targets. It then attaches click listeners to those three
 * and to three more row views that the activity never stores. Every listener forwards to the
 * single onViewClicked, which must tell the views apart by the View it receives. The binding keeps
 * its own reference to each clickable view so that unbind, which may run once, can detach the
 * listeners after the activity's fields are cleared.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.Button;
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

/**
 * Binds CreateScheduleActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class CreateScheduleActivity_ViewBinding implements Unbinder {
  private CreateScheduleActivity target;

  /**
   * Holds the classify row only so unbind can remove its listener; the other five View fields
   * below play the same role for their views.
   */
  private View linearClassifyView;

  private View linearParticipantsView;

  private View linearSchedulePlaceView;

  private View linearTaskDescriptionView;

  private View tvEndTimeView;

  private View tvStartTimeView;

  @UiThread
  public CreateScheduleActivity_ViewBinding(CreateScheduleActivity target) {
    // Resolves views under the window's decor view, so it is only valid once the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateScheduleActivity_ViewBinding(final CreateScheduleActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: fetched once, cast into the activity field where there is
    // one, remembered in a binding field, then given its listener.
    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout or the view is not of the requested class.
    target.tvSchedulePlace = Utils.findRequiredViewAsType(source, R.id.tv_schedule_place, "field 'tvSchedulePlace'", EditText.class);
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", Button.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    target.tvParticipants5 = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants5'", TextView.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants1, "field 'participantsRecyclerView'", RecyclerView.class);
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    // A debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no activity field; the binding field is the only reference kept, and without it
    // unbind would have no way to detach the listener.
    view = Utils.findRequiredView(source, R.id.linear_participants, "method 'onViewClicked'");
    linearParticipantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_schedule_place, "method 'onViewClicked'");
    linearSchedulePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_task_description, "method 'onViewClicked'");
    linearTaskDescriptionView = view;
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
    CreateScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw above instead of calling
    // setOnClickListener on already nulled fields.
    this.target = null;

    target.tvSchedulePlace = null;
    target.etScheduleContent = null;
    target.sendBtn = null;
    target.recyclerViewAppendix = null;
    target.tvParticipants5 = null;
    target.participantsRecyclerView = null;
    target.etScheduleTitle = null;
    target.tvTaskDescription = null;
    target.classLayout = null;
    target.classifyTv = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed as well as references dropped, so a view that outlives the activity
    // can no longer call back into it.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearParticipantsView.setOnClickListener(null);
    linearParticipantsView = null;
    linearSchedulePlaceView.setOnClickListener(null);
    linearSchedulePlaceView = null;
    linearTaskDescriptionView.setOnClickListener(null);
    linearTaskDescriptionView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
  }
}
