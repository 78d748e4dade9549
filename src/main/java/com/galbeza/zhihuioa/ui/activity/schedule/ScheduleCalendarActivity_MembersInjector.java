/*
 * Supplies a ScheduleCalendarActivity with its ScheduleCPresenter for Dagger. The provider given
 * at construction is asked for a presenter on each injectMembers call, and the result is written
 * straight into the activity's schedulePresenter field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.ScheduleCPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleCalendarActivity_MembersInjector implements MembersInjector<ScheduleCalendarActivity> {
  private final Provider<ScheduleCPresenter> schedulePresenterProvider;

  public ScheduleCalendarActivity_MembersInjector(Provider<ScheduleCPresenter> schedulePresenterProvider) {
    this.schedulePresenterProvider = schedulePresenterProvider;
  }

  public static MembersInjector<ScheduleCalendarActivity> create(Provider<ScheduleCPresenter> schedulePresenterProvider) {
    return new ScheduleCalendarActivity_MembersInjector(schedulePresenterProvider);
  }

  @Override
  public void injectMembers(ScheduleCalendarActivity instance) {
    // A null activity fails here with a NullPointerException instead of failing inside the
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.schedulePresenter = schedulePresenterProvider.get();
  }

  /**
   * This static variant skips the null check, so a null instance fails on the field write.
   */
  public static void injectSchedulePresenter(ScheduleCalendarActivity instance, Provider<ScheduleCPresenter> schedulePresenterProvider) {
    instance.schedulePresenter = schedulePresenterProvider.get();
  }
}
