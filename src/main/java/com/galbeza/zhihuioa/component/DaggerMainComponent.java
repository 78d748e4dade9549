/*
 * Wires a set of activities and fragments to their presenters through Dagger, starting from one
 * AppComponent. The Builder collects that AppComponent, and the private constructor hands the
 * Builder to initialize. initialize builds a single ZhihuiOAApi provider backed by the
 * AppComponent, builds each presenter provider from it, and then builds each screen's members
 * injector from one presenter provider. Several screens share the same provider object. After
 * construction the fields are only read, and each inject method runs the matching injector on the
 * object passed in and returns that same object.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.base.MainActivity_MembersInjector;
import com.galbeza.zhihuioa.calendar.pager.PagerFragment;
import com.galbeza.zhihuioa.calendar.pager.PagerFragment_MembersInjector;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.MessageNotifyActivity;
import com.galbeza.zhihuioa.ui.activity.message.MessageNotifyActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.SearchMoreActivity;
import com.galbeza.zhihuioa.ui.activity.my.SearchMoreActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.office.SearchStatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.office.SearchStatisticsClockActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonRolesActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonRolesActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonTypeActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonTypeActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectRoleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectRoleActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.MessageNewsFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageNewsFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.MessageNotifyFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageNotifyFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.SchedeleMeetFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleMeetFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.SchedeleSFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleSFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.SchedeleTaskFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleTaskFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.ScheduleCalendarFragment;
import com.galbeza.zhihuioa.ui.fragment.ScheduleCalendarFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter;
import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ContactPresenter;
import com.galbeza.zhihuioa.ui.presenter.ContactPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.CreateMeetingPresenter;
import com.galbeza.zhihuioa.ui.presenter.CreateMeetingPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.CreateSchedulePresenter;
import com.galbeza.zhihuioa.ui.presenter.CreateSchedulePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.CreateTaskPresenter;
import com.galbeza.zhihuioa.ui.presenter.CreateTaskPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.GetUserPresenter;
import com.galbeza.zhihuioa.ui.presenter.GetUserPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.LoginPresenter;
import com.galbeza.zhihuioa.ui.presenter.LoginPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MessageNewsPresenter;
import com.galbeza.zhihuioa.ui.presenter.MessageNewsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyFPresenter;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyFPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyPresenter;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCalendarPresenter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCalendarPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ScheduleMeetingPresenter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleMeetingPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter;
import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ScheduleTaskPresenter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleTaskPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;
import com.galbeza.zhihuioa.ui.presenter.SearchPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent. Instances exist only through Builder.build because the constructor is
 * private, and every field is assigned once in initialize and never reassigned.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Root of the graph: every presenter factory in initialize receives this provider, so each
   * presenter reaches ZhihuiOAApi through the AppComponent.
   */
  private Provider<ZhihuiOAApi> getZhihuiOAApiProvider;

  /**
   * Fields mostly come in pairs: a Provider for a presenter, then the MembersInjector of the
   * screen that uses it. A screen that reuses an earlier presenter provider has only an injector
   * field.
   */
  private Provider<AddPhonePresenter> addPhonePresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<GetUserPresenter> getUserPresenterProvider;

  private MembersInjector<EmployeeInformationActivity> employeeInformationActivityMembersInjector;

  private Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider;

  private MembersInjector<MessageFragment> messageFragmentMembersInjector;

  private Provider<MessageNotifyFPresenter> messageNotifyFPresenterProvider;

  private MembersInjector<MessageNotifyFragment> messageNotifyFragmentMembersInjector;

  private Provider<MessageNotifyPresenter> messageNotifyPresenterProvider;

  private MembersInjector<MessageNotifyActivity> messageNotifyActivityMembersInjector;

  private Provider<MessageNewsPresenter> messageNewsPresenterProvider;

  private MembersInjector<MessageNewsFragment> messageNewsFragmentMembersInjector;

  private Provider<ContactPresenter> contactPresenterProvider;

  private MembersInjector<ContactMerchantActivity> contactMerchantActivityMembersInjector;

  private Provider<AddressBookPresenter> addressBookPresenterProvider;

  private MembersInjector<AddressBookFragment> addressBookFragmentMembersInjector;

  /**
   * Despite the name, this provider feeds PagerFragment's injector; ScheduleCalendarFragment is
   * wired to schedulePresenterProvider instead.
   */
  private Provider<ScheduleCalendarPresenter> scheduleCalendarPresenterProvider;

  private MembersInjector<PagerFragment> pagerFragmentMembersInjector;

  private Provider<SchedulePresenter> schedulePresenterProvider;

  private MembersInjector<SchedeleSFragment> schedeleSFragmentMembersInjector;

  private Provider<ScheduleMeetingPresenter> scheduleMeetingPresenterProvider;

  private MembersInjector<SchedeleMeetFragment> schedeleMeetFragmentMembersInjector;

  private Provider<ScheduleTaskPresenter> scheduleTaskPresenterProvider;

  private MembersInjector<SchedeleTaskFragment> schedeleTaskFragmentMembersInjector;

  /**
   * Has no provider field of its own: initialize builds this injector from
   * schedulePresenterProvider, the same provider SchedeleSFragment uses.
   */
  private MembersInjector<ScheduleCalendarFragment> scheduleCalendarFragmentMembersInjector;

  private Provider<CreateTaskPresenter> createTaskPresenterProvider;

  private MembersInjector<CreateTaskActivity> createTaskActivityMembersInjector;

  /**
   * Built from the same createTaskPresenterProvider as the CreateTaskActivity injector, so both
   * screens draw from one factory object.
   */
  private MembersInjector<CreateTaskActivity1> createTaskActivity1MembersInjector;

  private Provider<CreateSchedulePresenter> createSchedulePresenterProvider;

  private MembersInjector<CreateScheduleActivity> createScheduleActivityMembersInjector;

  private Provider<CreateMeetingPresenter> createMeetingPresenterProvider;

  private MembersInjector<CreateMeetingActivity> createMeetingActivityMembersInjector;

  /**
   * Shared by the SelectDepartmentActivity, SelectPersonActivity and InviteGroupPersonActivity
   * injectors.
   */
  private Provider<SelectPersonPresenter> selectPersonPresenterProvider;

  private MembersInjector<SelectDepartmentActivity> selectDepartmentActivityMembersInjector;

  private MembersInjector<SelectPersonActivity> selectPersonActivityMembersInjector;

  /**
   * Shared by the SelectPersonPartActivity, SelectRoleActivity and SelectPersonRolesActivity
   * injectors.
   */
  private Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider;

  private MembersInjector<SelectPersonPartActivity> selectPersonPartActivityMembersInjector;

  private MembersInjector<SelectRoleActivity> selectRoleActivityMembersInjector;

  private MembersInjector<SelectPersonRolesActivity> selectPersonRolesActivityMembersInjector;

  /**
   * Wired to addressBookPresenterProvider, the provider AddressBookFragment also uses, rather than
   * to either select-person provider.
   */
  private MembersInjector<SelectPersonTypeActivity> selectPersonTypeActivityMembersInjector;

  private MembersInjector<InviteGroupPersonActivity> inviteGroupPersonActivityMembersInjector;

  /**
   * One provider feeds three injectors: SearchActivity, SearchStatisticsClockActivity and
   * SearchMoreActivity.
   */
  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<SearchStatisticsClockActivity>
      searchStatisticsClockActivityMembersInjector;

  private MembersInjector<SearchMoreActivity> searchMoreActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has checked that appComponent is set. All wiring
   * finishes in initialize before the constructor returns, so no inject method can see an
   * unassigned field.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned Builder starts with no AppComponent, and
   * build fails until one is supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each create call receives the current value of an
   * earlier field, so moving a presenter provider below the injector that uses it would pass null
   * into that injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The API provider is an anonymous Factory rather than a stored ZhihuiOAApi. Nothing is
    // fetched while the component is built, and each get() asks the AppComponent again.
    this.getZhihuiOAApiProvider =
        new Factory<ZhihuiOAApi>() {
          // Copied from the Builder once, when initialize runs, so later calls to appComponent on
          // the same Builder do not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ZhihuiOAApi get() {
            // Enforces the non-null contract. If getZhihuiOAApi returns null, checkNotNull throws
            // a NullPointerException with this message at the moment a presenter asks for the API,
            // not when the component is built.
            return Preconditions.checkNotNull(
                appComponent.getZhihuiOAApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Every presenter factory here gets MembersInjectors.noOp(), which injects nothing, so the
    // only dependency this method hands each presenter factory is the API provider.
    this.addPhonePresenterProvider =
        AddPhonePresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    // Must stay after the assignment of addPhonePresenterProvider, because create receives that
    // field's value at this moment.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(addPhonePresenterProvider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);

    this.getUserPresenterProvider =
        GetUserPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.employeeInformationActivityMembersInjector =
        EmployeeInformationActivity_MembersInjector.create(getUserPresenterProvider);

    // The message-tab presenters follow the same pattern: a factory built from the API provider,
    // then one injector that consumes it.
    this.officeNotReadCountPresenterProvider =
        OfficeNotReadCountPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.messageFragmentMembersInjector =
        MessageFragment_MembersInjector.create(officeNotReadCountPresenterProvider);

    this.messageNotifyFPresenterProvider =
        MessageNotifyFPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.messageNotifyFragmentMembersInjector =
        MessageNotifyFragment_MembersInjector.create(messageNotifyFPresenterProvider);

    this.messageNotifyPresenterProvider =
        MessageNotifyPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.messageNotifyActivityMembersInjector =
        MessageNotifyActivity_MembersInjector.create(messageNotifyPresenterProvider);

    this.messageNewsPresenterProvider =
        MessageNewsPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.messageNewsFragmentMembersInjector =
        MessageNewsFragment_MembersInjector.create(messageNewsPresenterProvider);

    this.contactPresenterProvider =
        ContactPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.contactMerchantActivityMembersInjector =
        ContactMerchantActivity_MembersInjector.create(contactPresenterProvider);

    this.addressBookPresenterProvider =
        AddressBookPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.addressBookFragmentMembersInjector =
        AddressBookFragment_MembersInjector.create(addressBookPresenterProvider);

    this.scheduleCalendarPresenterProvider =
        ScheduleCalendarPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    // PagerFragment, not ScheduleCalendarFragment, receives the ScheduleCalendarPresenter
    // provider.
    this.pagerFragmentMembersInjector =
        PagerFragment_MembersInjector.create(scheduleCalendarPresenterProvider);

    this.schedulePresenterProvider =
        SchedulePresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.schedeleSFragmentMembersInjector =
        SchedeleSFragment_MembersInjector.create(schedulePresenterProvider);

    this.scheduleMeetingPresenterProvider =
        ScheduleMeetingPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.schedeleMeetFragmentMembersInjector =
        SchedeleMeetFragment_MembersInjector.create(scheduleMeetingPresenterProvider);

    this.scheduleTaskPresenterProvider =
        ScheduleTaskPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.schedeleTaskFragmentMembersInjector =
        SchedeleTaskFragment_MembersInjector.create(scheduleTaskPresenterProvider);

    // Reuses schedulePresenterProvider, so it has to stay below the assignment of that field.
    this.scheduleCalendarFragmentMembersInjector =
        ScheduleCalendarFragment_MembersInjector.create(schedulePresenterProvider);

    this.createTaskPresenterProvider =
        CreateTaskPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.createTaskActivityMembersInjector =
        CreateTaskActivity_MembersInjector.create(createTaskPresenterProvider);

    // Reuses createTaskPresenterProvider and needs no new factory.
    this.createTaskActivity1MembersInjector =
        CreateTaskActivity1_MembersInjector.create(createTaskPresenterProvider);

    this.createSchedulePresenterProvider =
        CreateSchedulePresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.createScheduleActivityMembersInjector =
        CreateScheduleActivity_MembersInjector.create(createSchedulePresenterProvider);

    this.createMeetingPresenterProvider =
        CreateMeetingPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.createMeetingActivityMembersInjector =
        CreateMeetingActivity_MembersInjector.create(createMeetingPresenterProvider);

    this.selectPersonPresenterProvider =
        SelectPersonPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    // First of three injectors that share selectPersonPresenterProvider;
    // InviteGroupPersonActivity's injector, further down, is the third.
    this.selectDepartmentActivityMembersInjector =
        SelectDepartmentActivity_MembersInjector.create(selectPersonPresenterProvider);

    this.selectPersonActivityMembersInjector =
        SelectPersonActivity_MembersInjector.create(selectPersonPresenterProvider);

    this.selectPersonPartPresenterProvider =
        SelectPersonPartPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.selectPersonPartActivityMembersInjector =
        SelectPersonPartActivity_MembersInjector.create(selectPersonPartPresenterProvider);

    // SelectRoleActivity and SelectPersonRolesActivity reuse the SelectPersonPart presenter
    // provider instead of having their own.
    this.selectRoleActivityMembersInjector =
        SelectRoleActivity_MembersInjector.create(selectPersonPartPresenterProvider);

    this.selectPersonRolesActivityMembersInjector =
        SelectPersonRolesActivity_MembersInjector.create(selectPersonPartPresenterProvider);

    // Depends on addressBookPresenterProvider, assigned much earlier in this method, so it must
    // remain below that line.
    this.selectPersonTypeActivityMembersInjector =
        SelectPersonTypeActivity_MembersInjector.create(addressBookPresenterProvider);

    // Closes the group of injectors sharing selectPersonPresenterProvider.
    this.inviteGroupPersonActivityMembersInjector =
        InviteGroupPersonActivity_MembersInjector.create(selectPersonPresenterProvider);

    this.searchPresenterProvider =
        SearchPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    // The search provider is shared by this injector and the next two, all created after it.
    this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(searchPresenterProvider);

    this.searchStatisticsClockActivityMembersInjector =
        SearchStatisticsClockActivity_MembersInjector.create(searchPresenterProvider);

    this.searchMoreActivityMembersInjector =
        SearchMoreActivity_MembersInjector.create(searchPresenterProvider);
  }

  /**
   * Runs the matching injector on the given object and returns that same object, so a caller can
   * inject and keep using the reference in one expression; every inject method below follows this
   * shape.
   */
  @Override
  public MainActivity inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public LoginActivity inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Its injector draws on the GetUserPresenter provider.
   */
  @Override
  public EmployeeInformationActivity inject(EmployeeInformationActivity activity) {
    employeeInformationActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Its injector draws on the OfficeNotReadCountPresenter provider.
   */
  @Override
  public MessageFragment inject(MessageFragment fragment) {
    messageFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public MessageNotifyFragment inject(MessageNotifyFragment fragment) {
    messageNotifyFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public MessageNotifyActivity inject(MessageNotifyActivity activity) {
    messageNotifyActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public MessageNewsFragment inject(MessageNewsFragment fragment) {
    messageNewsFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Its injector draws on the ContactPresenter provider.
   */
  @Override
  public ContactMerchantActivity inject(ContactMerchantActivity activity) {
    contactMerchantActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public AddressBookFragment inject(AddressBookFragment fragment) {
    addressBookFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Its injector was built from the ScheduleCalendarPresenter provider.
   */
  @Override
  public PagerFragment inject(PagerFragment fragment) {
    pagerFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public SchedeleSFragment inject(SchedeleSFragment fragment) {
    schedeleSFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public SchedeleMeetFragment inject(SchedeleMeetFragment fragment) {
    schedeleMeetFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public SchedeleTaskFragment inject(SchedeleTaskFragment fragment) {
    schedeleTaskFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Its injector was built from schedulePresenterProvider, the same provider used by
   * inject(SchedeleSFragment).
   */
  @Override
  public ScheduleCalendarFragment inject(ScheduleCalendarFragment fragment) {
    scheduleCalendarFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public CreateTaskActivity inject(CreateTaskActivity activity) {
    createTaskActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Shares its presenter provider with inject(CreateTaskActivity).
   */
  @Override
  public CreateTaskActivity1 inject(CreateTaskActivity1 activity) {
    createTaskActivity1MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public CreateScheduleActivity inject(CreateScheduleActivity activity) {
    createScheduleActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public CreateMeetingActivity inject(CreateMeetingActivity activity) {
    createMeetingActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * This and the next two inject methods lead to injectors built from provider objects shared with
   * other screens.
   */
  @Override
  public SelectDepartmentActivity inject(SelectDepartmentActivity activity) {
    selectDepartmentActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectPersonActivity inject(SelectPersonActivity activity) {
    selectPersonActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectPersonPartActivity inject(SelectPersonPartActivity activity) {
    selectPersonPartActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectRoleActivity inject(SelectRoleActivity activity) {
    selectRoleActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectPersonRolesActivity inject(SelectPersonRolesActivity activity) {
    selectPersonRolesActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SelectPersonTypeActivity inject(SelectPersonTypeActivity activity) {
    // Its injector draws on the AddressBookPresenter provider.
    selectPersonTypeActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public InviteGroupPersonActivity inject(InviteGroupPersonActivity activity) {
    // Uses the SelectPersonPresenter provider, like inject(SelectPersonActivity).
    inviteGroupPersonActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SearchActivity inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Uses the search provider shared with inject(SearchActivity) and inject(SearchMoreActivity).
   */
  @Override
  public SearchStatisticsClockActivity inject(SearchStatisticsClockActivity activity) {
    searchStatisticsClockActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SearchMoreActivity inject(SearchMoreActivity activity) {
    searchMoreActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Collects the single required dependency. A Builder can be reused, and each build call creates
   * a new DaggerMainComponent wired to whatever AppComponent is set at that moment.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent is called, and build treats null as missing.
     */
    private AppComponent appComponent;

    /**
     * Private, so the static builder() method is the only way to obtain one.
     */
    private Builder() {}

    /**
     * Returns the interface type, which keeps this class's fields out of callers' reach.
     */
    public MainComponent build() {
      // Fails before any provider is created. For example, builder().build() with no appComponent
      // call throws IllegalStateException naming the AppComponent type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the Builder itself, and the constructor reads its appComponent field during
      // initialize.
      return new DaggerMainComponent(this);
    }

    /**
     * Calling this twice keeps only the last AppComponent, and it returns the same Builder so
     * calls can be chained.
     */
    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with a NullPointerException, so the null check in build only
      // catches the case where this method was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
