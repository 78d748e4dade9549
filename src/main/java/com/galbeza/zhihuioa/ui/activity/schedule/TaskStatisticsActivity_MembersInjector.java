/*
 * Sets TaskStatisticsActivity's presenter field from a Provider of TaskStatisticsFormPresenter.
 * The instance method rejects a null activity, while the static helper writes the field directly
 * with no null check. Whether each get call yields a new presenter or a shared one depends on how
 * the Provider is scoped.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class TaskStatisticsActivity_MembersInjector
    implements MembersInjector<TaskStatisticsActivity> {
  /**
   * Asked for a presenter on every injection instead of caching one here.
   */
  private final Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider;

  public TaskStatisticsActivity_MembersInjector(
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    this.taskStatisticsFormPresenterProvider = taskStatisticsFormPresenterProvider;
  }

  public static MembersInjector<TaskStatisticsActivity> create(
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    return new TaskStatisticsActivity_MembersInjector(taskStatisticsFormPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatisticsActivity instance) {
    // Fails with an explicit message instead of a bare dereference when the activity is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStatisticsFormPresenter = taskStatisticsFormPresenterProvider.get();
  }

  /**
   * Same assignment as injectMembers, exposed as a static helper taking the Provider as a
   * parameter.
   */
  public static void injectTaskStatisticsFormPresenter(TaskStatisticsActivity instance,
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    instance.taskStatisticsFormPresenter = taskStatisticsFormPresenterProvider.get();
  }
}
