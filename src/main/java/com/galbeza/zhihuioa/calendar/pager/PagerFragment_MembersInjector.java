/*
 * Supplies PagerFragment's presenter field from a Provider. create wraps the provider.
 * injectMembers rejects a null fragment with NullPointerException and then assigns provider.get().
 * injectScheduleCalendarPresenter does the same assignment without the null check.
 */
package com.galbeza.zhihuioa.calendar.pager;

import com.galbeza.zhihuioa.ui.presenter.ScheduleCalendarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PagerFragment_MembersInjector implements MembersInjector<PagerFragment> {
  private final Provider<ScheduleCalendarPresenter> scheduleCalendarPresenterProvider;

  public PagerFragment_MembersInjector(Provider<ScheduleCalendarPresenter> scheduleCalendarPresenterProvider) {
    this.scheduleCalendarPresenterProvider = scheduleCalendarPresenterProvider;
  }

  public static MembersInjector<PagerFragment> create(
      Provider<ScheduleCalendarPresenter> scheduleCalendarPresenterProvider) {
    return new PagerFragment_MembersInjector(scheduleCalendarPresenterProvider);
  }

  @Override
  public void injectMembers(PagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so whether fragments share one presenter depends on how the
    // Provider is scoped.
    instance.scheduleCalendarPresenter = scheduleCalendarPresenterProvider.get();
  }

  public static void injectScheduleCalendarPresenter(PagerFragment instance,
      Provider<ScheduleCalendarPresenter> scheduleCalendarPresenterProvider) {
    instance.scheduleCalendarPresenter = scheduleCalendarPresenterProvider.get();
  }
}
