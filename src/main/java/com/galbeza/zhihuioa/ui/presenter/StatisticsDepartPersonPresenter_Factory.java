/*
 * Builds StatisticsDepartPersonPresenter instances on request. The constructor keeps a members
 * injector and an API provider, get() turns them into a ready presenter, and the static create
 * method wraps both in a new factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsDepartPersonPresenter_Factory implements Factory<StatisticsDepartPersonPresenter> {
  private final MembersInjector<StatisticsDepartPersonPresenter> statisticsDepartPersonPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsDepartPersonPresenter_Factory(
      MembersInjector<StatisticsDepartPersonPresenter> statisticsDepartPersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsDepartPersonPresenterMembersInjector = statisticsDepartPersonPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsDepartPersonPresenter get() {
    // A new presenter is constructed around the API the provider returns at call time, then the
    // members injector fills its injectable members and that instance is returned.
    return MembersInjectors.injectMembers(
        statisticsDepartPersonPresenterMembersInjector, new StatisticsDepartPersonPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsDepartPersonPresenter> create(
      MembersInjector<StatisticsDepartPersonPresenter> statisticsDepartPersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsDepartPersonPresenter_Factory(statisticsDepartPersonPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
