/*
 * Supplies TaskLogsActivity with its presenter. injectMembers takes a TaskLogsPresenter from the
 * held Provider and writes it into the activity's package-visible field, which is why this class
 * sits in the activity's package.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskLogsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskLogsActivity_MembersInjector implements MembersInjector<TaskLogsActivity> {
  private final Provider<TaskLogsPresenter> taskLogsPresenterProvider;

  public TaskLogsActivity_MembersInjector(Provider<TaskLogsPresenter> taskLogsPresenterProvider) {
    this.taskLogsPresenterProvider = taskLogsPresenterProvider;
  }

  public static MembersInjector<TaskLogsActivity> create(
      Provider<TaskLogsPresenter> taskLogsPresenterProvider) {
    return new TaskLogsActivity_MembersInjector(taskLogsPresenterProvider);
  }

  @Override
  public void injectMembers(TaskLogsActivity instance) {
    // A null target fails at once with a NullPointerException that names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskLogsPresenter = taskLogsPresenterProvider.get();
  }

  /**
   * Performs the same field write as injectMembers, but without the null check.
   */
  public static void injectTaskLogsPresenter(TaskLogsActivity instance,
      Provider<TaskLogsPresenter> taskLogsPresenterProvider) {
    instance.taskLogsPresenter = taskLogsPresenterProvider.get();
  }
}
