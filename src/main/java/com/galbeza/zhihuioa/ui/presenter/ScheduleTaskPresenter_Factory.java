/*
 * Dagger factory for ScheduleTaskPresenter. get() builds a new presenter around an API client
 * freshly taken from the provider, then applies the members injector to it and returns it.
 * create() is the static constructor used to bind the members injector and the API provider.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleTaskPresenter_Factory implements Factory<ScheduleTaskPresenter> {
  private final MembersInjector<ScheduleTaskPresenter> scheduleTaskPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleTaskPresenter_Factory(
      MembersInjector<ScheduleTaskPresenter> scheduleTaskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleTaskPresenterMembersInjector = scheduleTaskPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleTaskPresenter get() {
    // A new presenter is made on every call, and the provider is asked for the API each time as
    // well.
    return MembersInjectors.injectMembers(
        scheduleTaskPresenterMembersInjector, new ScheduleTaskPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ScheduleTaskPresenter> create(
      MembersInjector<ScheduleTaskPresenter> scheduleTaskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleTaskPresenter_Factory(
        scheduleTaskPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
