/*
 * Dagger members injector for ScheduleActivity. The activity's component calls injectMembers,
 * which sets the schedulePresenter field from the presenter Provider. The static helper does the
 * same for a given provider.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskSchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
  private final Provider<TaskSchedulePresenter> schedulePresenterProvider;

  public ScheduleActivity_MembersInjector(Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    this.schedulePresenterProvider = schedulePresenterProvider;
  }

  public static MembersInjector<ScheduleActivity> create(
      Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    return new ScheduleActivity_MembersInjector(schedulePresenterProvider);
  }

  @Override
  public void injectMembers(ScheduleActivity instance) {
    // A null activity is rejected at once, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.schedulePresenter = schedulePresenterProvider.get();
  }

  public static void injectSchedulePresenter(ScheduleActivity instance,
      Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    instance.schedulePresenter = schedulePresenterProvider.get();
  }
}
