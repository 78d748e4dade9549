/*
 * Builds the dependency graph for the office, mail, approval, task, schedule and attendance
 * screens from an AppComponent, then fills each screen's injected members on request. A caller
 * obtains a Builder, must hand it a non-null AppComponent, and calls build(). The constructor runs
 * initialize and then initialize2, which turn one shared ZhihuiOAApi provider into a provider per
 * presenter type and each of those into a members injector per screen. Each inject method passes
 * its activity or fragment to the matching injector and returns that same object. Several screens
 * share one presenter provider, so changing that provider's wiring changes all of them at once.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.ui.activity.office.AllOfficeAppActivity;
import com.galbeza.zhihuioa.ui.activity.office.AllOfficeAppActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ApplyAgreeFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApplyAgreeFormFillingActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalHandleActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalHandleActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalMeActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalMeActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ClockRulesActivity;
import com.galbeza.zhihuioa.ui.activity.office.ClockRulesActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.EMailSignActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailSignActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDealwithActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDealwithActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.PublishAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishAnnounceActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.PublishMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishMailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.ReplyMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.ReplyMailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StarMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.StarMailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockChangeActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsClockChangeActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartPersonActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartPersonActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsMyActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsMyActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleCalendarActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleCalendarActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubTaskListActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmissionProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmissionProgressActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmitProgressActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SubmitProgressActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskAppendixActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskAppendixActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskCheckedActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskCheckedActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskChildActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskChildActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclarePlanActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclarePlanActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDistributionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDistributionActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluateTotalActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingCreateActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingCreateActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingProcessActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingProcessActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskItemStatisticsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskLogsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskPlanDescriptionActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskPlanDescriptionActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskProcessActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskProcessActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStageDetailListActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStandardAddActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStandardAddActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskWorkPlanActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskWorkPlanActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.ClockInFragment;
import com.galbeza.zhihuioa.ui.fragment.ClockInFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryDayFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryDayFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryMonthFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryMonthFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.StatisticsFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticCheckFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticFormFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsCommonFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsCommonFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsMyFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsMyFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.ApplyAgreeFormFillingPresenter;
import com.galbeza.zhihuioa.ui.presenter.ApplyAgreeFormFillingPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ApprovalAllTypePresenter;
import com.galbeza.zhihuioa.ui.presenter.ApprovalAllTypePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ApprovalHandlePresenter;
import com.galbeza.zhihuioa.ui.presenter.ApprovalHandlePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ApprovalPresenter;
import com.galbeza.zhihuioa.ui.presenter.ApprovalPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.AttendanceRulesPresenter;
import com.galbeza.zhihuioa.ui.presenter.AttendanceRulesPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ClockPresenter;
import com.galbeza.zhihuioa.ui.presenter.ClockPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.DistributionCheckPresenter;
import com.galbeza.zhihuioa.ui.presenter.DistributionCheckPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;
import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.EMailDownloadPresenter;
import com.galbeza.zhihuioa.ui.presenter.EMailDownloadPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.EMailReplyPresenter;
import com.galbeza.zhihuioa.ui.presenter.EMailReplyPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.EMailSendPresenter;
import com.galbeza.zhihuioa.ui.presenter.EMailSendPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.EmailSignPresenter;
import com.galbeza.zhihuioa.ui.presenter.EmailSignPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter;
import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MeetingDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.MeetingDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MeetingPresenter;
import com.galbeza.zhihuioa.ui.presenter.MeetingPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnouncePresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnouncePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceSendPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceSendPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeDealwithPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeDealwithPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter;
import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCPresenter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ScheduleDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockChangePresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockChangePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsClockPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsDepartPersonPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsDepartPersonPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryDayPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryDayPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryMonthPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryMonthPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SubTaskListPresenter;
import com.galbeza.zhihuioa.ui.presenter.SubTaskListPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;
import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskAppendixDownloadPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskAppendixDownloadPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskChildPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskChildPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePersonPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePersonPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskFormFillingPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskFormFillingPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskFormsPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskFormsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskItemStatisticsPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskItemStatisticsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskLogsPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskLogsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskProcessPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskProcessPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskSchedulePresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskSchedulePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStageCheckPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStageCheckPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStandAddPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStandAddPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCheckPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCheckPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCommonPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCommonPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsMyPresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsMyPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsPerformancePresenter;
import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsPerformancePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only the nested Builder can create an instance, because the constructor is private. All state
 * lives in the provider and injector fields below. Each field is written once while the instance
 * is constructed and afterwards is only read, by the inject methods.
 */
public final class DaggerOfficeComponent implements OfficeComponent {
  /**
   * The single route to the network API for the whole graph. Every presenter factory below
   * receives this same provider object, so changing how the API is obtained here changes it for
   * every screen.
   */
  private Provider<ZhihuiOAApi> getZhihuiOAApiProvider;

  /**
   * One provider object backs two screens: OfficeFragment here in initialize, and
   * OfficeEMailActivity further down the same method.
   */
  private Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider;

  /**
   * Created from officeNotReadCountPresenterProvider. Only inject(OfficeFragment) reads it.
   */
  private MembersInjector<OfficeFragment> officeFragmentMembersInjector;

  private Provider<OfficeDealwithPresenter> officeDealwithPresenterProvider;

  private MembersInjector<OfficeDealwithActivity> officeDealwithActivityMembersInjector;

  private Provider<OfficeAnnouncePresenter> officeAnnouncePresenterProvider;

  private MembersInjector<OfficeAnnounceActivity> officeAnnounceActivityMembersInjector;

  private Provider<OfficeAnnounceSendPresenter> officeAnnounceSendPresenterProvider;

  private MembersInjector<PublishAnnounceActivity> publishAnnounceActivityMembersInjector;

  private Provider<OfficeAnnounceDetailPresenter> officeAnnounceDetailPresenterProvider;

  private MembersInjector<OfficeAnnounceDetailActivity>
      officeAnnounceDetailActivityMembersInjector;

  /**
   * Shared by the inbox and starred-mail screens. Both injectors are built from this one provider,
   * and no separate starred-mail presenter exists.
   */
  private Provider<MailInboxPresenter> mailInboxPresenterProvider;

  private MembersInjector<InboxMailActivity> inboxMailActivityMembersInjector;

  /**
   * Has no presenter provider of its own and takes mailInboxPresenterProvider.
   */
  private MembersInjector<StarMailActivity> starMailActivityMembersInjector;

  private Provider<ApprovalPresenter> approvalPresenterProvider;

  private MembersInjector<ApprovalActivity> approvalActivityMembersInjector;

  /**
   * Read in both initialization methods: ApprovalMeActivity's injector is built from it in
   * initialize and ApprovalHandleActivity's in initialize2. It must therefore be set before
   * initialize2 runs.
   */
  private Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider;

  private MembersInjector<ApprovalMeActivity> approvalMeActivityMembersInjector;

  private Provider<ApplyAgreeFormFillingPresenter> applyAgreeFormFillingPresenterProvider;

  private MembersInjector<ApplyAgreeFormFillingActivity>
      applyAgreeFormFillingActivityMembersInjector;

  private Provider<TaskPresenter> taskPresenterProvider;

