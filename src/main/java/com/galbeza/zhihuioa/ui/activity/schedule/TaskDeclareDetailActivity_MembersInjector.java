/*
 * Dagger members injector that sets TaskDeclareDetailActivity's taskDetailPresenter field from the
 * provider, with a null check on the activity in injectMembers and none in the static
 * injectTaskDetailPresenter. create wraps the given provider in a new injector, and each injection
 * call takes a value from provider.get().
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDeclareDetailActivity_MembersInjector implements MembersInjector<TaskDeclareDetailActivity> {
  private final Provider<TaskDetailPresenter> taskDetailPresenterProvider;

  public TaskDeclareDetailActivity_MembersInjector(
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    this.taskDetailPresenterProvider = taskDetailPresenterProvider;
  }

  public static MembersInjector<TaskDeclareDetailActivity> create(
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    return new TaskDeclareDetailActivity_MembersInjector(taskDetailPresenterProvider);
  }

  @Override
  public void injectMembers(TaskDeclareDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The null check above makes a missing activity fail with a clear message before the provider
    // is called.
    instance.taskDetailPresenter = taskDetailPresenterProvider.get();
  }

  public static void injectTaskDetailPresenter(TaskDeclareDetailActivity instance,
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    instance.taskDetailPresenter = taskDetailPresenterProvider.get();
  }
}
