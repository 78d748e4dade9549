/*
 * Supplies a TaskCheckedActivity with its DistributionCheckPresenter. The provider is kept from
 * construction, and each injection writes the result of a new get() call into the activity's
 * field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.DistributionCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskCheckedActivity_MembersInjector implements MembersInjector<TaskCheckedActivity> {
  private final Provider<DistributionCheckPresenter> distributionCheckPresenterProvider;

  public TaskCheckedActivity_MembersInjector(
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    this.distributionCheckPresenterProvider = distributionCheckPresenterProvider;
  }

  public static MembersInjector<TaskCheckedActivity> create(
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    return new TaskCheckedActivity_MembersInjector(distributionCheckPresenterProvider);
  }

  @Override
  public void injectMembers(TaskCheckedActivity instance) {
    // A null activity fails here with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.distributionCheckPresenter = distributionCheckPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static path writes the field without checking the activity for
   * null.
   */
  public static void injectDistributionCheckPresenter(
      TaskCheckedActivity instance,
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    instance.distributionCheckPresenter = distributionCheckPresenterProvider.get();
  }
}
