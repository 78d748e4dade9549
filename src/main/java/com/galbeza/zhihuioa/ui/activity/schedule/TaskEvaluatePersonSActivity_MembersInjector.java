/*
 * Supplies the activity's presenter field from a Provider. The constructor or the static create
 * method keeps the provider, and each injectMembers call asks it for one presenter with get() and
 * writes it straight into the activity's field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskEvaluatePersonSActivity_MembersInjector
    implements MembersInjector<TaskEvaluatePersonSActivity> {
  private final Provider<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterProvider;

  public TaskEvaluatePersonSActivity_MembersInjector(
      Provider<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterProvider) {
    this.taskEvaluatePersonPresenterProvider = taskEvaluatePersonPresenterProvider;
  }

  public static MembersInjector<TaskEvaluatePersonSActivity> create(
      Provider<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterProvider) {
    return new TaskEvaluatePersonSActivity_MembersInjector(taskEvaluatePersonPresenterProvider);
  }

  @Override
  public void injectMembers(TaskEvaluatePersonSActivity instance) {
    // A null instance fails at once with a clear message instead of later, at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskEvaluatePersonPresenter = taskEvaluatePersonPresenterProvider.get();
  }

  /**
   * Sets only this one field, and skips the null check that injectMembers does, so a null instance
   * fails on the field write itself.
   */
  public static void injectTaskEvaluatePersonPresenter(TaskEvaluatePersonSActivity instance,
      Provider<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterProvider) {
    instance.taskEvaluatePersonPresenter = taskEvaluatePersonPresenterProvider.get();
  }
}
