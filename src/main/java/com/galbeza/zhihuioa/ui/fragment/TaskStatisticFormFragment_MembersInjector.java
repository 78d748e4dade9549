/*
 * Dagger injector that fills the fragment's presenter field from a provider. injectMembers rejects
 * a null fragment and then takes one presenter from the provider on each call.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskStatisticsFormPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatisticFormFragment_MembersInjector implements MembersInjector<TaskStatisticFormFragment> {
  private final Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider;

  public TaskStatisticFormFragment_MembersInjector(
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    this.taskStatisticsFormPresenterProvider = taskStatisticsFormPresenterProvider;
  }

  public static MembersInjector<TaskStatisticFormFragment> create(
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    return new TaskStatisticFormFragment_MembersInjector(taskStatisticsFormPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatisticFormFragment instance) {
    // Fails at once on a null fragment rather than later, when the field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStatisticsFormPresenter = taskStatisticsFormPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check, for setting only this field.
   */
  public static void injectTaskStatisticsFormPresenter(TaskStatisticFormFragment instance,
      Provider<TaskStatisticsFormPresenter> taskStatisticsFormPresenterProvider) {
    instance.taskStatisticsFormPresenter = taskStatisticsFormPresenterProvider.get();
  }
}
