/*
 * Builds StatisticsPersonNumPresenter instances for Dagger. On each get(), it takes a ZhihuiOAApi
 * from the provider, constructs the presenter with it, and then applies the members injector to
 * the result. The static create method combines the injector and provider into a factory that the
 * object graph holds and calls whenever a presenter is needed.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsPersonNumPresenter_Factory
    implements Factory<StatisticsPersonNumPresenter> {
  /**
   * Applied to each presenter right after its constructor runs.
   */
  private final MembersInjector<StatisticsPersonNumPresenter> statisticsPersonNumPresenterMembersInjector;

  /**
   * Consulted on every get() call for the API passed to the constructor.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsPersonNumPresenter_Factory(
      MembersInjector<StatisticsPersonNumPresenter> statisticsPersonNumPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsPersonNumPresenterMembersInjector = statisticsPersonNumPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsPersonNumPresenter get() {
    // Member injection comes second, so it always acts on a fully constructed presenter, and the
    // object that injectMembers returns is what callers receive.
    return MembersInjectors.injectMembers(
        statisticsPersonNumPresenterMembersInjector,
        new StatisticsPersonNumPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsPersonNumPresenter> create(
      MembersInjector<StatisticsPersonNumPresenter> statisticsPersonNumPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsPersonNumPresenter_Factory(
        statisticsPersonNumPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
