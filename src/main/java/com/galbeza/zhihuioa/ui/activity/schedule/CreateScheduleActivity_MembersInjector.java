/*
 * Fills the presenter field of CreateScheduleActivity. The Provider passed to create or the
 * constructor is kept, and each injectMembers call asks it for a value and stores that value in
 * the activity's createSchedulePresenter field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.CreateSchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateScheduleActivity_MembersInjector implements MembersInjector<CreateScheduleActivity> {
  private final Provider<CreateSchedulePresenter> createSchedulePresenterProvider;

  public CreateScheduleActivity_MembersInjector(
      Provider<CreateSchedulePresenter> createSchedulePresenterProvider) {
    this.createSchedulePresenterProvider = createSchedulePresenterProvider;
  }

  public static MembersInjector<CreateScheduleActivity> create(
      Provider<CreateSchedulePresenter> createSchedulePresenterProvider) {
    return new CreateScheduleActivity_MembersInjector(createSchedulePresenterProvider);
  }

  @Override
  public void injectMembers(CreateScheduleActivity instance) {
    // A null target fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.createSchedulePresenter = createSchedulePresenterProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectCreateSchedulePresenter(CreateScheduleActivity instance,
      Provider<CreateSchedulePresenter> createSchedulePresenterProvider) {
    instance.createSchedulePresenter = createSchedulePresenterProvider.get();
  }
}
