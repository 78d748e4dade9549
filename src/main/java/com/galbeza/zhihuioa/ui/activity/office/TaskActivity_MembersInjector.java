/*
 * Dagger member injector for TaskActivity that fills its taskPresenter field from the Provider it
 * holds. Each call to injectMembers or injectTaskPresenter asks the Provider for a presenter, so
 * whether instances are shared depends on the Provider's scoping.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.TaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<TaskPresenter> taskPresenterProvider;

  public TaskActivity_MembersInjector(Provider<TaskPresenter> taskPresenterProvider) {
    this.taskPresenterProvider = taskPresenterProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<TaskPresenter> taskPresenterProvider) {
    return new TaskActivity_MembersInjector(taskPresenterProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    // A null activity is rejected here. Otherwise the failure would surface as a less explicit
    // NullPointerException on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskPresenter = taskPresenterProvider.get();
  }

  /**
   * This static variant takes the Provider as an argument, so it works without an injector
   * instance. It does no null check on the activity.
   */
  public static void injectTaskPresenter(TaskActivity instance,
      Provider<TaskPresenter> taskPresenterProvider) {
    instance.taskPresenter = taskPresenterProvider.get();
  }
}
