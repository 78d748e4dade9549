/*
 * Builds StatisticsEveryDayPresenter instances for Dagger. Each get() call takes a ZhihuiOAApi
 * from the provider and passes it to the presenter's constructor. It then hands the new object to
 * the members injector, so any member injection happens after construction. The static create
 * method pairs an injector with an API provider and returns the factory that wiring code holds.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsEveryDayPresenter_Factory
    implements Factory<StatisticsEveryDayPresenter> {
  /**
   * Applied to every presenter that get() builds, after its constructor has run.
   */
  private final MembersInjector<StatisticsEveryDayPresenter> statisticsEveryDayPresenterMembersInjector;

  /**
   * Queried once per get() call, so each presenter receives whatever API instance the provider
   * returns at that moment.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsEveryDayPresenter_Factory(
      MembersInjector<StatisticsEveryDayPresenter> statisticsEveryDayPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsEveryDayPresenterMembersInjector = statisticsEveryDayPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsEveryDayPresenter get() {
    // The presenter is fully built before member injection runs, and the object that injectMembers
    // returns is what callers receive.
    return MembersInjectors.injectMembers(
        statisticsEveryDayPresenterMembersInjector,
        new StatisticsEveryDayPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsEveryDayPresenter> create(
      MembersInjector<StatisticsEveryDayPresenter> statisticsEveryDayPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsEveryDayPresenter_Factory(
        statisticsEveryDayPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
