/*
 * Builds StatisticsEveryMonthPresenter instances for Dagger. On each get(), it pulls a ZhihuiOAApi
 * from the provider, passes it to the constructor, and then runs the members injector on the new
 * presenter. The static create method bundles the injector and provider into a factory for the
 * object graph to hold.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsEveryMonthPresenter_Factory
    implements Factory<StatisticsEveryMonthPresenter> {
  /**
   * Applied to each presenter after construction.
   */
  private final MembersInjector<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterMembersInjector;

  /**
   * Read once per get(), so every presenter is built with the provider's current API instance.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsEveryMonthPresenter_Factory(
      MembersInjector<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsEveryMonthPresenterMembersInjector = statisticsEveryMonthPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsEveryMonthPresenter get() {
    // Construction happens before member injection, and the object that injectMembers returns is
    // what callers receive.
    return MembersInjectors.injectMembers(
        statisticsEveryMonthPresenterMembersInjector,
        new StatisticsEveryMonthPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsEveryMonthPresenter> create(
      MembersInjector<StatisticsEveryMonthPresenter> statisticsEveryMonthPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsEveryMonthPresenter_Factory(
        statisticsEveryMonthPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
