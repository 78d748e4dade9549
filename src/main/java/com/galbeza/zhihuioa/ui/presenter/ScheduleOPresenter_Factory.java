/*
 * Dagger factory for ScheduleOPresenter. create() stores the members injector and the ZhihuiOAApi
 * provider, and every get() builds a new presenter from a freshly provided API, runs member
 * injection on it, and returns it. No instance is kept between calls.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleOPresenter_Factory implements Factory<ScheduleOPresenter> {
  private final MembersInjector<ScheduleOPresenter> scheduleOPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleOPresenter_Factory(
      MembersInjector<ScheduleOPresenter> scheduleOPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleOPresenterMembersInjector = scheduleOPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleOPresenter get() {
    // The constructor runs before member injection, so injected fields are set on a fully
    // constructed presenter.
    return MembersInjectors.injectMembers(
        scheduleOPresenterMembersInjector, new ScheduleOPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ScheduleOPresenter> create(
      MembersInjector<ScheduleOPresenter> scheduleOPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleOPresenter_Factory(scheduleOPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