  private MembersInjector<TaskActivity> taskActivityMembersInjector;

  private Provider<TaskChildPresenter> taskChildPresenterProvider;

  private MembersInjector<TaskChildActivity> taskChildActivityMembersInjector;

  private Provider<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterProvider;

  private MembersInjector<TaskAppendixActivity> taskAppendixActivityMembersInjector;

  private Provider<TaskStageCheckPresenter> taskStageCheckPresenterProvider;

  private MembersInjector<TaskStageDetailActivity> taskStageDetailActivityMembersInjector;

  /**
   * Backs three screens: SubmitProgressActivity, SubmissionProgressActivity and
   * TaskDeclarePlanActivity. A change to this presenter's construction affects all three.
   */
  private Provider<SubmitProgressPresenter> submitProgressPresenterProvider;

  private MembersInjector<SubmitProgressActivity> submitProgressActivityMembersInjector;

  /**
   * Built from submitProgressPresenterProvider, not from a provider for its own presenter type.
   */
  private MembersInjector<SubmissionProgressActivity> submissionProgressActivityMembersInjector;

  private Provider<TaskLogsPresenter> taskLogsPresenterProvider;

  private MembersInjector<TaskLogsActivity> taskLogsActivityMembersInjector;

  /**
   * Backs TaskDetailActivity, TaskWorkPlanActivity and TaskDeclareDetailActivity. All three
   * injectors take this same provider object.
   */
  private Provider<TaskDetailPresenter> taskDetailPresenterProvider;

  private MembersInjector<TaskDetailActivity> taskDetailActivityMembersInjector;

  private MembersInjector<TaskWorkPlanActivity> taskWorkPlanActivityMembersInjector;

  private MembersInjector<TaskDeclareDetailActivity> taskDeclareDetailActivityMembersInjector;

  /**
   * Shared by TaskDistributionActivity and TaskCheckedActivity.
   */
  private Provider<DistributionCheckPresenter> distributionCheckPresenterProvider;

  private MembersInjector<TaskDistributionActivity> taskDistributionActivityMembersInjector;

  private MembersInjector<TaskDeclarePlanActivity> taskDeclarePlanActivityMembersInjector;

  private MembersInjector<TaskCheckedActivity> taskCheckedActivityMembersInjector;

  private Provider<TaskFormsPresenter> taskFormsPresenterProvider;

  private MembersInjector<TaskFormFragment> taskFormFragmentMembersInjector;

  /**
   * Used by one fragment and one activity: TaskFormEvaluateFragment and TaskEvaluateTotalActivity.
   */
  private Provider<TaskEvaluatePresenter> taskEvaluatePresenterProvider;

  private MembersInjector<TaskFormEvaluateFragment> taskFormEvaluateFragmentMembersInjector;

  private Provider<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterProvider;

  private MembersInjector<TaskEvaluatePersonSActivity> taskEvaluatePersonSActivityMembersInjector;

  private MembersInjector<TaskEvaluateTotalActivity> taskEvaluateTotalActivityMembersInjector;

  private Provider<TaskStandAddPresenter> taskStandAddPresenterProvider;

  private MembersInjector<TaskStandardAddActivity> taskStandardAddActivityMembersInjector;

  private Provider<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterProvider;

  private MembersInjector<TaskStatisticCheckFragment> taskStatisticCheckFragmentMembersInjector;

  /**
   * Backs both TaskStatisticFormFragment and TaskStatisticsActivity. No provider typed for the
   * activity is declared.
   */
  private Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider;

  private MembersInjector<TaskStatisticFormFragment> taskStatisticFormFragmentMembersInjector;

  private MembersInjector<TaskStatisticsActivity> taskStatisticsActivityMembersInjector;

  private Provider<MeetingPresenter> meetingPresenterProvider;

  private MembersInjector<MeetingActivity> meetingActivityMembersInjector;

  private Provider<MeetingDetailPresenter> meetingDetailPresenterProvider;

  private MembersInjector<MeetingDetailActivity> meetingDetailActivityMembersInjector;

  private Provider<ScheduleDetailPresenter> scheduleDetailPresenterProvider;

  private MembersInjector<ScheduleDetailActivity> scheduleDetailActivityMembersInjector;

  private Provider<TaskFormFillingPresenter> taskFormFillingPresenterProvider;

  private MembersInjector<TaskFormFillingActivity> taskFormFillingActivityMembersInjector;

  /**
   * Used by four screens across both initialization methods. Three task screens are wired from it
   * in initialize, and OfficeApplyActivity is wired from it in initialize2. Its assignment
   * therefore has to come before initialize2 runs.
   */
  private Provider<OfficeApplyPresenter> officeApplyPresenterProvider;

  /**
   * This injector is built from officeApplyPresenterProvider, not from
   * taskFormFillingPresenterProvider. The same holds for the create and plan-description screens
   * below it.
   */
  private MembersInjector<TaskFormFillingProcessActivity> taskFormFillingProcessActivityMembersInjector;

  private MembersInjector<TaskFormFillingCreateActivity> taskFormFillingCreateActivityMembersInjector;

  private MembersInjector<TaskPlanDescriptionActivity> taskPlanDescriptionActivityMembersInjector;

  private Provider<TaskProcessPresenter> taskProcessPresenterProvider;

  private MembersInjector<TaskProcessActivity> taskProcessActivityMembersInjector;

  /**
   * Shared by TaskScheduleActivity and ScheduleActivity.
   */
  private Provider<TaskSchedulePresenter> taskSchedulePresenterProvider;

  private MembersInjector<TaskScheduleActivity> taskScheduleActivityMembersInjector;

  private MembersInjector<ScheduleActivity> scheduleActivityMembersInjector;

  private Provider<ScheduleCPresenter> scheduleCPresenterProvider;

  private MembersInjector<ScheduleCalendarActivity> scheduleCalendarActivityMembersInjector;

  private MembersInjector<OfficeEMailActivity> officeEMailActivityMembersInjector;

  private Provider<EMailDownloadPresenter> eMailDownloadPresenterProvider;

  private MembersInjector<EMailDetailActivity> eMailDetailActivityMembersInjector;

  private Provider<EMailSendPresenter> eMailSendPresenterProvider;

  private MembersInjector<PublishMailActivity> publishMailActivityMembersInjector;

  private Provider<EMailReplyPresenter> eMailReplyPresenterProvider;

  private MembersInjector<ReplyMailActivity> replyMailActivityMembersInjector;

  private Provider<EmailSignPresenter> emailSignPresenterProvider;

  private MembersInjector<EMailSignActivity> eMailSignActivityMembersInjector;

  private Provider<ClockPresenter> clockPresenterProvider;

  private MembersInjector<ClockInFragment> clockInFragmentMembersInjector;

  /**
   * Backs StatisticsFragment and StatisticsMyFragment in initialize, and StatisticsMyActivity in
   * initialize2.
   */
  private Provider<StatisticsPresenter> statisticsPresenterProvider;

  private MembersInjector<StatisticsFragment> statisticsFragmentMembersInjector;

  private Provider<StatisticsEveryDayPresenter> statisticsEveryDayPresenterProvider;

  private MembersInjector<StatisticsEveryDayFragment> statisticsEveryDayFragmentMembersInjector;

  private Provider<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterProvider;

  private MembersInjector<StatisticsEveryMonthFragment> statisticsEveryMonthFragmentMembersInjector;

