/*
 * Gives ScheduleDetailActivity its ScheduleDetailPresenter for Dagger. Each injectMembers call
 * takes whatever the stored provider returns and assigns it to the activity's
 * scheduleDetailPresenter field, which is why that field cannot be private.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.ScheduleDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleDetailActivity_MembersInjector implements MembersInjector<ScheduleDetailActivity> {
  /**
   * Final and set once in the constructor; it is never null-checked here, so a null provider fails
   * only when injection runs.
   */
  private final Provider<ScheduleDetailPresenter> scheduleDetailPresenterProvider;

  public ScheduleDetailActivity_MembersInjector(Provider<ScheduleDetailPresenter> scheduleDetailPresenterProvider) {
    this.scheduleDetailPresenterProvider = scheduleDetailPresenterProvider;
  }

  public static MembersInjector<ScheduleDetailActivity> create(Provider<ScheduleDetailPresenter> scheduleDetailPresenterProvider) {
    return new ScheduleDetailActivity_MembersInjector(scheduleDetailPresenterProvider);
  }

  @Override
  public void injectMembers(ScheduleDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.scheduleDetailPresenter = scheduleDetailPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectScheduleDetailPresenter(ScheduleDetailActivity instance, Provider<ScheduleDetailPresenter> scheduleDetailPresenterProvider) {
    instance.scheduleDetailPresenter = scheduleDetailPresenterProvider.get();
  }
}
