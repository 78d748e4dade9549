/*
 * Connects CreateTaskActivity1 to its task-creation layout. The constructor looks up 42 views by
 * id into the activity's fields and attaches a debouncing click listener to nineteen views. Every
 * listener forwards to the activity's single onViewClicked, which must branch on the View it
 * receives. Eleven of the clickable views are also activity fields, and the other eight are held
 * only by this binding. unbind nulls every activity field, then detaches all nineteen listeners
 * through the binding's own references, and it can run only once.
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

/**
 * Binds CreateTaskActivity1's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class CreateTaskActivity1_ViewBinding implements Unbinder {
  private CreateTaskActivity1 target;

  /**
   * Kept only so unbind can detach this row's listener, since the activity has no field for it.
   * The same holds for the executor, appendix, execution style, priority level, project type,
   * responsibler and task description rows below.
   */
  private View linearParticipantsView;

  private View linearExecutorView;

  private View linearAppendixView;

  private View linearExecutionStyleView;

  private View linearPriorityLevelView;

  /**
   * Start time, end time and send are clickable views the activity also stores; the binding keeps
   * its own copies because unbind clears the activity's fields before it removes listeners.
   */
  private View tvStartTimeView;

  private View tvEndTimeView;

  private View btnSendView;

  /**
   * Plays the same role for the period row, as the later fields do for the form, work plan, stage,
   * join performance, process, classify and emergency rows; each of these rows is also an activity
   * field.
   */
  private View linearPeriodView;

  private View linearProjectTypeView;

  private View linearResponsiblerView;

  private View linearTaskDescriptionView;

  private View linearTaskFormView;

  private View linearTaskWorkPlanView;

  private View linearTaskStageView;

  private View linearJoinPerformanceView;

  private View linearTaskProcessView;

  private View linearClassifyView;

  private View linearEmergencyView;

  @UiThread
  public CreateTaskActivity1_ViewBinding(CreateTaskActivity1 target) {
    // Looks up views under the window's decor view, so call it only after the activity has set its
    // content view, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTaskActivity1_ViewBinding(final CreateTaskActivity1 target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is fetched once, cast into the activity
    // field if there is one, recorded in the binding field, then given its listener. Recording
    // that same object is what lets unbind reach it later.
    View view;
    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // missing; castView throws likewise if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap runs onViewClicked only once.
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
    // The send button goes through the same onViewClicked as every other target, so a submit is
    // told apart from row taps only by the View passed in.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.btn_send, "field 'sendBtn'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as a plain View, so any widget with this id satisfies the lookup.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.tvResponsibler = Utils.findRequiredViewAsType(source, R.id.tv_responsibler, "field 'tvResponsibler'", TextView.class);
    // Two RecyclerViews come from different ids: recyclerView_participants1 feeds
    // participantsRecyclerView and recyclerView_participants2 feeds executorRecyclerView.
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants1, "field 'participantsRecyclerView'", RecyclerView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    target.tvCopyPerson = Utils.findRequiredViewAsType(source, R.id.tv_copy_person, "field 'tvCopyPerson'", TextView.class);
    target.executorRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants2, "field 'executorRecyclerView'", RecyclerView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvExecutionStyle = Utils.findRequiredViewAsType(source, R.id.tv_execution_style, "field 'tvExecutionStyle'", TextView.class);
    target.tvPriorityLevel = Utils.findRequiredViewAsType(source, R.id.tv_priority_level, "field 'tvPriorityLevel'", TextView.class);
    target.appendixCountLayout = Utils.findRequiredViewAsType(source, R.id.linear_appendix_count, "field 'appendixCountLayout'", LinearLayout.class);
    target.appendixCountTv = Utils.findRequiredViewAsType(source, R.id.tv_appendix_count, "field 'appendixCountTv'", TextView.class);
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
    target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
    // The period row is both stored and clickable; its label periodTv is a separate view looked up
    // right after.
    view = Utils.findRequiredView(source, R.id.linear_period, "field 'periodLayout' and method 'onViewClicked'");
    target.periodLayout = Utils.castView(view, R.id.linear_period, "field 'periodLayout'", LinearLayout.class);
    linearPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'periodTv'", TextView.class);
    // The join performance row is both a field and a click target, while the isJoin switch bound
    // later has no listener of its own in this binding.
    view = Utils.findRequiredView(source, R.id.linear_join_performance, "field 'joinLayout' and method 'onViewClicked'");
    target.joinLayout = Utils.castView(view, R.id.linear_join_performance, "field 'joinLayout'", LinearLayout.class);
    linearJoinPerformanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The emergency row pairs with the tvEmergency label bound earlier; only the row receives
    // clicks.
    view = Utils.findRequiredView(source, R.id.linear_emergency, "field 'emergencyLayout' and method 'onViewClicked'");
    target.emergencyLayout = Utils.castView(view, R.id.linear_emergency, "field 'emergencyLayout'", LinearLayout.class);
    linearEmergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The classify row and its classifyTv label follow the same pattern of a clickable row plus a
    // separate label.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    // frameResponsibler is stored without a listener; clicks for that area are wired on
    // linearResponsibler near the end.
    target.frameResponsibler = Utils.findRequiredViewAsType(source, R.id.frame_responsibler, "field 'frameResponsibler'", FrameLayout.class);
    // The form, work plan, stage and process rows each become an activity field and a click
    // target. Each is followed by its own label lookups, except stage.
    view = Utils.findRequiredView(source, R.id.linear_task_form, "field 'formsLayout' and method 'onViewClicked'");
    target.formsLayout = Utils.castView(view, R.id.linear_task_form, "field 'formsLayout'", LinearLayout.class);
    linearTaskFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskFromTv = Utils.findRequiredViewAsType(source, R.id.tv_task_form, "field 'taskFromTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_task_work_plan, "field 'workPlanLayout' and method 'onViewClicked'");
    target.workPlanLayout = Utils.castView(view, R.id.linear_task_work_plan, "field 'workPlanLayout'", LinearLayout.class);
    linearTaskWorkPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workPlanTv = Utils.findRequiredViewAsType(source, R.id.tv_task_work_plan, "field 'workPlanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "field 'taskStageLayout' and method 'onViewClicked'");
    target.taskStageLayout = Utils.castView(view, R.id.linear_task_stage, "field 'taskStageLayout'", LinearLayout.class);
    linearTaskStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isJoin = Utils.findRequiredViewAsType(source, R.id.switch_join, "field 'isJoin'", Switch.class);
    view = Utils.findRequiredView(source, R.id.linear_task_process, "field 'processLayout' and method 'onViewClicked'");
    target.processLayout = Utils.castView(view, R.id.linear_task_process, "field 'processLayout'", LinearLayout.class);
    linearTaskProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // processOpenSwitch has no listener here either; clicks reach onViewClicked through the
    // process row above.
    target.processOpenSwitch = Utils.findRequiredViewAsType(source, R.id.switch_process, "field 'processOpenSwitch'", Switch.class);
    target.processTv = Utils.findRequiredViewAsType(source, R.id.tv_task_process, "field 'processTv'", TextView.class);
    target.openProcessTv = Utils.findRequiredViewAsType(source, R.id.tv_open_process, "field 'openProcessTv'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.tv_participantsn, "field 'parTv'", TextView.class);
    // Requested as TextView, so an EditText under this id also passes the type check, because
    // EditText extends TextView.
    target.etScheduleContent = Utils.findRequiredViewAsType(source, R.id.et_schedule_content, "field 'etScheduleContent'", TextView.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
    target.tvPollingNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_polling_not_repeat, "field 'tvPollingNotRepeat'", TextView.class);
    // From here on the rows are click targets only: the description string names just the method,
    // and the binding field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.linear_participants, "method 'onViewClicked'");
    linearParticipantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The executor row is click-only; executorRecyclerView and tvExecutor are separate views bound
    // earlier in this constructor.
    view = Utils.findRequiredView(source, R.id.linear_executor, "method 'onViewClicked'");
    linearExecutorView = view;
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
    view = Utils.findRequiredView(source, R.id.linear_execution_style, "method 'onViewClicked'");
    linearExecutionStyleView = view;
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
    // This is the last listener attached. If any earlier lookup throws, construction fails and no
    // binding is returned, while listeners already attached stay on their views.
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
    CreateTaskActivity1 target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind throw here
    // rather than fail partway through on nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping all 42 view references means the activity no longer holds its views once unbind
    // returns.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.sendBtn = null;
    target.line = null;
    target.tvResponsibler = null;
    target.participantsRecyclerView = null;
    target.tvParticipants = null;
    target.tvCopyPerson = null;
    target.executorRecyclerView = null;
    target.imgHead = null;
    target.tvCreate = null;
    target.tvExecutionStyle = null;
    target.tvPriorityLevel = null;
    target.appendixCountLayout = null;
    target.appendixCountTv = null;
    target.etScheduleTitle = null;
    target.tvEmergency = null;
    target.periodLayout = null;
    target.periodTv = null;
    target.joinLayout = null;
    target.emergencyLayout = null;
    target.classLayout = null;
    target.classifyTv = null;
    target.frameResponsibler = null;
    target.formsLayout = null;
    target.taskFromTv = null;
    target.workPlanLayout = null;
    target.workPlanTv = null;
    target.taskStageLayout = null;
    target.isJoin = null;
    target.processLayout = null;
    target.processOpenSwitch = null;
    target.processTv = null;
    target.openProcessTv = null;
    target.tvProjectType = null;
    target.tvTaskDescription = null;
    target.recyclerViewAppendix = null;
    target.parTv = null;
    target.etScheduleContent = null;
    target.tvAppendix = null;
    target.tvExecutor = null;
    target.tvPollingNotRepeat = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity can no longer call onViewClicked on it.
    linearParticipantsView.setOnClickListener(null);
    linearParticipantsView = null;
    linearExecutorView.setOnClickListener(null);
    linearExecutorView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    linearExecutionStyleView.setOnClickListener(null);
    linearExecutionStyleView = null;
    linearPriorityLevelView.setOnClickListener(null);
    linearPriorityLevelView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    // The send button's listener is removed here too, so no submit click reaches the activity
    // after unbind.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    linearPeriodView.setOnClickListener(null);
    linearPeriodView = null;
    linearProjectTypeView.setOnClickListener(null);
    linearProjectTypeView = null;
    linearResponsiblerView.setOnClickListener(null);
    linearResponsiblerView = null;
    linearTaskDescriptionView.setOnClickListener(null);
    linearTaskDescriptionView = null;
    linearTaskFormView.setOnClickListener(null);
    linearTaskFormView = null;
    linearTaskWorkPlanView.setOnClickListener(null);
    linearTaskWorkPlanView = null;
    linearTaskStageView.setOnClickListener(null);
    linearTaskStageView = null;
    linearJoinPerformanceView.setOnClickListener(null);
    linearJoinPerformanceView = null;
    linearTaskProcessView.setOnClickListener(null);
    linearTaskProcessView = null;
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearEmergencyView.setOnClickListener(null);
    // Emergency is the last of the nineteen listeners removed. Any clickable view added to the
    // constructor needs a matching binding field, a field reset and a listener removal here.
    linearEmergencyView = null;
  }
}
