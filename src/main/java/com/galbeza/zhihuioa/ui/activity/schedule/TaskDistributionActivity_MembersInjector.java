/*
 * Puts the presenter into TaskDistributionActivity's package-visible field by calling get() on the
 * Provider it was created with. injectMembers rejects a null activity, while the static helper
 * assigns without that check. Whether the activity gets a shared or a fresh presenter depends on
 * the provider behind it.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.DistributionCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDistributionActivity_MembersInjector implements MembersInjector<TaskDistributionActivity> {
  private final Provider<DistributionCheckPresenter> distributionCheckPresenterProvider;

  public TaskDistributionActivity_MembersInjector(
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    this.distributionCheckPresenterProvider = distributionCheckPresenterProvider;
  }

  public static MembersInjector<TaskDistributionActivity> create(
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    return new TaskDistributionActivity_MembersInjector(distributionCheckPresenterProvider);
  }

  @Override
  public void injectMembers(TaskDistributionActivity instance) {
    // Fails at once with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.distributionCheckPresenter = distributionCheckPresenterProvider.get();
  }

  public static void injectDistributionCheckPresenter(
      TaskDistributionActivity instance,
      Provider<DistributionCheckPresenter> distributionCheckPresenterProvider) {
    instance.distributionCheckPresenter = distributionCheckPresenterProvider.get();
  }
}
