/*
 * Gives TaskPlanDescriptionActivity its OfficeApplyPresenter by taking one from a Provider and
 * writing it into the activity's package-visible field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskPlanDescriptionActivity_MembersInjector implements MembersInjector<TaskPlanDescriptionActivity> {
  private final Provider<OfficeApplyPresenter> officeApplyPresenterProvider;

  public TaskPlanDescriptionActivity_MembersInjector(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    this.officeApplyPresenterProvider = officeApplyPresenterProvider;
  }

  public static MembersInjector<TaskPlanDescriptionActivity> create(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    return new TaskPlanDescriptionActivity_MembersInjector(officeApplyPresenterProvider);
  }

  @Override
  public void injectMembers(TaskPlanDescriptionActivity instance) {
    // Rejects a null instance before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }

  /**
   * Does no null check of its own. With a null instance, the provider's get() still runs before
   * the field write throws NullPointerException.
   */
  public static void injectOfficeApplyPresenter(
      TaskPlanDescriptionActivity instance, Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }
}
