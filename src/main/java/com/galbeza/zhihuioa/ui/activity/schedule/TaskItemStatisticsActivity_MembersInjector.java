/*
 * Dagger members injector that sets the activity's taskItemStatisticsPresenter field from a
 * provider. The component creates it through create and calls injectMembers for each activity
 * instance. The static method does the same assignment without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskItemStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskItemStatisticsActivity_MembersInjector implements MembersInjector<TaskItemStatisticsActivity> {
  /**
   * Each injection calls get(), so this provider's scope decides whether activities share one
   * presenter.
   */
  private final Provider<TaskItemStatisticsPresenter> taskItemStatisticsPresenterProvider;

  public TaskItemStatisticsActivity_MembersInjector(
      Provider<TaskItemStatisticsPresenter> taskItemStatisticsPresenterProvider) {
    this.taskItemStatisticsPresenterProvider = taskItemStatisticsPresenterProvider;
  }

  public static MembersInjector<TaskItemStatisticsActivity> create(
      Provider<TaskItemStatisticsPresenter> taskItemStatisticsPresenterProvider) {
    return new TaskItemStatisticsActivity_MembersInjector(taskItemStatisticsPresenterProvider);
  }

  @Override
  public void injectMembers(TaskItemStatisticsActivity instance) {
    // Rejects a null activity with a clear message before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskItemStatisticsPresenter = taskItemStatisticsPresenterProvider.get();
  }

  public static void injectTaskItemStatisticsPresenter(TaskItemStatisticsActivity instance,
      Provider<TaskItemStatisticsPresenter> taskItemStatisticsPresenterProvider) {
    instance.taskItemStatisticsPresenter = taskItemStatisticsPresenterProvider.get();
  }
}