  private MembersInjector<StatisticsMyFragment> statisticsMyFragmentMembersInjector;

  private Provider<StatisticsPersonNumPresenter> statisticsPersonNumPresenterProvider;

  private MembersInjector<StatisticsPersonNumActivity> statisticsPersonNumActivityMembersInjector;

  private Provider<StatisticsPersonNumDetailPresenter> statisticsPersonNumDetailPresenterProvider;

  private MembersInjector<StatisticsPersonNumDetailActivity>
      statisticsPersonNumDetailActivityMembersInjector;

  private Provider<StatisticsClockPresenter> statisticsClockPresenterProvider;

  private MembersInjector<StatisticsClockActivity> statisticsClockActivityMembersInjector;

  private Provider<StatisticsClockChangePresenter> statisticsClockChangePresenterProvider;

  private MembersInjector<StatisticsClockChangeActivity> statisticsClockChangeActivityMembersInjector;

  /**
   * Only StatisticsDepartActivity's injector is built from this provider.
   */
  private Provider<OrganizationPresenter> organizationPresenterProvider;

  private MembersInjector<StatisticsDepartActivity> statisticsDepartActivityMembersInjector;

  private Provider<StatisticsDepartPersonPresenter> statisticsDepartPersonPresenterProvider;

  private MembersInjector<StatisticsDepartPersonActivity>
      statisticsDepartPersonActivityMembersInjector;

  private Provider<AttendanceRulesPresenter> attendanceRulesPresenterProvider;

  private MembersInjector<ClockRulesActivity> clockRulesActivityMembersInjector;

  private Provider<TaskItemStatisticsPresenter> taskItemStatisticsPresenterProvider;

  private MembersInjector<TaskItemStatisticsActivity> taskItemStatisticsActivityMembersInjector;

  private Provider<SubTaskListPresenter> subTaskListPresenterProvider;

  private MembersInjector<SubTaskListActivity> subTaskListActivityMembersInjector;

  private Provider<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterProvider;

  private MembersInjector<TaskStatisticsPerformanceFragment>
      taskStatisticsPerformanceFragmentMembersInjector;

  private Provider<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterProvider;

  private MembersInjector<TaskStatisticsCommonFragment> taskStatisticsCommonFragmentMembersInjector;

  private Provider<TaskStatisticsMyPresenter> taskStatisticsMyPresenterProvider;

  private MembersInjector<TaskStatisticsMyFragment> taskStatisticsMyFragmentMembersInjector;

  /**
   * Takes statisticsPresenterProvider, which initialize assigns before this injector is built.
   */
  private MembersInjector<StatisticsMyActivity> statisticsMyActivityMembersInjector;

  private MembersInjector<ApprovalHandleActivity> approvalHandleActivityMembersInjector;

  /**
   * Only AllOfficeAppActivity's injector consumes it.
   */
  private Provider<ApprovalAllTypePresenter> approvalAllTypePresenterProvider;

  private MembersInjector<AllOfficeAppActivity> allOfficeAppActivityMembersInjector;

  private MembersInjector<OfficeApplyActivity> officeApplyActivityMembersInjector;

  private Provider<OfficeApplyDetailPresenter> officeApplyDetailPresenterProvider;

  private MembersInjector<OfficeApplyDetailActivity> officeApplyDetailActivityMembersInjector;

  /**
   * Backs three screens: DropBoxMyFileActivity, SelectDropBoxMyFileActivity and DatabaseActivity.
   */
  private Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider;

  private MembersInjector<DropBoxMyFileActivity> dropBoxMyFileActivityMembersInjector;

  private MembersInjector<SelectDropBoxMyFileActivity> selectDropBoxMyFileActivityMembersInjector;

  /**
   * Last of the injector fields. TaskStageDetailListActivity has no field here: its inject method
   * obtains a no-op injector on each call instead of keeping one.
   */
  private MembersInjector<DatabaseActivity> databaseActivityMembersInjector;

  /**
   * The order of the two calls matters. initialize2 reads getZhihuiOAApiProvider,
   * approvalHandlePresenterProvider, officeApplyPresenterProvider and statisticsPresenterProvider,
   * and only initialize assigns these. In the reverse order those fields would still be null when
   * initialize2 passes them to the create calls.
   */
  private DaggerOfficeComponent(Builder builder) {
    // Assigns the shared API provider first, and each presenter provider before any injector that
    // takes it. Each create call receives the field's value at that moment, so a provider assigned
    // later would not be seen.
    initialize(builder);
    // Wires the remaining screens, relying on the fields the previous call already set.
    initialize2(builder);
  }

