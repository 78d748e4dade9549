/*
 * Fills the activity's single presenter field from a Provider. create or the constructor keeps the
 * provider, and each injectMembers call takes one presenter from get() and assigns it to the
 * activity.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskEvaluateTotalActivity_MembersInjector
    implements MembersInjector<TaskEvaluateTotalActivity> {
  private final Provider<TaskEvaluatePresenter> taskEvaluatePersonPresenterProvider;

  public TaskEvaluateTotalActivity_MembersInjector(
      Provider<TaskEvaluatePresenter> taskEvaluatePersonPresenterProvider) {
    this.taskEvaluatePersonPresenterProvider = taskEvaluatePersonPresenterProvider;
  }

  public static MembersInjector<TaskEvaluateTotalActivity> create(
      Provider<TaskEvaluatePresenter> taskEvaluatePersonPresenterProvider) {
    return new TaskEvaluateTotalActivity_MembersInjector(taskEvaluatePersonPresenterProvider);
  }

  @Override
  public void injectMembers(TaskEvaluateTotalActivity instance) {
    // Rejects a null activity with an explicit message before it touches any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskEvaluatePersonPresenter = taskEvaluatePersonPresenterProvider.get();
  }

  /**
   * Sets just this field, with no null check, so a null instance throws on the assignment.
   */
  public static void injectTaskEvaluatePersonPresenter(TaskEvaluateTotalActivity instance,
      Provider<TaskEvaluatePresenter> taskEvaluatePersonPresenterProvider) {
    instance.taskEvaluatePersonPresenter = taskEvaluatePersonPresenterProvider.get();
  }
}
