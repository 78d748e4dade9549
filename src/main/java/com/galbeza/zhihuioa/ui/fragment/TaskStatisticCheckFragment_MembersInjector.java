/*
 * Dagger member injector that sets the fragment's injected presenter field from a provider. Each
 * call to injectMembers or to the static helper calls the provider's get once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatisticCheckFragment_MembersInjector implements MembersInjector<TaskStatisticCheckFragment> {
  private final Provider<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterProvider;

  public TaskStatisticCheckFragment_MembersInjector(
      Provider<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterProvider) {
    this.taskStatisticsCheckPresenterProvider = taskStatisticsCheckPresenterProvider;
  }

  public static MembersInjector<TaskStatisticCheckFragment> create(
      Provider<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterProvider) {
    return new TaskStatisticCheckFragment_MembersInjector(taskStatisticsCheckPresenterProvider);
  }

  /**
   * Rejects a null instance with NullPointerException before assigning the presenter.
   */
  @Override
  public void injectMembers(TaskStatisticCheckFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStatisticsCheckPresenter = taskStatisticsCheckPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectTaskStatisticsCheckPresenter(TaskStatisticCheckFragment instance,
      Provider<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterProvider) {
    instance.taskStatisticsCheckPresenter = taskStatisticsCheckPresenterProvider.get();
  }
}
