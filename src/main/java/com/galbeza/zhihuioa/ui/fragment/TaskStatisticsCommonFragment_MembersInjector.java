/*
 * Sets the presenter field of TaskStatisticsCommonFragment from a Provider. injectMembers takes a
 * value from the provider on each call and rejects a null fragment with a NullPointerException.
 * The static injectTaskStatisticsCommonPresenter makes the same assignment without the null check.
 * create wraps the provider in a new injector.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsCommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatisticsCommonFragment_MembersInjector implements MembersInjector<TaskStatisticsCommonFragment> {
  /**
   * Source of the presenter, queried once per injection.
   */
  private final Provider<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterProvider;

  public TaskStatisticsCommonFragment_MembersInjector(
      Provider<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterProvider) {
    this.taskStatisticsCommonPresenterProvider = taskStatisticsCommonPresenterProvider;
  }

  public static MembersInjector<TaskStatisticsCommonFragment> create(
      Provider<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterProvider) {
    return new TaskStatisticsCommonFragment_MembersInjector(taskStatisticsCommonPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatisticsCommonFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared presenter depends on how the provider is scoped.
    instance.taskStatisticsCommonPresenter = taskStatisticsCommonPresenterProvider.get();
  }

  public static void injectTaskStatisticsCommonPresenter(
      TaskStatisticsCommonFragment instance,
      Provider<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterProvider) {
    instance.taskStatisticsCommonPresenter = taskStatisticsCommonPresenterProvider.get();
  }
}
