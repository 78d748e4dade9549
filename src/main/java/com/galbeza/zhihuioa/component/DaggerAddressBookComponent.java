/*
 * Implements AddressBookComponent by wiring one presenter provider and one members injector per
 * screen. All of them are fed from a single ZhihuiOAApi provider that reads from the parent
 * AppComponent. A Builder collects the AppComponent and build() checks that it is present. The
 * constructor then runs initialize once, which creates every provider and injector up front. After
 * that, each inject call only asks the matching members injector to fill the screen's fields. All
 * fields are written in initialize and only read afterwards.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddExternalContactsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.ExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.ExternalContactsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.GroupChatActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.GroupChatActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.MyFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.MyFriendActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.addressbook.TechnicalActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.TechnicalActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.ChatGroupMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatGroupMessageActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.ChatMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatMessageActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.GroupUserActivity;
import com.galbeza.zhihuioa.ui.activity.message.GroupUserActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.message.ModifyGroupMsgActivity;
import com.galbeza.zhihuioa.ui.activity.message.ModifyGroupMsgActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.FriendMoreFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendMoreFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.fragment.FriendNotifyFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendNotifyFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.AddExternalContactsPresenter;
import com.galbeza.zhihuioa.ui.presenter.AddExternalContactsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupPresenter;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupToFacePresenter;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupToFacePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ExternalContactsPresenter;
import com.galbeza.zhihuioa.ui.presenter.ExternalContactsPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.FriendMorePresenter;
import com.galbeza.zhihuioa.ui.presenter.FriendMorePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.FriendNotifyPresenter;
import com.galbeza.zhihuioa.ui.presenter.FriendNotifyPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.GetFriendPresenter;
import com.galbeza.zhihuioa.ui.presenter.GetFriendPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.GetGroupPresenter;
import com.galbeza.zhihuioa.ui.presenter.GetGroupPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.GetUserFriendPresenter;
import com.galbeza.zhihuioa.ui.presenter.GetUserFriendPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.GroupChatPresenter;
import com.galbeza.zhihuioa.ui.presenter.GroupChatPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ModifyGroupMsgPresenter;
import com.galbeza.zhihuioa.ui.presenter.ModifyGroupMsgPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.MyFriendPresenter;
import com.galbeza.zhihuioa.ui.presenter.MyFriendPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter;
import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.TechnicalPresenter;
import com.galbeza.zhihuioa.ui.presenter.TechnicalPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressBookComponent implements AddressBookComponent {
  /**
   * This is the single source of the API for every presenter provider below. It forwards to the
   * parent component on each get and holds no instance of its own.
   */
  private Provider<ZhihuiOAApi> getZhihuiOAApiProvider;

  /**
   * Each presenter provider is paired with the injector declared right after it. The injector is
   * created from this provider, so the presenter a screen receives comes from here.
   */
  private Provider<FriendNotifyPresenter> friendNotifyPresenterProvider;

  private MembersInjector<FriendNotifyFragment> friendNotifyFragmentMembersInjector;

  private Provider<FriendMorePresenter> friendMorePresenterProvider;

  private MembersInjector<FriendMoreFragment> friendMoreFragmentMembersInjector;

  private Provider<TechnicalPresenter> technicalPresenterProvider;

  private MembersInjector<TechnicalActivity> technicalActivityMembersInjector;

  private Provider<OrganizationPresenter> organizationPresenterProvider;

  private MembersInjector<OrganizationActivity> organizationActivityMembersInjector;

  private Provider<ExternalContactsPresenter> externalContactsPresenterProvider;

  private MembersInjector<ExternalContactsActivity> externalContactsActivityMembersInjector;

  private Provider<AddExternalContactsPresenter> addExternalContactsPresenterProvider;

  private MembersInjector<AddExternalContactsActivity>
      addExternalContactsActivityMembersInjector;

  private Provider<GroupChatPresenter> groupChatPresenterProvider;

  private MembersInjector<GroupChatActivity> groupChatActivityMembersInjector;

  private Provider<CreateGroupPresenter> createGroupPresenterProvider;

  private MembersInjector<CreateGroupActivity> createGroupActivityMembersInjector;

  private Provider<MyFriendPresenter> myFriendPresenterProvider;

  private MembersInjector<MyFriendActivity> myFriendActivityMembersInjector;

  /**
   * FaceToFaceCreateGroupActivity is served by CreateGroupToFacePresenter rather than
   * CreateGroupPresenter, so the two group-creation screens get separate presenter types.
   */
  private Provider<CreateGroupToFacePresenter> createGroupToFacePresenterProvider;

  private MembersInjector<FaceToFaceCreateGroupActivity>
      faceToFaceCreateGroupActivityMembersInjector;

  private Provider<GetGroupPresenter> getGroupPresenterProvider;

  private MembersInjector<ChatGroupMessageActivity> chatGroupMessageActivityMembersInjector;

  private Provider<GetFriendPresenter> getFriendPresenterProvider;

  private MembersInjector<ChatMessageActivity> chatMessageActivityMembersInjector;

  private Provider<ModifyGroupMsgPresenter> modifyGroupMsgPresenterProvider;

  private MembersInjector<ModifyGroupMsgActivity> modifyGroupMsgActivityMembersInjector;

  private Provider<GetUserFriendPresenter> getUserFriendPresenterProvider;

  private MembersInjector<GroupUserActivity> groupUserActivityMembersInjector;

  private Provider<AddPhonePresenter> addPhonePresenterProvider;

  private MembersInjector<AddPhoneContactsActivity> addPhoneContactsActivityMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build, which has already
   * checked that an AppComponent was set.
   */
  private DaggerAddressBookComponent(Builder builder) {  initialize(builder);  }

  /**
   * Returns a new, empty Builder on every call. Components built from separate builders get
   * separate provider and injector objects.
   */
  public static Builder builder() {  return new Builder();  }

  /**
   * Order matters here because every create call receives a provider field as it stands at that
   * moment. getZhihuiOAApiProvider must therefore be assigned before any presenter factory, and
   * each presenter provider before its injector. Moving a line earlier would pass a field that is
   * still null. The builder is read only during this method and the anonymous factory's creation,
   * so changing the builder after build has no effect on this component.
   */
  private void initialize(final Builder builder) {
    // An anonymous Factory adapts the parent's provision method into a Provider, so the presenter
    // factories can take it like any other dependency.
    this.getZhihuiOAApiProvider = new Factory<ZhihuiOAApi>() {
      private final AppComponent appComponent;

      {
        // The AppComponent reference is copied from the builder when this object is created, so
        // later builder changes do not reach it.
        this.appComponent = builder.appComponent;
      }

      @Override
      public ZhihuiOAApi get() {
        // Each get calls back into the parent, so whatever the parent returns on that call is
        // used. A null result makes checkNotNull throw a NullPointerException with this message
        // instead of passing null into a presenter.
        return Preconditions.checkNotNull(
            appComponent.getZhihuiOAApi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // MembersInjectors.noOp() tells the presenter factory that the presenter has no fields to
    // inject after construction. Only the API provider is passed as a constructor dependency.
    // Every presenter below uses these same two arguments.
    this.friendNotifyPresenterProvider =
        FriendNotifyPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    // The fragment injector holds the provider rather than a presenter, so a presenter is obtained
    // when inject is called, not while the component is being built.
    this.friendNotifyFragmentMembersInjector =
        FriendNotifyFragment_MembersInjector.create(friendNotifyPresenterProvider);

    this.friendMorePresenterProvider =
        FriendMorePresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.friendMoreFragmentMembersInjector =
        FriendMoreFragment_MembersInjector.create(friendMorePresenterProvider);

    this.technicalPresenterProvider =
        TechnicalPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.technicalActivityMembersInjector =
        TechnicalActivity_MembersInjector.create(technicalPresenterProvider);

    this.organizationPresenterProvider =
        OrganizationPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.organizationActivityMembersInjector =
        OrganizationActivity_MembersInjector.create(organizationPresenterProvider);

    this.externalContactsPresenterProvider =
        ExternalContactsPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.externalContactsActivityMembersInjector =
        ExternalContactsActivity_MembersInjector.create(externalContactsPresenterProvider);

    this.addExternalContactsPresenterProvider =
        AddExternalContactsPresenter_Factory.create(
            MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.addExternalContactsActivityMembersInjector =
        AddExternalContactsActivity_MembersInjector.create(addExternalContactsPresenterProvider);

    this.groupChatPresenterProvider =
        GroupChatPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.groupChatActivityMembersInjector =
        GroupChatActivity_MembersInjector.create(groupChatPresenterProvider);

    this.createGroupPresenterProvider =
        CreateGroupPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.createGroupActivityMembersInjector =
        CreateGroupActivity_MembersInjector.create(createGroupPresenterProvider);

    this.myFriendPresenterProvider =
        MyFriendPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.myFriendActivityMembersInjector =
        MyFriendActivity_MembersInjector.create(myFriendPresenterProvider);

    this.createGroupToFacePresenterProvider =
        CreateGroupToFacePresenter_Factory.create(
            MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.faceToFaceCreateGroupActivityMembersInjector =
            FaceToFaceCreateGroupActivity_MembersInjector.create(createGroupToFacePresenterProvider);

    this.getGroupPresenterProvider = GetGroupPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.chatGroupMessageActivityMembersInjector = ChatGroupMessageActivity_MembersInjector.create(getGroupPresenterProvider);

    this.getFriendPresenterProvider = GetFriendPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.chatMessageActivityMembersInjector = ChatMessageActivity_MembersInjector.create(getFriendPresenterProvider);

    this.modifyGroupMsgPresenterProvider = ModifyGroupMsgPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.modifyGroupMsgActivityMembersInjector = ModifyGroupMsgActivity_MembersInjector.create(modifyGroupMsgPresenterProvider);

    this.getUserFriendPresenterProvider = GetUserFriendPresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.groupUserActivityMembersInjector = GroupUserActivity_MembersInjector.create(getUserFriendPresenterProvider);

    this.addPhonePresenterProvider = AddPhonePresenter_Factory.create(MembersInjectors.noOp(), getZhihuiOAApiProvider);

    this.addPhoneContactsActivityMembersInjector = AddPhoneContactsActivity_MembersInjector.create(addPhonePresenterProvider);
  }

  /**
   * Fills the fragment's injected members from friendNotifyPresenterProvider and returns the same
   * instance so the caller can chain. A null argument is handed straight to the injector with no
   * check here.
   */
  @Override
  public FriendNotifyFragment inject(FriendNotifyFragment friendNotifyFragment) {
    friendNotifyFragmentMembersInjector.injectMembers(friendNotifyFragment);
    return friendNotifyFragment;
  }

  @Override
  public FriendMoreFragment inject(FriendMoreFragment friendMoreFragment) {
    friendMoreFragmentMembersInjector.injectMembers(friendMoreFragment);
    return friendMoreFragment;
  }

  /**
   * Activity injection works the same way as for the fragments: the activity is changed in place
   * and returned, and only its presenter comes from a provider.
   */
  @Override
  public TechnicalActivity inject(TechnicalActivity technicalActivity) {
    technicalActivityMembersInjector.injectMembers(technicalActivity);
    return technicalActivity;
  }

  @Override
  public OrganizationActivity inject(OrganizationActivity organizationActivity) {
    organizationActivityMembersInjector.injectMembers(organizationActivity);
    return organizationActivity;
  }

  @Override
  public ExternalContactsActivity inject(ExternalContactsActivity externalContactsActivity) {
    externalContactsActivityMembersInjector.injectMembers(externalContactsActivity);
    return externalContactsActivity;
  }

  @Override
  public AddExternalContactsActivity inject(AddExternalContactsActivity
          addExternalContactsActivity) {
    addExternalContactsActivityMembersInjector.injectMembers(addExternalContactsActivity);
    return addExternalContactsActivity;
  }

  @Override
  public GroupChatActivity inject(GroupChatActivity groupChatActivity) {
    groupChatActivityMembersInjector.injectMembers(groupChatActivity);
    return groupChatActivity;
  }

  @Override
  public CreateGroupActivity inject(CreateGroupActivity createGroupActivity) {
    createGroupActivityMembersInjector.injectMembers(createGroupActivity);
    return createGroupActivity;
  }

  @Override
  public MyFriendActivity inject(MyFriendActivity myFriendActivity) {
    myFriendActivityMembersInjector.injectMembers(myFriendActivity);
    return myFriendActivity;
  }

  /**
   * This screen receives a CreateGroupToFacePresenter through createGroupToFacePresenterProvider.
   */
  @Override
  public FaceToFaceCreateGroupActivity inject(FaceToFaceCreateGroupActivity faceToFaceCreateGroupActivity) {
    faceToFaceCreateGroupActivityMembersInjector.injectMembers(faceToFaceCreateGroupActivity);
    return faceToFaceCreateGroupActivity;
  }

  /**
   * Although this activity sits in the message package, it is injected with a GetGroupPresenter
   * obtained through getGroupPresenterProvider.
   */
  @Override
  public ChatGroupMessageActivity inject(ChatGroupMessageActivity chatGroupMessageActivity) {
    chatGroupMessageActivityMembersInjector.injectMembers(chatGroupMessageActivity);
    return chatGroupMessageActivity;
  }

  /**
   * ChatMessageActivity receives a GetFriendPresenter through getFriendPresenterProvider.
   */
  @Override
  public ChatMessageActivity inject(ChatMessageActivity chatMessageActivity) {
    chatMessageActivityMembersInjector.injectMembers(chatMessageActivity);
    return chatMessageActivity;
  }

  @Override
  public ModifyGroupMsgActivity inject(ModifyGroupMsgActivity modifyGroupMsgActivity) {
    modifyGroupMsgActivityMembersInjector.injectMembers(modifyGroupMsgActivity);
    return modifyGroupMsgActivity;
  }

  /**
   * GroupUserActivity receives a GetUserFriendPresenter, not a presenter named after the screen.
   */
  @Override
  public GroupUserActivity inject(GroupUserActivity groupUserActivity) {
    groupUserActivityMembersInjector.injectMembers(groupUserActivity);
    return groupUserActivity;
  }

  @Override
  public AddPhoneContactsActivity inject(AddPhoneContactsActivity addPhoneContactsActivity) {
    addPhoneContactsActivityMembersInjector.injectMembers(addPhoneContactsActivity);
    return addPhoneContactsActivity;
  }

  /**
   * Collects the single required dependency. It has no public constructor, so it is obtained only
   * through builder().
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails fast with an IllegalStateException naming AppComponent when appComponent was never
     * called, rather than letting initialize capture a null parent. Each call builds a new,
     * independent component from the same builder.
     */
    public AddressBookComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressBookComponent(this);
    }

    /**
     * A null argument throws a NullPointerException at once via checkNotNull, so the only way to
     * leave appComponent null is to skip this call, which build then rejects. Calling it twice
     * keeps the last value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
