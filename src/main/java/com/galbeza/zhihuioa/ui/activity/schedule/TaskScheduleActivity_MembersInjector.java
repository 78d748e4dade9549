/*
 * Supplies a TaskScheduleActivity with its schedulePresenter through Dagger: create or the
 * constructor keeps one presenter provider, and injectMembers asks it for a presenter and writes
 * that into the activity's field; the static injectSchedulePresenter does the same write for a
 * caller that has only the provider.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskSchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskScheduleActivity_MembersInjector
    implements MembersInjector<TaskScheduleActivity> {
  private final Provider<TaskSchedulePresenter> schedulePresenterProvider;

  public TaskScheduleActivity_MembersInjector(
      Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    this.schedulePresenterProvider = schedulePresenterProvider;
  }

  public static MembersInjector<TaskScheduleActivity> create(
      Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    return new TaskScheduleActivity_MembersInjector(schedulePresenterProvider);
  }

  @Override
  public void injectMembers(TaskScheduleActivity instance) {
    // A null activity fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on the
    // provider's scope.
    instance.schedulePresenter = schedulePresenterProvider.get();
  }

  public static void injectSchedulePresenter(
      TaskScheduleActivity instance,
      Provider<TaskSchedulePresenter> schedulePresenterProvider) {
    instance.schedulePresenter = schedulePresenterProvider.get();
  }
}