  /**
   * The Builder constructor is private, so this is the only way to get a Builder, and
   * Builder.build() is the only way to get a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Silences unchecked warnings from the generic factory and injector calls. Because this method
   * assigns fields rather than the constructor doing so directly, none of those fields can be
   * declared final in Java.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wraps the AppComponent in a Provider. The presenter factories then ask for the API through
    // get() rather than receiving one fixed object at wiring time.
    this.getZhihuiOAApiProvider =
        new Factory<ZhihuiOAApi>() {
          // Copied out of the builder once, when initialize runs. Calling Builder.appComponent
          // again after build() does not change what this provider reads.
          private final AppComponent appComponent = builder.appComponent;

          // Calls AppComponent.getZhihuiOAApi() on every call and adds no caching of its own.
          // Whether callers see one API object or many is decided entirely by AppComponent.
          @Override
          public ZhihuiOAApi get() {
            // A null from AppComponent becomes a NullPointerException with this message right
            // here. This stops a null API from reaching a presenter and failing later.
            return Preconditions.checkNotNull(
                appComponent.getZhihuiOAApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Each presenter factory gets a no-op members injector, so nothing is field-injected into a
    // presenter after its factory builds it. None of the presenter providers is wrapped in a
    // caching provider here. Whether two screens sharing a provider also share one presenter is
    // therefore up to the factory's get().
    this.officeNotReadCountPresenterProvider =
        OfficeNotReadCountPresenter_Factory.create(
            MembersInjectors.<OfficeNotReadCountPresenter>noOp(), getZhihuiOAApiProvider);

    // Ties OfficeFragment to the unread-count presenter provider. OfficeEMailActivity is wired to
    // the same provider object near the end of this method.
    this.officeFragmentMembersInjector =
        OfficeFragment_MembersInjector.create(officeNotReadCountPresenterProvider);

    // Dedicated presenter provider for the dealwith screen. Like every presenter provider, it
    // draws the API from getZhihuiOAApiProvider.
    this.officeDealwithPresenterProvider =
        OfficeDealwithPresenter_Factory.create(
            MembersInjectors.<OfficeDealwithPresenter>noOp(), getZhihuiOAApiProvider);

    // Consumed only by inject(OfficeDealwithActivity).
    this.officeDealwithActivityMembersInjector =
        OfficeDealwithActivity_MembersInjector.create(officeDealwithPresenterProvider);

    // Announcement list presenter. Its provider is used only by the OfficeAnnounceActivity
    // injector below.
    this.officeAnnouncePresenterProvider =
        OfficeAnnouncePresenter_Factory.create(
            MembersInjectors.<OfficeAnnouncePresenter>noOp(), getZhihuiOAApiProvider);

    this.officeAnnounceActivityMembersInjector =
        OfficeAnnounceActivity_MembersInjector.create(officeAnnouncePresenterProvider);

    // The announcement-sending presenter serves the publish screen, not a screen named after the
    // presenter.
    this.officeAnnounceSendPresenterProvider =
        OfficeAnnounceSendPresenter_Factory.create(
            MembersInjectors.<OfficeAnnounceSendPresenter>noOp(), getZhihuiOAApiProvider);

    // Publishing an announcement goes through officeAnnounceSendPresenterProvider. Changing that
    // provider changes what this screen receives.
    this.publishAnnounceActivityMembersInjector =
        PublishAnnounceActivity_MembersInjector.create(officeAnnounceSendPresenterProvider);

    // Detail presenter for a single announcement. Its provider is read only by the next injector.
    this.officeAnnounceDetailPresenterProvider =
        OfficeAnnounceDetailPresenter_Factory.create(
            MembersInjectors.<OfficeAnnounceDetailPresenter>noOp(), getZhihuiOAApiProvider);

    this.officeAnnounceDetailActivityMembersInjector =
        OfficeAnnounceDetailActivity_MembersInjector.create(officeAnnounceDetailPresenterProvider);

    // Assigned before both mail-list injectors, since each of them takes this provider object.
    this.mailInboxPresenterProvider =
        MailInboxPresenter_Factory.create(
            MembersInjectors.<MailInboxPresenter>noOp(), getZhihuiOAApiProvider);

    // Inbox screen wiring. It shares its provider with the starred-mail screen two steps down.
    this.inboxMailActivityMembersInjector =
        InboxMailActivity_MembersInjector.create(mailInboxPresenterProvider);

    // Reuses mailInboxPresenterProvider, so starred-mail screens get whatever MailInboxPresenter
    // the factory supplies.
    this.starMailActivityMembersInjector =
        StarMailActivity_MembersInjector.create(mailInboxPresenterProvider);

    // Approval list presenter, used only by ApprovalActivity's injector.
    this.approvalPresenterProvider =
        ApprovalPresenter_Factory.create(
            MembersInjectors.<ApprovalPresenter>noOp(), getZhihuiOAApiProvider);

    this.approvalActivityMembersInjector =
        ApprovalActivity_MembersInjector.create(approvalPresenterProvider);

    // Must be assigned in this method and not in initialize2: initialize2 builds
    // ApprovalHandleActivity's injector from this field.
    this.approvalHandlePresenterProvider =
        ApprovalHandlePresenter_Factory.create(
            MembersInjectors.<ApprovalHandlePresenter>noOp(), getZhihuiOAApiProvider);

    // ApprovalMeActivity receives the handle presenter provider, not approvalPresenterProvider.
    this.approvalMeActivityMembersInjector =
        ApprovalMeActivity_MembersInjector.create(approvalHandlePresenterProvider);

    // Presenter for the agree form-filling flow. Its provider feeds one screen only.
    this.applyAgreeFormFillingPresenterProvider =
        ApplyAgreeFormFillingPresenter_Factory.create(
            MembersInjectors.<ApplyAgreeFormFillingPresenter>noOp(), getZhihuiOAApiProvider);

    this.applyAgreeFormFillingActivityMembersInjector =
        ApplyAgreeFormFillingActivity_MembersInjector.create(applyAgreeFormFillingPresenterProvider);

    // Task list presenter. Its provider goes to TaskActivity alone.
    this.taskPresenterProvider =
        TaskPresenter_Factory.create(
            MembersInjectors.<TaskPresenter>noOp(), getZhihuiOAApiProvider);

    // Consumed only by inject(TaskActivity).
    this.taskActivityMembersInjector = TaskActivity_MembersInjector.create(taskPresenterProvider);

    // Child-task presenter provider, read by the next injector only.
    this.taskChildPresenterProvider =
        TaskChildPresenter_Factory.create(
            MembersInjectors.<TaskChildPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskChildActivityMembersInjector =
        TaskChildActivity_MembersInjector.create(taskChildPresenterProvider);

    // Appendix download presenter, used by TaskAppendixActivity alone.
    this.taskAppendixDownloadPresenterProvider =
        TaskAppendixDownloadPresenter_Factory.create(
            MembersInjectors.<TaskAppendixDownloadPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskAppendixActivityMembersInjector =
        TaskAppendixActivity_MembersInjector.create(taskAppendixDownloadPresenterProvider);

    // Stage-check presenter, wired to the stage detail screen. The stage detail list screen gets
    // no injector at all.
    this.taskStageCheckPresenterProvider =
        TaskStageCheckPresenter_Factory.create(
            MembersInjectors.<TaskStageCheckPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStageDetailActivityMembersInjector =
        TaskStageDetailActivity_MembersInjector.create(taskStageCheckPresenterProvider);

    // Assigned before its three consumers: the two progress screens immediately below, and
    // TaskDeclarePlanActivity further down.
    this.submitProgressPresenterProvider =
        SubmitProgressPresenter_Factory.create(
            MembersInjectors.<SubmitProgressPresenter>noOp(), getZhihuiOAApiProvider);

    // The first of three injectors sharing submitProgressPresenterProvider.
    this.submitProgressActivityMembersInjector =
        SubmitProgressActivity_MembersInjector.create(submitProgressPresenterProvider);

    // Second consumer of submitProgressPresenterProvider. Both progress screens depend on the same
    // presenter wiring.
    this.submissionProgressActivityMembersInjector =
        SubmissionProgressActivity_MembersInjector.create(submitProgressPresenterProvider);

    // Task log presenter, consumed by TaskLogsActivity only.
    this.taskLogsPresenterProvider =
        TaskLogsPresenter_Factory.create(
            MembersInjectors.<TaskLogsPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskLogsActivityMembersInjector =
        TaskLogsActivity_MembersInjector.create(taskLogsPresenterProvider);

    // Assigned once and passed to three injectors in a row: detail, work plan and declare detail.
    this.taskDetailPresenterProvider =
        TaskDetailPresenter_Factory.create(
            MembersInjectors.<TaskDetailPresenter>noOp(), getZhihuiOAApiProvider);

    // First consumer of taskDetailPresenterProvider.
    this.taskDetailActivityMembersInjector =
        TaskDetailActivity_MembersInjector.create(taskDetailPresenterProvider);

    // The work plan screen has no provider of its own and takes the task detail presenter
    // provider.
    this.taskWorkPlanActivityMembersInjector =
        TaskWorkPlanActivity_MembersInjector.create(taskDetailPresenterProvider);

    // Third screen on taskDetailPresenterProvider.
    this.taskDeclareDetailActivityMembersInjector =
        TaskDeclareDetailActivity_MembersInjector.create(taskDetailPresenterProvider);

    // Shared by the distribution screen and the checked screen a few steps below.
    this.distributionCheckPresenterProvider =
        DistributionCheckPresenter_Factory.create(
            MembersInjectors.<DistributionCheckPresenter>noOp(), getZhihuiOAApiProvider);

    // Consumes distributionCheckPresenterProvider, as TaskCheckedActivity does.
    this.taskDistributionActivityMembersInjector =
        TaskDistributionActivity_MembersInjector.create(distributionCheckPresenterProvider);

    // Placed after the distribution wiring but built from submitProgressPresenterProvider, which
    // was assigned earlier in this method.
    this.taskDeclarePlanActivityMembersInjector =
        TaskDeclarePlanActivity_MembersInjector.create(submitProgressPresenterProvider);

    // Second consumer of distributionCheckPresenterProvider.
    this.taskCheckedActivityMembersInjector =
        TaskCheckedActivity_MembersInjector.create(distributionCheckPresenterProvider);

    // Form presenter for the task form fragment, used nowhere else.
    this.taskFormsPresenterProvider =
        TaskFormsPresenter_Factory.create(
            MembersInjectors.<TaskFormsPresenter>noOp(), getZhihuiOAApiProvider);

    // Fragment injector. It is read only by inject(TaskFormFragment).
    this.taskFormFragmentMembersInjector =
        TaskFormFragment_MembersInjector.create(taskFormsPresenterProvider);

    // Assigned before both of its consumers: the evaluate fragment right below and
    // TaskEvaluateTotalActivity a few steps later.
    this.taskEvaluatePresenterProvider =
        TaskEvaluatePresenter_Factory.create(
            MembersInjectors.<TaskEvaluatePresenter>noOp(), getZhihuiOAApiProvider);

    // First of the two injectors built from taskEvaluatePresenterProvider.
    this.taskFormEvaluateFragmentMembersInjector =
        TaskFormEvaluateFragment_MembersInjector.create(taskEvaluatePresenterProvider);

    // Person-evaluation presenter, separate from the general evaluation presenter above.
    this.taskEvaluatePersonPresenterProvider =
        TaskEvaluatePersonPresenter_Factory.create(
            MembersInjectors.<TaskEvaluatePersonPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskEvaluatePersonSActivityMembersInjector =
        TaskEvaluatePersonSActivity_MembersInjector.create(taskEvaluatePersonPresenterProvider);

    // The total-evaluation screen reuses taskEvaluatePresenterProvider rather than the
    // person-evaluation provider assigned just before it.
    this.taskEvaluateTotalActivityMembersInjector =
        TaskEvaluateTotalActivity_MembersInjector.create(taskEvaluatePresenterProvider);

    // Standard-adding presenter, consumed only by TaskStandardAddActivity.
    this.taskStandAddPresenterProvider =
        TaskStandAddPresenter_Factory.create(
            MembersInjectors.<TaskStandAddPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStandardAddActivityMembersInjector =
        TaskStandardAddActivity_MembersInjector.create(taskStandAddPresenterProvider);

    // Statistics-check presenter, wired only to TaskStatisticCheckFragment.
    this.taskStatisticsCheckPresenterProvider =
        TaskStatisticsCheckPresenter_Factory.create(
            MembersInjectors.<TaskStatisticsCheckPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStatisticCheckFragmentMembersInjector =
        TaskStatisticCheckFragment_MembersInjector.create(taskStatisticsCheckPresenterProvider);

    // Assigned before both the form fragment injector and TaskStatisticsActivity's injector, which
    // each take this provider.
    this.taskStatisticsFormPresenterProvider =
        TaskStatisticsFormPresenter_Factory.create(
            MembersInjectors.<TaskStatisticsFormPresenter>noOp(), getZhihuiOAApiProvider);

    // First consumer of taskStatisticsFormPresenterProvider.
    this.taskStatisticFormFragmentMembersInjector =
        TaskStatisticFormFragment_MembersInjector.create(taskStatisticsFormPresenterProvider);

    // The statistics activity is fed by the statistics-form presenter provider, the same one its
    // form fragment uses.
    this.taskStatisticsActivityMembersInjector =
        TaskStatisticsActivity_MembersInjector.create(taskStatisticsFormPresenterProvider);

    // Meeting list presenter, used by MeetingActivity only.
    this.meetingPresenterProvider =
        MeetingPresenter_Factory.create(
            MembersInjectors.<MeetingPresenter>noOp(), getZhihuiOAApiProvider);

    this.meetingActivityMembersInjector =
        MeetingActivity_MembersInjector.create(meetingPresenterProvider);

    // Meeting detail presenter, used by MeetingDetailActivity only.
    this.meetingDetailPresenterProvider =
        MeetingDetailPresenter_Factory.create(
            MembersInjectors.<MeetingDetailPresenter>noOp(), getZhihuiOAApiProvider);

    this.meetingDetailActivityMembersInjector =
        MeetingDetailActivity_MembersInjector.create(meetingDetailPresenterProvider);

    // Schedule detail presenter, consumed by one injector.
    this.scheduleDetailPresenterProvider =
        ScheduleDetailPresenter_Factory.create(
            MembersInjectors.<ScheduleDetailPresenter>noOp(), getZhihuiOAApiProvider);

    this.scheduleDetailActivityMembersInjector =
        ScheduleDetailActivity_MembersInjector.create(scheduleDetailPresenterProvider);

    // Read only by TaskFormFillingActivity. The sibling process and create screens use
    // officeApplyPresenterProvider instead.
    this.taskFormFillingPresenterProvider =
        TaskFormFillingPresenter_Factory.create(
            MembersInjectors.<TaskFormFillingPresenter>noOp(), getZhihuiOAApiProvider);

    // The only injector built from taskFormFillingPresenterProvider.
    this.taskFormFillingActivityMembersInjector =
        TaskFormFillingActivity_MembersInjector.create(taskFormFillingPresenterProvider);

    // Assigned here, not in initialize2. OfficeApplyActivity's injector in initialize2 reads this
    // field, along with the three injectors that follow it.
    this.officeApplyPresenterProvider =
        OfficeApplyPresenter_Factory.create(
            MembersInjectors.<OfficeApplyPresenter>noOp(), getZhihuiOAApiProvider);

    // Built from officeApplyPresenterProvider despite the task form-filling name.
    this.taskFormFillingProcessActivityMembersInjector =
        TaskFormFillingProcessActivity_MembersInjector.create(officeApplyPresenterProvider);

    // Second task screen on officeApplyPresenterProvider.
    this.taskFormFillingCreateActivityMembersInjector =
        TaskFormFillingCreateActivity_MembersInjector.create(officeApplyPresenterProvider);

    // Third task screen on officeApplyPresenterProvider. OfficeApplyActivity is the fourth.
    this.taskPlanDescriptionActivityMembersInjector =
        TaskPlanDescriptionActivity_MembersInjector.create(officeApplyPresenterProvider);

    // Task process presenter, consumed only by TaskProcessActivity.
    this.taskProcessPresenterProvider =
        TaskProcessPresenter_Factory.create(
            MembersInjectors.<TaskProcessPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskProcessActivityMembersInjector =
        TaskProcessActivity_MembersInjector.create(taskProcessPresenterProvider);

    // Shared by TaskScheduleActivity and ScheduleActivity, both wired right after it.
    this.taskSchedulePresenterProvider =
        TaskSchedulePresenter_Factory.create(
            MembersInjectors.<TaskSchedulePresenter>noOp(), getZhihuiOAApiProvider);

    // First of two injectors on taskSchedulePresenterProvider.
    this.taskScheduleActivityMembersInjector =
        TaskScheduleActivity_MembersInjector.create(taskSchedulePresenterProvider);

    // ScheduleActivity takes the task schedule presenter provider, not scheduleCPresenterProvider.
    this.scheduleActivityMembersInjector =
        ScheduleActivity_MembersInjector.create(taskSchedulePresenterProvider);

    // Calendar presenter provider. Only the calendar screen uses it.
    this.scheduleCPresenterProvider =
        ScheduleCPresenter_Factory.create(
            MembersInjectors.<ScheduleCPresenter>noOp(), getZhihuiOAApiProvider);

    this.scheduleCalendarActivityMembersInjector =
        ScheduleCalendarActivity_MembersInjector.create(scheduleCPresenterProvider);

    // Reuses officeNotReadCountPresenterProvider from the top of this method, so the mail home
    // screen and OfficeFragment share one provider.
    this.officeEMailActivityMembersInjector =
        OfficeEMailActivity_MembersInjector.create(officeNotReadCountPresenterProvider);

    // Mail download presenter, used by the mail detail screen.
    this.eMailDownloadPresenterProvider =
        EMailDownloadPresenter_Factory.create(
            MembersInjectors.<EMailDownloadPresenter>noOp(), getZhihuiOAApiProvider);

    this.eMailDetailActivityMembersInjector =
        EMailDetailActivity_MembersInjector.create(eMailDownloadPresenterProvider);

    // Mail sending presenter, feeding the compose screen.
    this.eMailSendPresenterProvider =
        EMailSendPresenter_Factory.create(
            MembersInjectors.<EMailSendPresenter>noOp(), getZhihuiOAApiProvider);

    this.publishMailActivityMembersInjector =
        PublishMailActivity_MembersInjector.create(eMailSendPresenterProvider);

    // Reply presenter, consumed only by ReplyMailActivity.
    this.eMailReplyPresenterProvider =
        EMailReplyPresenter_Factory.create(
            MembersInjectors.<EMailReplyPresenter>noOp(), getZhihuiOAApiProvider);

    this.replyMailActivityMembersInjector =
        ReplyMailActivity_MembersInjector.create(eMailReplyPresenterProvider);

    // Signature presenter, wired to EMailSignActivity alone.
    this.emailSignPresenterProvider =
        EmailSignPresenter_Factory.create(
            MembersInjectors.<EmailSignPresenter>noOp(), getZhihuiOAApiProvider);

    this.eMailSignActivityMembersInjector =
        EMailSignActivity_MembersInjector.create(emailSignPresenterProvider);

    // Clock-in presenter, serving the clock-in fragment only.
    this.clockPresenterProvider =
        ClockPresenter_Factory.create(
            MembersInjectors.<ClockPresenter>noOp(), getZhihuiOAApiProvider);

    this.clockInFragmentMembersInjector = ClockInFragment_MembersInjector.create(clockPresenterProvider);

    // Assigned in initialize because its consumers are spread out: two fragments here, and
    // StatisticsMyActivity in initialize2.
    this.statisticsPresenterProvider =
        StatisticsPresenter_Factory.create(
            MembersInjectors.<StatisticsPresenter>noOp(), getZhihuiOAApiProvider);

    // First consumer of statisticsPresenterProvider.
    this.statisticsFragmentMembersInjector =
        StatisticsFragment_MembersInjector.create(statisticsPresenterProvider);

    // Daily statistics presenter, used by its fragment only.
    this.statisticsEveryDayPresenterProvider =
        StatisticsEveryDayPresenter_Factory.create(
            MembersInjectors.<StatisticsEveryDayPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsEveryDayFragmentMembersInjector =
        StatisticsEveryDayFragment_MembersInjector.create(statisticsEveryDayPresenterProvider);

    // Monthly statistics presenter, used by its fragment only.
    this.statisticsEveryMonthPresenterProvider =
        StatisticsEveryMonthPresenter_Factory.create(
            MembersInjectors.<StatisticsEveryMonthPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsEveryMonthFragmentMembersInjector =
        StatisticsEveryMonthFragment_MembersInjector.create(statisticsEveryMonthPresenterProvider);

    // The personal statistics fragment shares statisticsPresenterProvider with StatisticsFragment.
    this.statisticsMyFragmentMembersInjector =
        StatisticsMyFragment_MembersInjector.create(statisticsPresenterProvider);

    // Head-count presenter, consumed by StatisticsPersonNumActivity alone.
    this.statisticsPersonNumPresenterProvider =
        StatisticsPersonNumPresenter_Factory.create(
            MembersInjectors.<StatisticsPersonNumPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsPersonNumActivityMembersInjector =
        StatisticsPersonNumActivity_MembersInjector.create(statisticsPersonNumPresenterProvider);

    // Head-count detail presenter, used by the detail screen only.
    this.statisticsPersonNumDetailPresenterProvider =
        StatisticsPersonNumDetailPresenter_Factory.create(
            MembersInjectors.<StatisticsPersonNumDetailPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsPersonNumDetailActivityMembersInjector =
        StatisticsPersonNumDetailActivity_MembersInjector.create(statisticsPersonNumDetailPresenterProvider);

    // Clock statistics presenter, wired to StatisticsClockActivity.
    this.statisticsClockPresenterProvider =
        StatisticsClockPresenter_Factory.create(
            MembersInjectors.<StatisticsClockPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsClockActivityMembersInjector =
        StatisticsClockActivity_MembersInjector.create(statisticsClockPresenterProvider);

    // Last assignment in initialize. Its provider is read only by the next injector.
    this.statisticsClockChangePresenterProvider =
        StatisticsClockChangePresenter_Factory.create(
            MembersInjectors.<StatisticsClockChangePresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsClockChangeActivityMembersInjector =
        StatisticsClockChangeActivity_MembersInjector.create(statisticsClockChangePresenterProvider);
  }

  /**
   * Continues the wiring after initialize. It builds new providers only for screens not yet
   * covered, and reads four providers that initialize must already have assigned.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // The organization presenter backs the department statistics screen, not a screen named after
    // it.
    this.organizationPresenterProvider =
        OrganizationPresenter_Factory.create(
            MembersInjectors.<OrganizationPresenter>noOp(), getZhihuiOAApiProvider);

    // Only StatisticsDepartActivity is fed by organizationPresenterProvider.
    this.statisticsDepartActivityMembersInjector =
        StatisticsDepartActivity_MembersInjector.create(organizationPresenterProvider);

    // Department-person presenter, consumed by one injector.
    this.statisticsDepartPersonPresenterProvider =
        StatisticsDepartPersonPresenter_Factory.create(
            MembersInjectors.<StatisticsDepartPersonPresenter>noOp(), getZhihuiOAApiProvider);

    this.statisticsDepartPersonActivityMembersInjector =
        StatisticsDepartPersonActivity_MembersInjector.create(statisticsDepartPersonPresenterProvider);

    // Attendance rules presenter, used by ClockRulesActivity.
    this.attendanceRulesPresenterProvider =
        AttendanceRulesPresenter_Factory.create(
            MembersInjectors.<AttendanceRulesPresenter>noOp(), getZhihuiOAApiProvider);

    this.clockRulesActivityMembersInjector =
        ClockRulesActivity_MembersInjector.create(attendanceRulesPresenterProvider);

    // Item statistics presenter, used only by TaskItemStatisticsActivity.
    this.taskItemStatisticsPresenterProvider =
        TaskItemStatisticsPresenter_Factory.create(
            MembersInjectors.<TaskItemStatisticsPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskItemStatisticsActivityMembersInjector =
        TaskItemStatisticsActivity_MembersInjector.create(taskItemStatisticsPresenterProvider);

    // Sub-task list presenter, wired to SubTaskListActivity alone.
    this.subTaskListPresenterProvider =
        SubTaskListPresenter_Factory.create(
            MembersInjectors.<SubTaskListPresenter>noOp(), getZhihuiOAApiProvider);

    this.subTaskListActivityMembersInjector =
        SubTaskListActivity_MembersInjector.create(subTaskListPresenterProvider);

    // Performance statistics presenter, feeding one fragment.
    this.taskStatisticsPerformancePresenterProvider =
        TaskStatisticsPerformancePresenter_Factory.create(
            MembersInjectors.<TaskStatisticsPerformancePresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStatisticsPerformanceFragmentMembersInjector =
        TaskStatisticsPerformanceFragment_MembersInjector.create(taskStatisticsPerformancePresenterProvider);

    // Common statistics presenter, feeding one fragment.
    this.taskStatisticsCommonPresenterProvider =
        TaskStatisticsCommonPresenter_Factory.create(
            MembersInjectors.<TaskStatisticsCommonPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStatisticsCommonFragmentMembersInjector =
        TaskStatisticsCommonFragment_MembersInjector.create(taskStatisticsCommonPresenterProvider);

    // Personal task statistics presenter, feeding one fragment.
    this.taskStatisticsMyPresenterProvider =
        TaskStatisticsMyPresenter_Factory.create(
            MembersInjectors.<TaskStatisticsMyPresenter>noOp(), getZhihuiOAApiProvider);

    this.taskStatisticsMyFragmentMembersInjector =
        TaskStatisticsMyFragment_MembersInjector.create(taskStatisticsMyPresenterProvider);

    // Reads statisticsPresenterProvider assigned in initialize. This is its third consumer, after
    // two fragments.
    this.statisticsMyActivityMembersInjector =
        StatisticsMyActivity_MembersInjector.create(statisticsPresenterProvider);

    // Reads approvalHandlePresenterProvider from initialize, shared with ApprovalMeActivity.
    this.approvalHandleActivityMembersInjector =
        ApprovalHandleActivity_MembersInjector.create(approvalHandlePresenterProvider);

    // All-type approval presenter, used by AllOfficeAppActivity only.
    this.approvalAllTypePresenterProvider =
        ApprovalAllTypePresenter_Factory.create(
            MembersInjectors.<ApprovalAllTypePresenter>noOp(), getZhihuiOAApiProvider);

    this.allOfficeAppActivityMembersInjector =
        AllOfficeAppActivity_MembersInjector.create(approvalAllTypePresenterProvider);

    // Fourth consumer of officeApplyPresenterProvider, which was assigned in initialize.
    this.officeApplyActivityMembersInjector =
        OfficeApplyActivity_MembersInjector.create(officeApplyPresenterProvider);

    // Apply detail presenter, consumed only by OfficeApplyDetailActivity.
    this.officeApplyDetailPresenterProvider =
        OfficeApplyDetailPresenter_Factory.create(
            MembersInjectors.<OfficeApplyDetailPresenter>noOp(), getZhihuiOAApiProvider);

    this.officeApplyDetailActivityMembersInjector =
        OfficeApplyDetailActivity_MembersInjector.create(officeApplyDetailPresenterProvider);

    // Assigned before its three consumers, which follow immediately.
    this.dropboxMyFilePresenterProvider =
        DropboxMyFilePresenter_Factory.create(
            MembersInjectors.<DropboxMyFilePresenter>noOp(), getZhihuiOAApiProvider);

    // First of three injectors on dropboxMyFilePresenterProvider.
    this.dropBoxMyFileActivityMembersInjector =
        DropBoxMyFileActivity_MembersInjector.create(dropboxMyFilePresenterProvider);

    // The file selection screen uses the same provider as the file list screen.
    this.selectDropBoxMyFileActivityMembersInjector =
        SelectDropBoxMyFileActivity_MembersInjector.create(dropboxMyFilePresenterProvider);

    // DatabaseActivity also draws on dropboxMyFilePresenterProvider. Changing that presenter's
    // construction affects all three screens.
    this.databaseActivityMembersInjector =
        DatabaseActivity_MembersInjector.create(dropboxMyFilePresenterProvider);
  }

  /**
   * Every inject method follows this shape: it hands the object to its stored injector and returns
   * the same instance, not a new or copied object. This lets a caller chain on the result.
   */
  @Override
  public OfficeFragment inject(OfficeFragment officeFragment) {
    // Fills the fragment from officeNotReadCountPresenterProvider through the injector built in
    // initialize.
    officeFragmentMembersInjector.injectMembers(officeFragment);
    // Returns the argument itself, already filled in place.
    return officeFragment;
  }

