/*
 * Builds StatisticsClockPresenter instances on request from a stored members injector and API
 * provider. The static create method is the entry point that wraps both dependencies in a new
 * factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsClockPresenter_Factory implements Factory<StatisticsClockPresenter> {
  private final MembersInjector<StatisticsClockPresenter> statisticsClockPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsClockPresenter_Factory(
      MembersInjector<StatisticsClockPresenter> statisticsClockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsClockPresenterMembersInjector = statisticsClockPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsClockPresenter get() {
    // Each call constructs a new presenter with the API the provider returns now, runs the members
    // injector on it, and returns that same instance.
    return MembersInjectors.injectMembers(
        statisticsClockPresenterMembersInjector, new StatisticsClockPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsClockPresenter> create(
      MembersInjector<StatisticsClockPresenter> statisticsClockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsClockPresenter_Factory(statisticsClockPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
