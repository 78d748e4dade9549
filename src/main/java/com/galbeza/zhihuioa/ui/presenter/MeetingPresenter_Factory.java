/*
 * Supplies MeetingPresenter instances. Each get() takes a ZhihuiOAApi from the provider, builds a
 * new presenter with it and returns it after the members injector has run on it. create() is a
 * static shortcut to the constructor with the same two arguments, which are kept in final fields.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MeetingPresenter_Factory implements Factory<MeetingPresenter> {
  private final MembersInjector<MeetingPresenter> meetingPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MeetingPresenter_Factory(
      MembersInjector<MeetingPresenter> meetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.meetingPresenterMembersInjector = meetingPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MeetingPresenter get() {
    return MembersInjectors.injectMembers(
        meetingPresenterMembersInjector, new MeetingPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<MeetingPresenter> create(
      MembersInjector<MeetingPresenter> meetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MeetingPresenter_Factory(meetingPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
