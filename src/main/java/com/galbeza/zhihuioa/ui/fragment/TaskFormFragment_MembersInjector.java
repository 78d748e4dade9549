/*
 * Dagger members injector that sets TaskFormFragment's presenter field from a Provider, either for
 * a whole instance through injectMembers or through the static injectTaskFormPresenter helper.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskFormsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFormFragment_MembersInjector implements MembersInjector<TaskFormFragment> {
  private final Provider<TaskFormsPresenter> taskFormPresenterProvider;

  public TaskFormFragment_MembersInjector(Provider<TaskFormsPresenter> taskFormPresenterProvider) {
    this.taskFormPresenterProvider = taskFormPresenterProvider;
  }

  public static MembersInjector<TaskFormFragment> create(
      Provider<TaskFormsPresenter> taskFormPresenterProvider) {
    return new TaskFormFragment_MembersInjector(taskFormPresenterProvider);
  }

  @Override
  public void injectMembers(TaskFormFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskFormPresenter = taskFormPresenterProvider.get();
  }

  public static void injectTaskFormPresenter(
      TaskFormFragment instance, Provider<TaskFormsPresenter> taskFormPresenterProvider) {
    instance.taskFormPresenter = taskFormPresenterProvider.get();
  }
}
