/*
 * Builds ScheduleCalendarPresenter instances on demand. A call to get() pulls the api from its
 * provider, constructs a presenter with it, runs the stored members injector over that presenter
 * and returns it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleCalendarPresenter_Factory implements Factory<ScheduleCalendarPresenter> {
  private final MembersInjector<ScheduleCalendarPresenter> scheduleCalendarPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleCalendarPresenter_Factory(
      MembersInjector<ScheduleCalendarPresenter> scheduleCalendarPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleCalendarPresenterMembersInjector = scheduleCalendarPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleCalendarPresenter get() {
    // Nothing is memoised, so repeated get() calls create repeated presenters, each with its own
    // api lookup.
    return MembersInjectors.injectMembers(
        scheduleCalendarPresenterMembersInjector,
        new ScheduleCalendarPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static factory method that only forwards its two arguments to the constructor.
   */
  public static Factory<ScheduleCalendarPresenter> create(
      MembersInjector<ScheduleCalendarPresenter> scheduleCalendarPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleCalendarPresenter_Factory(
        scheduleCalendarPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
