/*
 * Builds StatisticsPersonNumDetailPresenter instances for Dagger. Each get() call pulls a
 * ZhihuiOAApi from the provider and constructs the presenter with it. It then passes the presenter
 * through the members injector, so member injection always follows construction. The static create
 * method wraps the injector and provider in a factory that the object graph can keep and call
 * repeatedly.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticsPersonNumDetailPresenter_Factory
    implements Factory<StatisticsPersonNumDetailPresenter> {
  /**
   * Run on each newly built presenter before get() returns it.
   */
  private final MembersInjector<StatisticsPersonNumDetailPresenter> statisticsPersonNumDetailPresenterMembersInjector;

  /**
   * Asked for an API instance on every get() call, never cached here.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StatisticsPersonNumDetailPresenter_Factory(
      MembersInjector<StatisticsPersonNumDetailPresenter>
          statisticsPersonNumDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.statisticsPersonNumDetailPresenterMembersInjector =
        statisticsPersonNumDetailPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StatisticsPersonNumDetailPresenter get() {
    // Member injection runs only after the constructor has received the API, and the object that
    // injectMembers returns is what get() returns.
    return MembersInjectors.injectMembers(
        statisticsPersonNumDetailPresenterMembersInjector,
        new StatisticsPersonNumDetailPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StatisticsPersonNumDetailPresenter> create(
      MembersInjector<StatisticsPersonNumDetailPresenter>
          statisticsPersonNumDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StatisticsPersonNumDetailPresenter_Factory(
        statisticsPersonNumDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
