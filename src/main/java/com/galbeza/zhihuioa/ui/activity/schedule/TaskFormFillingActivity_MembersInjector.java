/*
 * Sets the presenter field of a TaskFormFillingActivity from a Provider. create wraps the
 * provider, and both injectMembers and the static helper take a value from it each time they run.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskFormFillingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFormFillingActivity_MembersInjector implements MembersInjector<TaskFormFillingActivity> {
  private final Provider<TaskFormFillingPresenter> formFillingPresenterProvider;

  public TaskFormFillingActivity_MembersInjector(
      Provider<TaskFormFillingPresenter> formFillingPresenterProvider) {
    this.formFillingPresenterProvider = formFillingPresenterProvider;
  }

  public static MembersInjector<TaskFormFillingActivity> create(
      Provider<TaskFormFillingPresenter> formFillingPresenterProvider) {
    return new TaskFormFillingActivity_MembersInjector(formFillingPresenterProvider);
  }

  @Override
  public void injectMembers(TaskFormFillingActivity instance) {
    // Only injectMembers checks for null; the static helper writes straight to the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether instances are shared depends on the provider.
    instance.formFillingPresenter = formFillingPresenterProvider.get();
  }

  public static void injectFormFillingPresenter(TaskFormFillingActivity instance,
      Provider<TaskFormFillingPresenter> formFillingPresenterProvider) {
    instance.formFillingPresenter = formFillingPresenterProvider.get();
  }
}
