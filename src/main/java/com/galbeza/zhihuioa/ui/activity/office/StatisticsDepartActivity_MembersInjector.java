/*
 * Supplies the activity's organizationPresenter field from a Provider. injectMembers rejects a
 * null instance with a NullPointerException, and each call takes a fresh get() from the provider,
 * so whether instances are shared depends on that provider's scope.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsDepartActivity_MembersInjector implements MembersInjector<StatisticsDepartActivity> {
  private final Provider<OrganizationPresenter> organizationPresenterProvider;

  public StatisticsDepartActivity_MembersInjector(
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    this.organizationPresenterProvider = organizationPresenterProvider;
  }

  public static MembersInjector<StatisticsDepartActivity> create(
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    return new StatisticsDepartActivity_MembersInjector(organizationPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsDepartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.organizationPresenter = organizationPresenterProvider.get();
  }

  /**
   * Sets the same field as injectMembers, but without the null check.
   */
  public static void injectOrganizationPresenter(StatisticsDepartActivity instance,
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    instance.organizationPresenter = organizationPresenterProvider.get();
  }
}
