/*
 * Dagger members injector for TaskChildActivity: it fills the activity's taskPresenter field with
 * a value from the provider each time injectMembers runs, rejecting a null activity first. The
 * static injectTaskPresenter does the same assignment without that null check.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskChildPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskChildActivity_MembersInjector implements MembersInjector<TaskChildActivity> {
  private final Provider<TaskChildPresenter> taskPresenterProvider;

  public TaskChildActivity_MembersInjector(Provider<TaskChildPresenter> taskPresenterProvider) {
    this.taskPresenterProvider = taskPresenterProvider;
  }

  public static MembersInjector<TaskChildActivity> create(
      Provider<TaskChildPresenter> taskPresenterProvider) {
    return new TaskChildActivity_MembersInjector(taskPresenterProvider);
  }

  @Override
  public void injectMembers(TaskChildActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this yields a new or shared presenter depends on how the provider is scoped.
    instance.taskPresenter = taskPresenterProvider.get();
  }

  public static void injectTaskPresenter(TaskChildActivity instance,
      Provider<TaskChildPresenter> taskPresenterProvider) {
    instance.taskPresenter = taskPresenterProvider.get();
  }
}
