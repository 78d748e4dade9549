/*
 * Builds StatisticsPresenter instances for Dagger. Each get() call pulls a ZhihuiOAApi from the
 * provider, passes it to the constructor, and then runs the members injector on the new presenter.
 * The static create method bundles the injector and provider into a factory that the object graph
 * can hold.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  /**
   * Applied to each presenter after its constructor has run.
   */
  private final MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector;

  /**
   * Read once per get(), so each presenter gets the provider's current API instance.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsPresenter_Factory(
      MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsPresenterMembersInjector = statisticsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsPresenter get() {
    // Construction precedes member injection, and the object that injectMembers returns is passed
    // to the caller.
    return MembersInjectors.injectMembers(
        statisticsPresenterMembersInjector, new StatisticsPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsPresenter> create(
      MembersInjector<StatisticsPresenter> statisticsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsPresenter_Factory(statisticsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
