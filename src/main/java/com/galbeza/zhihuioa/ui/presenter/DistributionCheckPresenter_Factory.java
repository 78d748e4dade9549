/*
 * Provides DistributionCheckPresenter instances for dependency injection. get() builds a new
 * presenter with the API client from zhihuiOAApiProvider, runs the members injector on it and
 * returns it, so separate calls yield separate presenters.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DistributionCheckPresenter_Factory implements Factory<DistributionCheckPresenter> {
  /**
   * Runs against each presenter after construction, so members are filled in only once the
   * constructor has finished.
   */
  private final MembersInjector<DistributionCheckPresenter> distributionCheckPresenterMembersInjector;

  /**
   * Asked for the API client once per get() call.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public DistributionCheckPresenter_Factory(
      MembersInjector<DistributionCheckPresenter> distributionCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.distributionCheckPresenterMembersInjector = distributionCheckPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public DistributionCheckPresenter get() {
    return MembersInjectors.injectMembers(
        distributionCheckPresenterMembersInjector,
        new DistributionCheckPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that wraps the members injector and the API provider in a new factory.
   */
  public static Factory<DistributionCheckPresenter> create(
      MembersInjector<DistributionCheckPresenter> distributionCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new DistributionCheckPresenter_Factory(
        distributionCheckPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
