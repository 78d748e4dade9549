/*
 * Declares a Dagger component that only performs members injection, for a long list of activities
 * and fragments, with AppComponent as its sole dependency. Dagger generates DaggerOfficeComponent
 * from it, built the way DaggerMineComponent is: a builder that must receive an AppComponent, then
 * one provider chain per injected type. A caller creates the component, then calls inject with its
 * own instance before reading any injected field.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.ui.activity.office.AllOfficeAppActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApplyAgreeFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalHandleActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalMeActivity;
import com.galbeza.zhihuioa.ui.activity.office.ClockRulesActivity;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailSignActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDealwithActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.ReplyMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.StarMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockChangeActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartPersonActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsMyActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleCalendarActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmissionProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmitProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskAppendixActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskCheckedActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskChildActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclarePlanActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDistributionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingCreateActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingProcessActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskPlanDescriptionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskProcessActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStandardAddActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskWorkPlanActivity;
import com.galbeza.zhihuioa.ui.fragment.ClockInFragment;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryDayFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryMonthFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsCommonFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsMyFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface OfficeComponent {

    /**
     * Each method fills the injected fields of the exact object passed in and returns it; Dagger
     * picks the overload by the argument's declared type, so a subclass passed as a listed parent
     * type gets only the parent's fields.
     */
    AllOfficeAppActivity inject(AllOfficeAppActivity activity);

    ApplyAgreeFormFillingActivity inject(ApplyAgreeFormFillingActivity activity);

    ApprovalActivity inject(ApprovalActivity activity);

    ApprovalHandleActivity inject(ApprovalHandleActivity activity);

    ApprovalMeActivity inject(ApprovalMeActivity activity);

    ClockRulesActivity inject(ClockRulesActivity activity);

    DatabaseActivity inject(DatabaseActivity activity);

    DropBoxMyFileActivity inject(DropBoxMyFileActivity activity);

    EMailDetailActivity inject(EMailDetailActivity activity);

    EMailSignActivity inject(EMailSignActivity activity);

    InboxMailActivity inject(InboxMailActivity activity);

    OfficeAnnounceActivity inject(OfficeAnnounceActivity activity);

    OfficeAnnounceDetailActivity inject(OfficeAnnounceDetailActivity activity);

    OfficeApplyActivity inject(OfficeApplyActivity activity);

    OfficeApplyDetailActivity inject(OfficeApplyDetailActivity activity);

    OfficeDealwithActivity inject(OfficeDealwithActivity activity);

    OfficeEMailActivity inject(OfficeEMailActivity activity);

    PublishAnnounceActivity inject(PublishAnnounceActivity activity);

    PublishMailActivity inject(PublishMailActivity activity);

    ReplyMailActivity inject(ReplyMailActivity activity);

    SelectDropBoxMyFileActivity inject(SelectDropBoxMyFileActivity activity);

    StarMailActivity inject(StarMailActivity activity);

    /**
     * SearchStatisticsClockActivity, from the same office package, is injected by MainComponent
     * instead, so a screen's package does not decide which component injects it.
     */
    StatisticsClockActivity inject(StatisticsClockActivity activity);

    StatisticsClockChangeActivity inject(StatisticsClockChangeActivity activity);

    StatisticsDepartActivity inject(StatisticsDepartActivity activity);

    StatisticsDepartPersonActivity inject(StatisticsDepartPersonActivity activity);

    StatisticsMyActivity inject(StatisticsMyActivity activity);

    StatisticsPersonNumActivity inject(StatisticsPersonNumActivity activity);

    StatisticsPersonNumDetailActivity inject(StatisticsPersonNumDetailActivity activity);

    TaskActivity inject(TaskActivity activity);

    /**
     * From here to TaskWorkPlanActivity the activities come from the schedule package but are
     * injected only here, while CreateMeetingActivity, CreateScheduleActivity and
     * CreateTaskActivity from that package go through MainComponent.
     */
    MeetingActivity inject(MeetingActivity activity);

    MeetingDetailActivity inject(MeetingDetailActivity activity);

    ScheduleActivity inject(ScheduleActivity activity);

    /**
     * ScheduleCalendarActivity is injected here while ScheduleCalendarFragment goes through
     * MainComponent, so injecting both needs two component instances, each built with an
     * AppComponent.
     */
    ScheduleCalendarActivity inject(ScheduleCalendarActivity activity);

    ScheduleDetailActivity inject(ScheduleDetailActivity activity);

    SubTaskListActivity inject(SubTaskListActivity activity);

    SubmissionProgressActivity inject(SubmissionProgressActivity activity);

    SubmitProgressActivity inject(SubmitProgressActivity activity);

    TaskAppendixActivity inject(TaskAppendixActivity activity);

    TaskCheckedActivity inject(TaskCheckedActivity activity);

    TaskChildActivity inject(TaskChildActivity activity);

    TaskDeclareDetailActivity inject(TaskDeclareDetailActivity activity);

    /**
     * Every overload adds its own members-injector field and initialize step to the generated
     * class, as DaggerMineComponent shows, so removing a method removes that wiring as well.
     */
    TaskDeclarePlanActivity inject(TaskDeclarePlanActivity activity);

    TaskDetailActivity inject(TaskDetailActivity activity);

    TaskDistributionActivity inject(TaskDistributionActivity activity);

    TaskEvaluatePersonSActivity inject(TaskEvaluatePersonSActivity activity);

    TaskEvaluateTotalActivity inject(TaskEvaluateTotalActivity activity);

    TaskFormFillingActivity inject(TaskFormFillingActivity activity);

    TaskFormFillingCreateActivity inject(TaskFormFillingCreateActivity activity);

    TaskFormFillingProcessActivity inject(TaskFormFillingProcessActivity activity);

    TaskItemStatisticsActivity inject(TaskItemStatisticsActivity activity);

    TaskLogsActivity inject(TaskLogsActivity activity);

    TaskPlanDescriptionActivity inject(TaskPlanDescriptionActivity activity);

    TaskProcessActivity inject(TaskProcessActivity activity);

    TaskScheduleActivity inject(TaskScheduleActivity activity);

    TaskStageDetailActivity inject(TaskStageDetailActivity activity);

    TaskStageDetailListActivity inject(TaskStageDetailListActivity activity);

    TaskStandardAddActivity inject(TaskStandardAddActivity activity);

    TaskStatisticsActivity inject(TaskStatisticsActivity activity);

    TaskWorkPlanActivity inject(TaskWorkPlanActivity activity);


    /**
     * Fragments follow the same contract as the activities above: the fragment passed in is
     * returned with its injected fields set, so injection must happen before the fragment reads
     * any of them.
     */
    ClockInFragment inject(ClockInFragment fragment);

    OfficeFragment inject(OfficeFragment fragment);

    StatisticsEveryDayFragment inject(StatisticsEveryDayFragment fragment);

    StatisticsEveryMonthFragment inject(StatisticsEveryMonthFragment fragment);

    StatisticsFragment inject(StatisticsFragment fragment);

    StatisticsMyFragment inject(StatisticsMyFragment fragment);

    /**
     * TaskFormEvaluateFragment and TaskFormFragment are injected here alongside the task form
     * activities above, so one component instance can serve both.
     */
    TaskFormEvaluateFragment inject(TaskFormEvaluateFragment fragment);

    TaskFormFragment inject(TaskFormFragment fragment);

    TaskStatisticCheckFragment inject(TaskStatisticCheckFragment fragment);

    TaskStatisticFormFragment inject(TaskStatisticFormFragment fragment);

    TaskStatisticsCommonFragment inject(TaskStatisticsCommonFragment fragment);

    TaskStatisticsMyFragment inject(TaskStatisticsMyFragment fragment);

    /**
     * A new office or task screen needs its own method here; without one, inject either fails to
     * compile or resolves to a supertype's overload and leaves the new type's own fields unset.
     */
    TaskStatisticsPerformanceFragment inject(TaskStatisticsPerformanceFragment fragment);
}
