/*
 * Connects the create-meeting activity to its inflated layout and later takes that connection
 * down. The constructor looks up each required view by resource id, casts it to the declared
 * widget type and stores it in the matching activity field. Eleven of these views also get a
 * debouncing click listener that passes the clicked view to the activity's onViewClicked, and the
 * binding keeps its own reference to each of them. unbind can run only once: it clears the
 * activity fields, then uses the kept references to remove the listeners.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class CreateMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it; null means the bindings
   * have already been released.
   */
  private CreateMeetingActivity target;

  /**
   * Each View field below holds a view that has a click listener, so unbind can remove it later;
   * views bound only to activity fields are not kept here.
   */
  private View linearClassifyView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View linearUploadAttachmentView;

  private View linearMeetingMinuterView;

  private View linearSchedulePlaceView;

  private View linearParticipantsView;

  private View linearAppendixView;

  private View linearTaskDescriptionView;

  private View linearResponsiblerView;

  private View linearRemindTimeView;

  @UiThread
  public CreateMeetingActivity_ViewBinding(CreateMeetingActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMeetingActivity_ViewBinding(final CreateMeetingActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so the exception thrown for a missing
    // id says what needed that view.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    // Debouncing ignores further clicks until a re-enable posted to the main thread runs, so a
    // rapid double tap reaches onViewClicked once. All handlers here call the same onViewClicked,
    // which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These are plain field bindings: a missing id, or a view that is not of the given class,
    // makes the lookup throw and stops the whole constructor.
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
    target.tvUploadAttachment = Utils.findRequiredViewAsType(source, R.id.tv_upload_attachment, "field 'tvUploadAttachment'", TextView.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view behind tv_schedule_place is bound as an EditText, so the layout must declare an
    // EditText or a subclass there.
    target.tvSchedulePlace = Utils.findRequiredViewAsType(source, R.id.tv_schedule_place, "field 'tvSchedulePlace'", EditText.class);
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    // recyclerView_participants1 fills participantsRecyclerView and recyclerView_participants2
    // fills minuterRecyclerView.
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants1, "field 'participantsRecyclerView'", RecyclerView.class);
    target.minuterRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants2, "field 'minuterRecyclerView'", RecyclerView.class);
    target.tvMeetingMinuter1 = Utils.findRequiredViewAsType(source, R.id.tv_meeting_minuter1, "field 'tvMeetingMinuter1'", TextView.class);
    target.tvMeetingMinuter = Utils.findRequiredViewAsType(source, R.id.tv_meeting_minuter, "field 'tvMeetingMinuter'", TextView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", Button.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.andSoOn = Utils.findRequiredViewAsType(source, R.id.tv_andSoOn, "field 'andSoOn'", TextView.class);
    target.tvResponsibler = Utils.findRequiredViewAsType(source, R.id.tv_responsibler, "field 'tvResponsibler'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.frameResponsibler = Utils.findRequiredViewAsType(source, R.id.frame_responsibler, "field 'frameResponsibler'", FrameLayout.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    // From here on, containers are bound only for their click handler and no activity field
    // receives them, so the binding's own field is the only reference unbind can use to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_upload_attachment, "method 'onViewClicked'");
    linearUploadAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_meeting_minuter, "method 'onViewClicked'");
    linearMeetingMinuterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_schedule_place, "method 'onViewClicked'");
    linearSchedulePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_participants, "method 'onViewClicked'");
    linearParticipantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_appendix, "method 'onViewClicked'");
    linearAppendixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_task_description, "method 'onViewClicked'");
    linearTaskDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_responsibler, "method 'onViewClicked'");
    linearResponsiblerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_remind_time, "method 'onViewClicked'");
    linearRemindTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A subclass that overrides this must call through to it, or the listeners registered in the
   * constructor stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateMeetingActivity target = this.target;
    // A second call throws here, because the first call already cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding counts as released even if a later step in
    // this method fails.
    this.target = null;

    // Nulling the activity's view fields drops its hold on the layout; activity code that reads
    // these fields after unbind gets null.
    target.classLayout = null;
    target.classifyTv = null;
    target.etScheduleTitle = null;
    target.tvUploadAttachment = null;
    target.tvExecutor = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSchedulePlace = null;
    target.tvRemindTime = null;
    target.tvParticipants = null;
    target.participantsRecyclerView = null;
    target.minuterRecyclerView = null;
    target.tvMeetingMinuter1 = null;
    target.tvMeetingMinuter = null;
    target.sendBtn = null;
    target.tvAppendix = null;
    target.andSoOn = null;
    target.tvResponsibler = null;
    target.imgHead = null;
    target.tvCreate = null;
    target.frameResponsibler = null;
    target.tvTaskDescription = null;
    target.recyclerViewAppendix = null;

    // Removing each listener releases the anonymous object that captured the activity; the binding
    // then drops its own reference to the view.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    linearUploadAttachmentView.setOnClickListener(null);
    linearUploadAttachmentView = null;
    linearMeetingMinuterView.setOnClickListener(null);
    linearMeetingMinuterView = null;
    linearSchedulePlaceView.setOnClickListener(null);
    linearSchedulePlaceView = null;
    linearParticipantsView.setOnClickListener(null);
    linearParticipantsView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    linearTaskDescriptionView.setOnClickListener(null);
    linearTaskDescriptionView = null;
    linearResponsiblerView.setOnClickListener(null);
    linearResponsiblerView = null;
    linearRemindTimeView.setOnClickListener(null);
    linearRemindTimeView = null;
  }
}
