/*
 * Supplies CreateMeetingPresenter instances for injection. A call to get() takes a ZhihuiOAApi
 * from the provider and passes it to a newly constructed presenter. It then runs the members
 * injector over that presenter before returning it, so no instance is reused between calls. The
 * static create() just bundles the supplied injector and provider into a new factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateMeetingPresenter_Factory implements Factory<CreateMeetingPresenter> {
  private final MembersInjector<CreateMeetingPresenter> createMeetingPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public CreateMeetingPresenter_Factory(
      MembersInjector<CreateMeetingPresenter> createMeetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.createMeetingPresenterMembersInjector = createMeetingPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public CreateMeetingPresenter get() {
    return MembersInjectors.injectMembers(
        createMeetingPresenterMembersInjector,
        new CreateMeetingPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<CreateMeetingPresenter> create(
      MembersInjector<CreateMeetingPresenter> createMeetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new CreateMeetingPresenter_Factory(
        createMeetingPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
