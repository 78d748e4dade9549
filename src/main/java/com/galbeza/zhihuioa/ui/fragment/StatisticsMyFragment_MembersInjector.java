/*
 * Gives StatisticsMyFragment its StatisticsPresenter by reading one value from the provider and
 * writing it straight into the fragment's field. injectMembers rejects a null fragment with a
 * NullPointerException; the static helper does the same assignment with no null check. Whether
 * each get() yields a new presenter depends on how the provider is scoped.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsMyFragment_MembersInjector implements MembersInjector<StatisticsMyFragment> {
  private final Provider<StatisticsPresenter> statisticsPresenterProvider;

  public StatisticsMyFragment_MembersInjector(
      Provider<StatisticsPresenter> statisticsPresenterProvider) {
    this.statisticsPresenterProvider = statisticsPresenterProvider;
  }

  public static MembersInjector<StatisticsMyFragment> create(
      Provider<StatisticsPresenter> statisticsPresenterProvider) {
    return new StatisticsMyFragment_MembersInjector(statisticsPresenterProvider);
  }

  /**
   * Each call fetches again from the provider, so repeated injection can replace the presenter the
   * fragment holds.
   */
  @Override
  public void injectMembers(StatisticsMyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statisticsPresenter = statisticsPresenterProvider.get();
  }

  public static void injectStatisticsPresenter(StatisticsMyFragment instance,
      Provider<StatisticsPresenter> statisticsPresenterProvider) {
    instance.statisticsPresenter = statisticsPresenterProvider.get();
  }
}
