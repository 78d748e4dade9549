/*
 * Creates ScheduleDetailPresenter objects for injection. On every get() it constructs a presenter
 * from the api supplied by the provider, applies the members injector to that presenter and
 * returns the injected result.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleDetailPresenter_Factory implements Factory<ScheduleDetailPresenter> {
  private final MembersInjector<ScheduleDetailPresenter> scheduleDetailPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleDetailPresenter_Factory(
      MembersInjector<ScheduleDetailPresenter> scheduleDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleDetailPresenterMembersInjector = scheduleDetailPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleDetailPresenter get() {
    // No caching happens here; two get() calls return two different presenters.
    return MembersInjectors.injectMembers(
        scheduleDetailPresenterMembersInjector,
        new ScheduleDetailPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static creation method with the same parameters as the constructor, which it simply calls.
   */
  public static Factory<ScheduleDetailPresenter> create(
      MembersInjector<ScheduleDetailPresenter> scheduleDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleDetailPresenter_Factory(
        scheduleDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
