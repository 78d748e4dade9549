/*
 * Builds MeetingDetailPresenter instances for Dagger. get() takes a ZhihuiOAApi from the provider,
 * constructs a new presenter with it, then runs the members injector on that instance before
 * returning it. Each get() call therefore yields a fresh presenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MeetingDetailPresenter_Factory implements Factory<MeetingDetailPresenter> {
  private final MembersInjector<MeetingDetailPresenter> meetingDetailPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MeetingDetailPresenter_Factory(
      MembersInjector<MeetingDetailPresenter> meetingDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.meetingDetailPresenterMembersInjector = meetingDetailPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MeetingDetailPresenter get() {
    return MembersInjectors.injectMembers(
        meetingDetailPresenterMembersInjector,
        new MeetingDetailPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<MeetingDetailPresenter> create(
      MembersInjector<MeetingDetailPresenter> meetingDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MeetingDetailPresenter_Factory(
        meetingDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
