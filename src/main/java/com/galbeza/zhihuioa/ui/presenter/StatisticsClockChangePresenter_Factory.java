/*
 * Builds StatisticsClockChangePresenter instances on request. The constructor keeps a members
 * injector and an API provider, get() turns them into a ready presenter, and the static create
 * method wraps both in a new factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsClockChangePresenter_Factory implements Factory<StatisticsClockChangePresenter> {
  private final MembersInjector<StatisticsClockChangePresenter> statisticsClockChangePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsClockChangePresenter_Factory(
      MembersInjector<StatisticsClockChangePresenter> statisticsClockChangePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsClockChangePresenterMembersInjector = statisticsClockChangePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsClockChangePresenter get() {
    // The API is taken from the provider when get() runs, a new presenter is constructed with it,
    // and the members injector fills that presenter's injectable members before it is returned.
    return MembersInjectors.injectMembers(
        statisticsClockChangePresenterMembersInjector, new StatisticsClockChangePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsClockChangePresenter> create(
      MembersInjector<StatisticsClockChangePresenter> statisticsClockChangePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsClockChangePresenter_Factory(statisticsClockChangePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
