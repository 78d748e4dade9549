/*
 * Fills the fragment's injected presenter field from a Provider, calling get() anew on each
 * injection. injectMembers rejects a null fragment with a NullPointerException before assigning.
 * The static injectTaskStatisticsMyPresenter does the same assignment without that check. The
 * field must be set before attachView or initDatas use the presenter.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsMyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatisticsMyFragment_MembersInjector implements MembersInjector<TaskStatisticsMyFragment> {
  private final Provider<TaskStatisticsMyPresenter> taskStatisticsMyPresenterProvider;

  public TaskStatisticsMyFragment_MembersInjector(
      Provider<TaskStatisticsMyPresenter> taskStatisticsMyPresenterProvider) {
    this.taskStatisticsMyPresenterProvider = taskStatisticsMyPresenterProvider;
  }

  public static MembersInjector<TaskStatisticsMyFragment> create(
      Provider<TaskStatisticsMyPresenter> taskStatisticsMyPresenterProvider) {
    return new TaskStatisticsMyFragment_MembersInjector(taskStatisticsMyPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatisticsMyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStatisticsMyPresenter = taskStatisticsMyPresenterProvider.get();
  }

  public static void injectTaskStatisticsMyPresenter(
      TaskStatisticsMyFragment instance,
      Provider<TaskStatisticsMyPresenter> taskStatisticsMyPresenterProvider) {
    instance.taskStatisticsMyPresenter = taskStatisticsMyPresenterProvider.get();
  }
}
