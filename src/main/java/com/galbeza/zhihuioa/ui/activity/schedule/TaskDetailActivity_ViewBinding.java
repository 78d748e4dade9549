package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

/**
 * Binds the views of TaskDetailActivity's layout to its fields and routes every clickable view to
 * target.onViewClicked. One instance covers one binding: unbind() may be called only once, and the
 * fields are unusable after that.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * The click views are kept here only so unbind() can remove their listeners. Each listener
   * captures the final target, so a view that outlives the binding would otherwise keep the
   * activity reachable.
   */
  private View startTimeViewRef;
  private View endTimeViewRef;
  private View searchViewRef;
  private View formFillingViewRef;
  private View standardRulesViewRef;
  private View taskLogViewRef;
  private View descriptionViewRef;
  private View childTaskViewRef;
  private View appendixViewRef;
  private View checkedViewRef;
  private View submitViewRef;
  private View copyViewRef;
  private View agreeViewRef;
  private View checkViewRef;
  private View workPlanViewRef;
  private View jobViewRef;
  private View departmentViewRef;
  private View logMoreViewRef;
  private View progressViewRef;
  private View backViewRef;
  private View lookChartViewRef;
  private View technicalViewRef;
  private View executorViewRef;
  private View curProgressViewRef;
  private View taskStageViewRef;

  /**
   * Must run on the main thread. It is called after setContentView, because every id below is
   * required and a missing one throws immediately.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window, not just the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the id is absent or the
    // view is not a TextView. It has no effect at run time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    // The view is looked up once as a plain View and then cast. This lets the same reference serve
    // both the typed field and the listener and unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeViewRef = view;
    // ButterKnife's debouncing listener shares one enabled flag across all these listeners. A
    // second tap on any bound view, before the main thread re-enables clicks, is dropped, so two
    // views tapped together trigger only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same method. The activity tells them apart by
        // clickedView.getId(), so changing an id here means updating that switch too.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPromoter = Utils.findRequiredViewAsType(source, R.id.tv_promoter, "field 'tvPromoter'", TextView.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
    target.tvCopyPerson = Utils.findRequiredViewAsType(source, R.id.tv_copy_person, "field 'tvCopyPerson'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'headImg'", ImageView.class);
    target.tvCreater = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreater'", TextView.class);
    // The layout must declare this id as ScrollRecyclerView, or a subclass of it. A plain
    // RecyclerView there fails the type check at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    searchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // tv_cur_progress and tv_progress1 are separate views bound to separate fields (tvProgress and
    // progressTv). Updating one does not update the other.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_cur_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_form_filling, "field 'formFillingLayout' and method 'onViewClicked'");
    target.formFillingLayout = Utils.castView(view, R.id.linear_form_filling, "field 'formFillingLayout'", LinearLayout.class);
    formFillingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_standardization_regulations, "field 'standardRulesLayout' and method 'onViewClicked'");
    target.standardRulesLayout = Utils.castView(view, R.id.linear_standardization_regulations, "field 'standardRulesLayout'", LinearLayout.class);
    standardRulesViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.processChartLayout = Utils.findRequiredViewAsType(source, R.id.linear_execution_process_chart, "field 'processChartLayout'", LinearLayout.class);
    target.planTaskLayout = Utils.findRequiredViewAsType(source, R.id.linear_plan_task, "field 'planTaskLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_task_log, "field 'taskLogLayout' and method 'onViewClicked'");
    target.taskLogLayout = Utils.castView(view, R.id.linear_task_log, "field 'taskLogLayout'", LinearLayout.class);
    taskLogViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvExecutionStyle = Utils.findRequiredViewAsType(source, R.id.tv_execution_style, "field 'tvExecutionStyle'", TextView.class);
    target.pollNotRepeatLayout = Utils.findRequiredViewAsType(source, R.id.linear_polling_not_repeat, "field 'pollNotRepeatLayout'", LinearLayout.class);
    target.tvPollingNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_polling_not_repeat, "field 'tvPollingNotRepeat'", TextView.class);
    target.tvPriorityLevel = Utils.findRequiredViewAsType(source, R.id.tv_priority_level, "field 'tvPriorityLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_task_description, "field 'descritionLayout' and method 'onViewClicked'");
    target.descritionLayout = Utils.castView(view, R.id.linear_task_description, "field 'descritionLayout'", LinearLayout.class);
    descriptionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.descriptionCountLayout = Utils.findRequiredViewAsType(source, R.id.linear_description_count, "field 'descriptionCountLayout'", LinearLayout.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_child_task_count, "field 'childTaskLayout' and method 'onViewClicked'");
    target.childTaskLayout = Utils.castView(view, R.id.linear_child_task_count, "field 'childTaskLayout'", LinearLayout.class);
    childTaskViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.childCountLayout = Utils.findRequiredViewAsType(source, R.id.linear_child_count, "field 'childCountLayout'", LinearLayout.class);
    target.tvChildTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_child_task_count, "field 'tvChildTaskCount'", TextView.class);
    // linear_appendix_count is clickable and goes to appendixCountLayout. linear_appendix_count3
    // is a different, non-clickable view that goes to appendCountLayout.
    view = Utils.findRequiredView(source, R.id.linear_appendix_count, "field 'appendixCountLayout' and method 'onViewClicked'");
    target.appendixCountLayout = Utils.castView(view, R.id.linear_appendix_count, "field 'appendixCountLayout'", LinearLayout.class);
    appendixViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appendCountLayout = Utils.findRequiredViewAsType(source, R.id.linear_appendix_count3, "field 'appendCountLayout'", LinearLayout.class);
    target.tvAppendixCount = Utils.findRequiredViewAsType(source, R.id.tv_appendix_count, "field 'tvAppendixCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checked, "field 'checkedTv' and method 'onViewClicked'");
    target.checkedTv = Utils.castView(view, R.id.tv_checked, "field 'checkedTv'", TextView.class);
    checkedViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants, "field 'participantsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_copy_person, "field 'sendCopyLayout' and method 'onViewClicked'");
    target.sendCopyLayout = Utils.castView(view, R.id.linear_copy_person, "field 'sendCopyLayout'", LinearLayout.class);
    copyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sendCopysRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_copy_persons, "field 'sendCopysRecyclerView'", RecyclerView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'statusTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress1, "field 'progressTv'", TextView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.linear_check_layout, "field 'checkLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_agree, "field 'argeeLayout' and method 'onViewClicked'");
    target.argeeLayout = Utils.castView(view, R.id.linear_agree, "field 'argeeLayout'", LinearLayout.class);
    agreeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checked1, "field 'checkTv' and method 'onViewClicked'");
    target.checkTv = Utils.castView(view, R.id.tv_checked1, "field 'checkTv'", TextView.class);
    checkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.processLayout = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'processLayout'", LinearLayout.class);
    // recyclerView1 is bound as ScrollRecyclerView, while the appendix, participants and copy
    // lists are bound as plain RecyclerView.
    target.processRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'processRecyclerView'", ScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_task_work_plan, "field 'workPlanLayout' and method 'onViewClicked'");
    target.workPlanLayout = Utils.castView(view, R.id.linear_task_work_plan, "field 'workPlanLayout'", LinearLayout.class);
    workPlanViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'typeTv'", TextView.class);
    target.responerTv = Utils.findRequiredViewAsType(source, R.id.tv_title_re_name, "field 'responerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_position_system, "field 'jobLayout' and method 'onViewClicked'");
    target.jobLayout = Utils.castView(view, R.id.linear_position_system, "field 'jobLayout'", LinearLayout.class);
    jobViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_department_due, "field 'departmentLayout' and method 'onViewClicked'");
    target.departmentLayout = Utils.castView(view, R.id.linear_department_due, "field 'departmentLayout'", LinearLayout.class);
    departmentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.departCountTv = Utils.findRequiredViewAsType(source, R.id.tv_department_count, "field 'departCountTv'", TextView.class);
    target.positionCountTv = Utils.findRequiredViewAsType(source, R.id.tv_position_count, "field 'positionCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'logMoreTv' and method 'onViewClicked'");
    target.logMoreTv = Utils.castView(view, R.id.tv_more, "field 'logMoreTv'", TextView.class);
    logMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.responseLayout = Utils.findRequiredViewAsType(source, R.id.linear_responsibler1, "field 'responseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_progress1, "field 'progressLayout' and method 'onViewClicked'");
    target.progressLayout = Utils.castView(view, R.id.linear_progress1, "field 'progressLayout'", LinearLayout.class);
    progressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.responserLayout = Utils.findRequiredViewAsType(source, R.id.linear_response, "field 'responserLayout'", LinearLayout.class);
    target.headRImg = Utils.findRequiredViewAsType(source, R.id.img_head_r, "field 'headRImg'", ImageView.class);
    target.tvCreaterR = Utils.findRequiredViewAsType(source, R.id.tv_create_r, "field 'tvCreaterR'", TextView.class);
    target.responsTv = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'responsTv'", TextView.class);
    target.lowTv = Utils.findRequiredViewAsType(source, R.id.tv_low_participant, "field 'lowTv'", TextView.class);
    target.desRightImg = Utils.findRequiredViewAsType(source, R.id.img_des_right, "field 'desRightImg'", ImageView.class);
    // From here on, views only get a click listener and have no field on the activity. Their ids
    // are still required, so removing one from the layout fails binding.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_chart, "method 'onViewClicked'");
    lookChartViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_technical_system, "method 'onViewClicked'");
    technicalViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_executor, "method 'onViewClicked'");
    executorViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cur_progress, "method 'onViewClicked'");
    curProgressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_task_stage, "method 'onViewClicked'");
    taskStageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind(), or one made after a failed unbind, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that a re-entrant call hits the check above rather than
    // nulling twice.
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException. Callbacks
    // that arrive after unbind must not touch them.
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPromoter = null;
    target.tvExecutor = null;
    target.tvCopyPerson = null;
    target.headImg = null;
    target.tvCreater = null;
    target.recyclerView = null;
    target.linearSearch = null;
    target.imgSearch = null;
    target.tvProgress = null;
    target.formFillingLayout = null;
    target.standardRulesLayout = null;
    target.processChartLayout = null;
    target.planTaskLayout = null;
    target.taskLogLayout = null;
    target.tvExecutionStyle = null;
    target.pollNotRepeatLayout = null;
    target.tvPollingNotRepeat = null;
    target.tvPriorityLevel = null;
    target.descritionLayout = null;
    target.descriptionCountLayout = null;
    target.tvTaskDescription = null;
    target.childTaskLayout = null;
    target.childCountLayout = null;
    target.tvChildTaskCount = null;
    target.appendixCountLayout = null;
    target.appendCountLayout = null;
    target.tvAppendixCount = null;
    target.checkedTv = null;
    target.submitTv = null;
    target.recyclerViewAppendix = null;
    target.participantsRecyclerView = null;
    target.sendCopyLayout = null;
    target.sendCopysRecyclerView = null;
    target.statusTv = null;
    target.progressTv = null;
    target.checkLayout = null;
    target.argeeLayout = null;
    target.checkTv = null;
    target.processLayout = null;
    target.processRecyclerView = null;
    target.workPlanLayout = null;
    target.typeTv = null;
    target.responerTv = null;
    target.jobLayout = null;
    target.departmentLayout = null;
    target.departCountTv = null;
    target.positionCountTv = null;
    target.logMoreTv = null;
    target.responseLayout = null;
    target.progressLayout = null;
    target.responserLayout = null;
    target.headRImg = null;
    target.tvCreaterR = null;
    target.responsTv = null;
    target.lowTv = null;
    target.desRightImg = null;

    // No null checks are needed here: the constructor either set every reference or threw, and a
    // binding whose constructor threw never reaches unbind.
    startTimeViewRef.setOnClickListener(null);
    // Removing the listener first and then dropping the reference breaks both links between the
    // view and this binding, and through it the captured activity.
    startTimeViewRef = null;
    endTimeViewRef.setOnClickListener(null);
    endTimeViewRef = null;
    searchViewRef.setOnClickListener(null);
    searchViewRef = null;
    formFillingViewRef.setOnClickListener(null);
    formFillingViewRef = null;
    standardRulesViewRef.setOnClickListener(null);
    standardRulesViewRef = null;
    taskLogViewRef.setOnClickListener(null);
    taskLogViewRef = null;
    descriptionViewRef.setOnClickListener(null);
    descriptionViewRef = null;
    childTaskViewRef.setOnClickListener(null);
    childTaskViewRef = null;
    appendixViewRef.setOnClickListener(null);
    appendixViewRef = null;
    checkedViewRef.setOnClickListener(null);
    checkedViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
    copyViewRef.setOnClickListener(null);
    copyViewRef = null;
    agreeViewRef.setOnClickListener(null);
    agreeViewRef = null;
    checkViewRef.setOnClickListener(null);
    checkViewRef = null;
    workPlanViewRef.setOnClickListener(null);
    workPlanViewRef = null;
    jobViewRef.setOnClickListener(null);
    jobViewRef = null;
    departmentViewRef.setOnClickListener(null);
    departmentViewRef = null;
    logMoreViewRef.setOnClickListener(null);
    logMoreViewRef = null;
    progressViewRef.setOnClickListener(null);
    progressViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    lookChartViewRef.setOnClickListener(null);
    lookChartViewRef = null;
    technicalViewRef.setOnClickListener(null);
    technicalViewRef = null;
    executorViewRef.setOnClickListener(null);
    executorViewRef = null;
    curProgressViewRef.setOnClickListener(null);
    curProgressViewRef = null;
    taskStageViewRef.setOnClickListener(null);
    taskStageViewRef = null;
  }
}
