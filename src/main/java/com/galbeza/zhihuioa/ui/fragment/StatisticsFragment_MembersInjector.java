/*
 * Puts a StatisticsPresenter taken from a Provider into the package-visible statisticsPresenter
 * field of StatisticsFragment, which is why that field cannot be private.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  /**
   * Asked for a presenter on each injection.
   */
  private final Provider<StatisticsPresenter> statisticsPresenterProvider;

  public StatisticsFragment_MembersInjector(
      Provider<StatisticsPresenter> statisticsPresenterProvider) {
    this.statisticsPresenterProvider = statisticsPresenterProvider;
  }

  public static MembersInjector<StatisticsFragment> create(
      Provider<StatisticsPresenter> statisticsPresenterProvider) {
    return new StatisticsFragment_MembersInjector(statisticsPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // A null target fails here with a message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection; whether that returns a shared or a new presenter depends on
    // how the provider is scoped.
    instance.statisticsPresenter = statisticsPresenterProvider.get();
  }

  /**
   * Does the same assignment without the null check.
   */
  public static void injectStatisticsPresenter(
      StatisticsFragment instance, Provider<StatisticsPresenter> statisticsPresenterProvider) {
    instance.statisticsPresenter = statisticsPresenterProvider.get();
  }
}
