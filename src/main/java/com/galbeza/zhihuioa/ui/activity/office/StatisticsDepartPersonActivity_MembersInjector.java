/*
 * Fills the `departPersonPresenter` field of the statistics detail activity from a Provider.
 * injectMembers rejects a null activity with a NullPointerException. The static helper sets the
 * same field on a given instance. Each injection calls get() once, so whether instances are shared
 * depends on how the provider is scoped.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsDepartPersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsDepartPersonActivity_MembersInjector implements MembersInjector<StatisticsDepartPersonActivity> {
  /**
   * Held for the life of the injector and asked for a presenter on each injection.
   */
  private final Provider<StatisticsDepartPersonPresenter> departPersonPresenterProvider;

  public StatisticsDepartPersonActivity_MembersInjector(
      Provider<StatisticsDepartPersonPresenter> departPersonPresenterProvider) {
    this.departPersonPresenterProvider = departPersonPresenterProvider;
  }

  public static MembersInjector<StatisticsDepartPersonActivity> create(
      Provider<StatisticsDepartPersonPresenter> departPersonPresenterProvider) {
    return new StatisticsDepartPersonActivity_MembersInjector(departPersonPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsDepartPersonActivity instance) {
    // Fails with a clear message rather than on the field assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.departPersonPresenter = departPersonPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, with no null check on `instance`.
   */
  public static void injectDepartPersonPresenter(StatisticsDepartPersonActivity instance,
      Provider<StatisticsDepartPersonPresenter> departPersonPresenterProvider) {
    instance.departPersonPresenter = departPersonPresenterProvider.get();
  }
}
