/*
 * Fills the presenter field of TaskStandardAddActivity from a Dagger Provider. create wraps a
 * provider in this injector. injectMembers and the static injectTaskStandAddPresenter both call
 * get() once per injection and assign the result to the activity's field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskStandAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStandardAddActivity_MembersInjector implements MembersInjector<TaskStandardAddActivity> {
  /**
   * Kept for the injector's whole life. Each injection asks it again, so whether the same
   * presenter comes back depends on the provider's scope.
   */
  private final Provider<TaskStandAddPresenter> taskStandAddPresenterProvider;

  public TaskStandardAddActivity_MembersInjector(
      Provider<TaskStandAddPresenter> taskStandAddPresenterProvider) {
    this.taskStandAddPresenterProvider = taskStandAddPresenterProvider;
  }

  public static MembersInjector<TaskStandardAddActivity> create(
      Provider<TaskStandAddPresenter> taskStandAddPresenterProvider) {
    return new TaskStandardAddActivity_MembersInjector(taskStandAddPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStandardAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStandAddPresenter = taskStandAddPresenterProvider.get();
  }

  public static void injectTaskStandAddPresenter(
      TaskStandardAddActivity instance,
      Provider<TaskStandAddPresenter> taskStandAddPresenterProvider) {
    instance.taskStandAddPresenter = taskStandAddPresenterProvider.get();
  }
}
