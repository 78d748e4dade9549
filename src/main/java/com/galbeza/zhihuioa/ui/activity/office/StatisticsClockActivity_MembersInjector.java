/*
 * Provides StatisticsClockActivity with its StatisticsClockPresenter. The injector keeps the
 * provider it was built with, and each injectMembers call pulls a presenter from it into the
 * activity's statisticsClockPresenter field. The static injectStatisticsClockPresenter makes the
 * same assignment for callers holding the instance and provider.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsClockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsClockActivity_MembersInjector
    implements MembersInjector<StatisticsClockActivity> {
  private final Provider<StatisticsClockPresenter> statisticsClockPresenterProvider;

  public StatisticsClockActivity_MembersInjector(
      Provider<StatisticsClockPresenter> statisticsClockPresenterProvider) {
    this.statisticsClockPresenterProvider = statisticsClockPresenterProvider;
  }

  public static MembersInjector<StatisticsClockActivity> create(
      Provider<StatisticsClockPresenter> statisticsClockPresenterProvider) {
    return new StatisticsClockActivity_MembersInjector(statisticsClockPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsClockActivity instance) {
    // A null activity fails immediately, before any presenter is obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statisticsClockPresenter = statisticsClockPresenterProvider.get();
  }

  public static void injectStatisticsClockPresenter(
      StatisticsClockActivity instance,
      Provider<StatisticsClockPresenter> statisticsClockPresenterProvider) {
    // This static path does no null check, unlike injectMembers.
    instance.statisticsClockPresenter = statisticsClockPresenterProvider.get();
  }
}
