/*
 * Fills the presenter field of TaskStageDetailActivity from a Dagger Provider. create wraps a
 * provider in this injector. injectMembers and the static injectTaskStageCheckPresenter both call
 * get() once per injection and assign the result to the activity's field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskStageCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStageDetailActivity_MembersInjector implements MembersInjector<TaskStageDetailActivity> {
  /**
   * Kept for the injector's whole life. Each injection asks it again, so whether the same
   * presenter comes back depends on how the provider is scoped.
   */
  private final Provider<TaskStageCheckPresenter> taskStageCheckPresenterProvider;

  public TaskStageDetailActivity_MembersInjector(
      Provider<TaskStageCheckPresenter> taskStageCheckPresenterProvider) {
    this.taskStageCheckPresenterProvider = taskStageCheckPresenterProvider;
  }

  public static MembersInjector<TaskStageDetailActivity> create(
      Provider<TaskStageCheckPresenter> taskStageCheckPresenterProvider) {
    return new TaskStageDetailActivity_MembersInjector(taskStageCheckPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStageDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskStageCheckPresenter = taskStageCheckPresenterProvider.get();
  }

  public static void injectTaskStageCheckPresenter(
      TaskStageDetailActivity instance,
      Provider<TaskStageCheckPresenter> taskStageCheckPresenterProvider) {
    instance.taskStageCheckPresenter = taskStageCheckPresenterProvider.get();
  }
}