  /**
   * Uses officeDealwithPresenterProvider through its injector.
   */
  @Override
  public OfficeDealwithActivity inject(OfficeDealwithActivity activity) {
    officeDealwithActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public OfficeAnnounceActivity inject(OfficeAnnounceActivity activity) {
    officeAnnounceActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public PublishAnnounceActivity inject(PublishAnnounceActivity activity) {
    publishAnnounceActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public OfficeAnnounceDetailActivity inject(OfficeAnnounceDetailActivity activity) {
    officeAnnounceDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * The inbox and starred-mail inject methods reach the same mailInboxPresenterProvider through
   * two different injectors.
   */
  @Override
  public InboxMailActivity inject(InboxMailActivity activity) {
    inboxMailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StarMailActivity inject(StarMailActivity activity) {
    starMailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ApprovalActivity inject(ApprovalActivity activity) {
    approvalActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ApprovalMeActivity inject(ApprovalMeActivity activity) {
    approvalMeActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ApplyAgreeFormFillingActivity inject(ApplyAgreeFormFillingActivity activity) {
    applyAgreeFormFillingActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Reaches taskPresenterProvider through the task list injector.
   */
  @Override
  public TaskActivity inject(TaskActivity activity) {
    taskActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskChildActivity inject(TaskChildActivity activity) {
    taskChildActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskAppendixActivity inject(TaskAppendixActivity activity) {
    taskAppendixActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskStageDetailActivity inject(TaskStageDetailActivity activity) {
    taskStageDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses submitProgressPresenterProvider, as do the submission-progress and declare-plan inject
   * methods.
   */
  @Override
  public SubmitProgressActivity inject(SubmitProgressActivity activity) {
    submitProgressActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SubmissionProgressActivity inject(SubmissionProgressActivity activity) {
    submissionProgressActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskLogsActivity inject(TaskLogsActivity activity) {
    taskLogsActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses taskDetailPresenterProvider, shared with the work plan and declare detail inject methods.
   */
  @Override
  public TaskDetailActivity inject(TaskDetailActivity activity) {
    taskDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskWorkPlanActivity inject(TaskWorkPlanActivity activity) {
    taskWorkPlanActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskDeclareDetailActivity inject(TaskDeclareDetailActivity activity) {
    taskDeclareDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskDistributionActivity inject(TaskDistributionActivity activity) {
    taskDistributionActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskDeclarePlanActivity inject(TaskDeclarePlanActivity activity) {
    taskDeclarePlanActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskCheckedActivity inject(TaskCheckedActivity activity) {
    taskCheckedActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Fragments go through the same pattern as activities: the injector fills the fragment in place
   * and the fragment is returned.
   */
  @Override
  public TaskFormFragment inject(TaskFormFragment fragment) {
    taskFormFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public TaskFormEvaluateFragment inject(TaskFormEvaluateFragment fragment) {
    taskFormEvaluateFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public TaskEvaluatePersonSActivity inject(TaskEvaluatePersonSActivity activity) {
    taskEvaluatePersonSActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskEvaluateTotalActivity inject(TaskEvaluateTotalActivity activity) {
    taskEvaluateTotalActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskStandardAddActivity inject(TaskStandardAddActivity activity) {
    taskStandardAddActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskStatisticCheckFragment inject(TaskStatisticCheckFragment fragment) {
    taskStatisticCheckFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public TaskStatisticFormFragment inject(TaskStatisticFormFragment fragment) {
    taskStatisticFormFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Reaches taskStatisticsFormPresenterProvider, the same provider TaskStatisticFormFragment uses.
   */
  @Override
  public TaskStatisticsActivity inject(TaskStatisticsActivity activity) {
    taskStatisticsActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public MeetingActivity inject(MeetingActivity activity) {
    meetingActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public MeetingDetailActivity inject(MeetingDetailActivity activity) {
    meetingDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ScheduleDetailActivity inject(ScheduleDetailActivity activity) {
    scheduleDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskFormFillingActivity inject(TaskFormFillingActivity activity) {
    taskFormFillingActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Reaches officeApplyPresenterProvider through the process screen's injector.
   */
  @Override
  public TaskFormFillingProcessActivity inject(TaskFormFillingProcessActivity activity) {
    taskFormFillingProcessActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskFormFillingCreateActivity inject(TaskFormFillingCreateActivity activity) {
    taskFormFillingCreateActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskPlanDescriptionActivity inject(TaskPlanDescriptionActivity activity) {
    taskPlanDescriptionActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskProcessActivity inject(TaskProcessActivity activity) {
    taskProcessActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskScheduleActivity inject(TaskScheduleActivity activity) {
    taskScheduleActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Reaches taskSchedulePresenterProvider, as inject(TaskScheduleActivity) does.
   */
  @Override
  public ScheduleActivity inject(ScheduleActivity activity) {
    scheduleActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ScheduleCalendarActivity inject(ScheduleCalendarActivity activity) {
    scheduleCalendarActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Reaches officeNotReadCountPresenterProvider, shared with inject(OfficeFragment).
   */
  @Override
  public OfficeEMailActivity inject(OfficeEMailActivity activity) {
    officeEMailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public EMailDetailActivity inject(EMailDetailActivity activity) {
    eMailDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public PublishMailActivity inject(PublishMailActivity activity) {
    publishMailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ReplyMailActivity inject(ReplyMailActivity activity) {
    replyMailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public EMailSignActivity inject(EMailSignActivity activity) {
    eMailSignActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses clockPresenterProvider through the clock-in fragment injector.
   */
  @Override
  public ClockInFragment inject(ClockInFragment fragment) {
    clockInFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public StatisticsFragment inject(StatisticsFragment fragment) {
    statisticsFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public StatisticsEveryDayFragment inject(StatisticsEveryDayFragment fragment) {
    statisticsEveryDayFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public StatisticsEveryMonthFragment inject(StatisticsEveryMonthFragment fragment) {
    statisticsEveryMonthFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Reaches statisticsPresenterProvider, shared with StatisticsFragment and StatisticsMyActivity.
   */
  @Override
  public StatisticsMyFragment inject(StatisticsMyFragment fragment) {
    statisticsMyFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public StatisticsPersonNumActivity inject(StatisticsPersonNumActivity activity) {
    statisticsPersonNumActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StatisticsPersonNumDetailActivity inject(StatisticsPersonNumDetailActivity activity) {
    statisticsPersonNumDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StatisticsClockActivity inject(StatisticsClockActivity activity) {
    statisticsClockActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StatisticsClockChangeActivity inject(StatisticsClockChangeActivity activity) {
    statisticsClockChangeActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StatisticsDepartActivity inject(StatisticsDepartActivity activity) {
    statisticsDepartActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public StatisticsDepartPersonActivity inject(StatisticsDepartPersonActivity activity) {
    statisticsDepartPersonActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public ClockRulesActivity inject(ClockRulesActivity activity) {
    clockRulesActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaskItemStatisticsActivity inject(TaskItemStatisticsActivity activity) {
    taskItemStatisticsActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SubTaskListActivity inject(SubTaskListActivity activity) {
    subTaskListActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * No stored injector or presenter provider exists for this screen, so nothing is filled in.
   */
  @Override
  public TaskStageDetailListActivity inject(TaskStageDetailListActivity activity) {
    // Obtains a no-op injector on each call. The activity passes through unchanged and is
    // returned.
    MembersInjectors.<TaskStageDetailListActivity>noOp().injectMembers(activity);
    return activity;
  }

  @Override
  public TaskStatisticsPerformanceFragment inject(TaskStatisticsPerformanceFragment fragment) {
    taskStatisticsPerformanceFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public TaskStatisticsCommonFragment inject(TaskStatisticsCommonFragment fragment) {
    taskStatisticsCommonFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public TaskStatisticsMyFragment inject(TaskStatisticsMyFragment fragment) {
    taskStatisticsMyFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Uses the injector wired in initialize2 from statisticsPresenterProvider.
   */
  @Override
  public StatisticsMyActivity inject(StatisticsMyActivity activity) {
    statisticsMyActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses the injector wired in initialize2 from approvalHandlePresenterProvider.
   */
  @Override
  public ApprovalHandleActivity inject(ApprovalHandleActivity activity) {
    approvalHandleActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public AllOfficeAppActivity inject(AllOfficeAppActivity activity) {
    allOfficeAppActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses the injector wired in initialize2 from officeApplyPresenterProvider.
   */
  @Override
  public OfficeApplyActivity inject(OfficeApplyActivity activity) {
    officeApplyActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public OfficeApplyDetailActivity inject(OfficeApplyDetailActivity activity) {
    officeApplyDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * The file list, file selection and database inject methods all reach
   * dropboxMyFilePresenterProvider.
   */
  @Override
  public DropBoxMyFileActivity inject(DropBoxMyFileActivity activity) {
    dropBoxMyFileActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectDropBoxMyFileActivity inject(SelectDropBoxMyFileActivity activity) {
    selectDropBoxMyFileActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public DatabaseActivity inject(DatabaseActivity activity) {
    databaseActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Collects the single required input before construction. The component reads this builder only
   * while its constructor runs.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() refuses to proceed while it is
     * null.
     */
    private AppComponent appComponent;

    /**
     * Private, so a Builder is only obtainable through DaggerOfficeComponent.builder().
     */
    private Builder() {}

    /**
     * May be called more than once. Each call constructs a new, independently wired component from
     * the AppComponent the builder holds at that moment.
     */
    public OfficeComponent build() {
      // Covers the case where appComponent(...) was never called. A null argument to that setter
      // is rejected there already.
      if (appComponent == null) {
        // The message is the canonical name of AppComponent followed by " must be set", and it is
        // raised as an IllegalStateException.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself. initialize copies appComponent out of it into the API provider.
      return new DaggerOfficeComponent(this);
    }

    /**
     * Required before build(). Calling it again replaces the stored AppComponent for later builds
     * but not for components already built.
     */
    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so a null is never stored here.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      // Returns this builder so the setter and build() can be chained.
      return this;
    }
  }
}
