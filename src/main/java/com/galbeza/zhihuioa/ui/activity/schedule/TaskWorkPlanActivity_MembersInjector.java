/*
 * Supplies TaskWorkPlanActivity with its presenter: injectMembers and injectTaskDetailPresenter
 * each call the Provider's get and store the result in the taskDetailPresenter field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskWorkPlanActivity_MembersInjector implements MembersInjector<TaskWorkPlanActivity> {
  private final Provider<TaskDetailPresenter> taskDetailPresenterProvider;

  public TaskWorkPlanActivity_MembersInjector(
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    this.taskDetailPresenterProvider = taskDetailPresenterProvider;
  }

  public static MembersInjector<TaskWorkPlanActivity> create(
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    return new TaskWorkPlanActivity_MembersInjector(taskDetailPresenterProvider);
  }

  @Override
  public void injectMembers(TaskWorkPlanActivity instance) {
    // Rejects a null target with NullPointerException before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskDetailPresenter = taskDetailPresenterProvider.get();
  }

  /**
   * Static form for callers that hold a Provider but no injector instance.
   */
  public static void injectTaskDetailPresenter(TaskWorkPlanActivity instance,
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    instance.taskDetailPresenter = taskDetailPresenterProvider.get();
  }
}
