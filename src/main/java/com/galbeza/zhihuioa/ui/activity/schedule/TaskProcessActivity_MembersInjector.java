/*
 * Gives TaskProcessActivity its TaskProcessPresenter by taking one from a Provider and writing it
 * into the activity's package-visible field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskProcessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskProcessActivity_MembersInjector implements MembersInjector<TaskProcessActivity> {
  private final Provider<TaskProcessPresenter> taskProcessPresenterProvider;

  public TaskProcessActivity_MembersInjector(
      Provider<TaskProcessPresenter> taskProcessPresenterProvider) {
    this.taskProcessPresenterProvider = taskProcessPresenterProvider;
  }

  public static MembersInjector<TaskProcessActivity> create(
      Provider<TaskProcessPresenter> taskProcessPresenterProvider) {
    return new TaskProcessActivity_MembersInjector(taskProcessPresenterProvider);
  }

  @Override
  public void injectMembers(TaskProcessActivity instance) {
    // Rejects a null instance before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskProcessPresenter = taskProcessPresenterProvider.get();
  }

  /**
   * Has no null check. With a null instance, get() still runs and then the field write throws
   * NullPointerException.
   */
  public static void injectTaskProcessPresenter(
      TaskProcessActivity instance, Provider<TaskProcessPresenter> taskProcessPresenterProvider) {
    instance.taskProcessPresenter = taskProcessPresenterProvider.get();
  }
}
