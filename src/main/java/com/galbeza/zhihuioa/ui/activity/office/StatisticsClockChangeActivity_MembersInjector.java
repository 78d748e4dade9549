/*
 * Injects the presenter field of StatisticsClockChangeActivity from a Provider. Each injection
 * asks the provider for an instance, so whether that instance is shared depends on how the
 * provider is bound.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsClockChangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsClockChangeActivity_MembersInjector implements MembersInjector<StatisticsClockChangeActivity> {
  /**
   * Source of the presenter. It is held for the injector's lifetime and queried on each injection.
   */
  private final Provider<StatisticsClockChangePresenter> statisticsClockPresenterProvider;

  public StatisticsClockChangeActivity_MembersInjector(
      Provider<StatisticsClockChangePresenter> statisticsClockPresenterProvider) {
    this.statisticsClockPresenterProvider = statisticsClockPresenterProvider;
  }

  public static MembersInjector<StatisticsClockChangeActivity> create(
      Provider<StatisticsClockChangePresenter> statisticsClockPresenterProvider) {
    return new StatisticsClockChangeActivity_MembersInjector(statisticsClockPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsClockChangeActivity instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statisticsClockPresenter = statisticsClockPresenterProvider.get();
  }

  /**
   * This static form injects the single field without an injector instance. Unlike injectMembers
   * it has no explicit null check, so a null instance fails only at the field assignment.
   */
  public static void injectStatisticsClockPresenter(StatisticsClockChangeActivity instance,
      Provider<StatisticsClockChangePresenter> statisticsClockPresenterProvider) {
    instance.statisticsClockPresenter = statisticsClockPresenterProvider.get();
  }
}
