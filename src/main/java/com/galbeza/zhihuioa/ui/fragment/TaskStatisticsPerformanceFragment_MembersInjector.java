/*
 * Sets the fragment's presenter field from a Provider. create wraps the provider; injectMembers
 * and the static helper each take one value from it per call and assign it directly to the field.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsPerformancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatisticsPerformanceFragment_MembersInjector  implements MembersInjector<TaskStatisticsPerformanceFragment> {

  private final Provider<TaskStatisticsPerformancePresenter>
      taskStatisticsPerformancePresenterProvider;

  public TaskStatisticsPerformanceFragment_MembersInjector(
      Provider<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterProvider) {
    this.taskStatisticsPerformancePresenterProvider = taskStatisticsPerformancePresenterProvider;
  }

  public static MembersInjector<TaskStatisticsPerformanceFragment> create(
      Provider<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterProvider) {
    return new TaskStatisticsPerformanceFragment_MembersInjector(
        taskStatisticsPerformancePresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatisticsPerformanceFragment instance) {
    // A null fragment is rejected before any value is taken from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStatisticsPerformancePresenter = taskStatisticsPerformancePresenterProvider.get();
  }

  /**
   * Same assignment as injectMembers but with the provider passed in and no null check on the
   * instance.
   */
  public static void injectTaskStatisticsPerformancePresenter(
      TaskStatisticsPerformanceFragment instance,
      Provider<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterProvider) {
    instance.taskStatisticsPerformancePresenter = taskStatisticsPerformancePresenterProvider.get();
  }
}
