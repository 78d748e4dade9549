/*
 * Gives StatisticsEveryMonthFragment its presenter: it keeps a Provider and, on each injection,
 * writes provider.get() into the fragment's package-visible presenter field.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryMonthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsEveryMonthFragment_MembersInjector
    implements MembersInjector<StatisticsEveryMonthFragment> {
  private final Provider<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterProvider;

  public StatisticsEveryMonthFragment_MembersInjector(
      Provider<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterProvider) {
    this.statisticsEveryMonthPresenterProvider = statisticsEveryMonthPresenterProvider;
  }

  public static MembersInjector<StatisticsEveryMonthFragment> create(
      Provider<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterProvider) {
    return new StatisticsEveryMonthFragment_MembersInjector(statisticsEveryMonthPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsEveryMonthFragment instance) {
    // A null instance fails at once with NullPointerException, before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statisticsEveryMonthPresenter = statisticsEveryMonthPresenterProvider.get();
  }

  /**
   * Static form of the same field assignment for a given provider, with no null check on the
   * instance.
   */
  public static void injectStatisticsEveryMonthPresenter(
      StatisticsEveryMonthFragment instance,
      Provider<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterProvider) {
    instance.statisticsEveryMonthPresenter = statisticsEveryMonthPresenterProvider.get();
  }
}
