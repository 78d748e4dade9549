/*
 * Dagger factory for SchedulePresenter. Each get() takes a fresh ZhihuiOAApi from the provider,
 * constructs a new presenter with it, applies the members injector to that instance and returns
 * it. create() simply wraps the two dependencies in a new factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SchedulePresenter_Factory implements Factory<SchedulePresenter> {
  private final MembersInjector<SchedulePresenter> schedulePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SchedulePresenter_Factory(
      MembersInjector<SchedulePresenter> schedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.schedulePresenterMembersInjector = schedulePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public SchedulePresenter get() {
    // Member injection runs on the already constructed presenter, so the API set by the
    // constructor is in place before any injected fields.
    return MembersInjectors.injectMembers(
        schedulePresenterMembersInjector, new SchedulePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<SchedulePresenter> create(
      MembersInjector<SchedulePresenter> schedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SchedulePresenter_Factory(schedulePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
