/*
 * Connects a CreateTaskActivity to the views of its layout with ButterKnife. The constructor looks
 * up each id under a root view, stores typed references in the activity's fields, and routes
 * clicks on seventeen views to the activity's single onViewClicked handler. Every clickable view
 * is also kept in a field here, including those the activity has no field for, so unbind can
 * detach its listener. unbind may run once; afterwards the activity's view fields are null and no
 * bound view calls back into it.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CreateTaskActivity target;

  /**
   * Each View field below holds one clickable view whose listener unbind must clear; they live
   * here rather than on the activity because nine of them have no matching activity field.
   */
  private View linearClassifyView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View btnSendView;

  private View linearJoinPerformanceView;

  private View linearEmergencyView;

  private View linearTaskStageView;

  private View linearTaskProcessView;

  private View linearExecutionStyleView;

  private View linearPollingNotRepeatView;

  private View linearPriorityLevelView;

  private View linearProjectTypeView;

  private View linearResponsiblerView;

  private View linearParticipantsView;

  private View linearTaskDescriptionView;

  private View linearAppendixView;

  private View linearExecutorView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity window;
   * the content view has to be set before this runs or every lookup fails.
   */
  @UiThread
  public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Every lookup is required: ButterKnife's Utils throws an
   * IllegalStateException quoting the description string when an id is missing, and throws when a
   * view is not of the expected class, so a layout change that drops or retypes one of these ids
   * fails here rather than later.
   */
  @UiThread
  public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
    this.target = target;

    View view;
    // For views with both a field and a click handler, the view is found once, cast into the
    // activity's field, remembered for unbind, and given a listener; the same four steps repeat
    // for each such id below.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked has to branch on its
        // id to know which row was tapped.
        target.onViewClicked(p0);
      }
    });
    // Plain lookups: the view is typed and stored with no click handler.
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    // The id et_schedule_content is checked only against TextView, so an EditText there passes as
    // well.
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", TextView.class);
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
    target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
    // executorRecyclerView is bound to recyclerView_participants2 and participantsRecyclerView to
    // recyclerView_participants1; the digits in the ids decide which list each field gets.
    target.executorRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants2, "field 'executorRecyclerView'", RecyclerView.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants1, "field 'participantsRecyclerView'", RecyclerView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    // The send button shares onViewClicked with the form rows, so submitting is one more branch in
    // that handler.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.btn_send, "field 'sendBtn'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parTv = Utils.findRequiredViewAsType(source, R.id.tv_participantsn, "field 'parTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_join_performance, "field 'joinLayout' and method 'onViewClicked'");
    target.joinLayout = Utils.castView(view, R.id.linear_join_performance, "field 'joinLayout'", LinearLayout.class);
    linearJoinPerformanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_emergency, "field 'emergencyLayout' and method 'onViewClicked'");
    target.emergencyLayout = Utils.castView(view, R.id.linear_emergency, "field 'emergencyLayout'", LinearLayout.class);
    linearEmergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "field 'taskStageLayout' and method 'onViewClicked'");
    target.taskStageLayout = Utils.castView(view, R.id.linear_task_stage, "field 'taskStageLayout'", LinearLayout.class);
    linearTaskStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line is fetched without a cast and stays a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // switch_join must be a Switch in the layout; any other widget class makes the lookup throw.
    target.isJoin = Utils.findRequiredViewAsType(source, R.id.switch_join, "field 'isJoin'", Switch.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
    target.tvExecutionStyle = Utils.findRequiredViewAsType(source, R.id.tv_execution_style, "field 'tvExecutionStyle'", TextView.class);
    target.tvPollingNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_polling_not_repeat, "field 'tvPollingNotRepeat'", TextView.class);
    target.tvPriorityLevel = Utils.findRequiredViewAsType(source, R.id.tv_priority_level, "field 'tvPriorityLevel'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_task_process, "field 'processLayout' and method 'onViewClicked'");
    target.processLayout = Utils.castView(view, R.id.linear_task_process, "field 'processLayout'", LinearLayout.class);
    linearTaskProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.processTv = Utils.findRequiredViewAsType(source, R.id.tv_task_process, "field 'processTv'", TextView.class);
    target.tvResponsibler = Utils.findRequiredViewAsType(source, R.id.tv_responsibler, "field 'tvResponsibler'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.frameResponsibler = Utils.findRequiredViewAsType(source, R.id.frame_responsibler, "field 'frameResponsibler'", FrameLayout.class);
    target.tvCopyPerson = Utils.findRequiredViewAsType(source, R.id.tv_copy_person, "field 'tvCopyPerson'", TextView.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    // From here on the rows have a click handler but no activity field, so only the method
    // description is passed and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.linear_execution_style, "method 'onViewClicked'");
    linearExecutionStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_polling_not_repeat, "method 'onViewClicked'");
    linearPollingNotRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_priority_level, "method 'onViewClicked'");
    linearPriorityLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_project_type, "method 'onViewClicked'");
    linearProjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_responsibler, "method 'onViewClicked'");
    linearResponsiblerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_participants, "method 'onViewClicked'");
    linearParticipantsView = view;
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
    view = Utils.findRequiredView(source, R.id.linear_appendix, "method 'onViewClicked'");
    linearAppendixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; unbind clears the listeners of all seventeen views kept in this object.
    view = Utils.findRequiredView(source, R.id.linear_executor, "method 'onViewClicked'");
    linearExecutorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases what the constructor set up. The first call clears target and a second one throws
   * IllegalStateException. CallSuper means an overriding subclass must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the activity stops referring to the view
    // tree after unbinding.
    target.classLayout = null;
    target.classifyTv = null;
    target.etScheduleContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvEmergency = null;
    target.tvExecutor = null;
    target.executorRecyclerView = null;
    target.participantsRecyclerView = null;
    target.tvParticipants = null;
    target.sendBtn = null;
    target.parTv = null;
    target.joinLayout = null;
    target.emergencyLayout = null;
    target.taskStageLayout = null;
    target.line = null;
    target.isJoin = null;
    target.tvAppendix = null;
    target.etScheduleTitle = null;
    target.tvExecutionStyle = null;
    target.tvPollingNotRepeat = null;
    target.tvPriorityLevel = null;
    target.tvProjectType = null;
    target.processLayout = null;
    target.processTv = null;
    target.tvResponsibler = null;
    target.imgHead = null;
    target.tvCreate = null;
    target.frameResponsibler = null;
    target.tvCopyPerson = null;
    target.tvTaskDescription = null;
    target.recyclerViewAppendix = null;

    // Each listener is an anonymous class holding the activity, so removing it breaks the link
    // from the view back to the activity before the stored reference is dropped. None of these
    // fields is null here, because the constructor either set them all or threw.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    linearJoinPerformanceView.setOnClickListener(null);
    linearJoinPerformanceView = null;
    linearEmergencyView.setOnClickListener(null);
    linearEmergencyView = null;
    linearTaskStageView.setOnClickListener(null);
    linearTaskStageView = null;
    linearTaskProcessView.setOnClickListener(null);
    linearTaskProcessView = null;
    linearExecutionStyleView.setOnClickListener(null);
    linearExecutionStyleView = null;
    linearPollingNotRepeatView.setOnClickListener(null);
    linearPollingNotRepeatView = null;
    linearPriorityLevelView.setOnClickListener(null);
    linearPriorityLevelView = null;
    linearProjectTypeView.setOnClickListener(null);
    linearProjectTypeView = null;
    linearResponsiblerView.setOnClickListener(null);
    linearResponsiblerView = null;
    linearParticipantsView.setOnClickListener(null);
    linearParticipantsView = null;
    linearTaskDescriptionView.setOnClickListener(null);
    linearTaskDescriptionView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    linearExecutorView.setOnClickListener(null);
    linearExecutorView = null;
  }
}
