/*
 * Sets the officeApplyPresenter field of a TaskFormFillingProcessActivity from a Provider. create
 * builds the injector, and each injection call takes a value from the provider.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFormFillingProcessActivity_MembersInjector implements MembersInjector<TaskFormFillingProcessActivity> {
  private final Provider<OfficeApplyPresenter> officeApplyPresenterProvider;

  public TaskFormFillingProcessActivity_MembersInjector(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    this.officeApplyPresenterProvider = officeApplyPresenterProvider;
  }

  public static MembersInjector<TaskFormFillingProcessActivity> create(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    return new TaskFormFillingProcessActivity_MembersInjector(officeApplyPresenterProvider);
  }

  @Override
  public void injectMembers(TaskFormFillingProcessActivity instance) {
    // Only injectMembers checks for null; the static helper writes to the field without it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether the presenter is shared depends on the
    // provider.
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }

  public static void injectOfficeApplyPresenter(TaskFormFillingProcessActivity instance,
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }
}
