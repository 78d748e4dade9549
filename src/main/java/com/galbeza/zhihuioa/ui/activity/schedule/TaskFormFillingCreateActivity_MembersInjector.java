/*
 * Sets the officeApplyPresenter field of a TaskFormFillingCreateActivity from a Provider. create
 * builds the injector, and each injection call takes a value from the provider.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFormFillingCreateActivity_MembersInjector implements MembersInjector<TaskFormFillingCreateActivity> {
  private final Provider<OfficeApplyPresenter> officeApplyPresenterProvider;

  public TaskFormFillingCreateActivity_MembersInjector(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    this.officeApplyPresenterProvider = officeApplyPresenterProvider;
  }

  public static MembersInjector<TaskFormFillingCreateActivity> create(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    return new TaskFormFillingCreateActivity_MembersInjector(officeApplyPresenterProvider);
  }

  @Override
  public void injectMembers(TaskFormFillingCreateActivity instance) {
    // Only injectMembers checks for null; the static helper skips this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether the presenter is shared depends on the
    // provider.
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }

  public static void injectOfficeApplyPresenter(TaskFormFillingCreateActivity instance,
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }
}
