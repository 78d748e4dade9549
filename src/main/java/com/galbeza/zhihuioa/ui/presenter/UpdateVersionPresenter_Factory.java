/*
 * Builds UpdateVersionPresenter instances for Dagger. get() constructs a presenter with the
 * provider's current ZhihuiOAApi, then runs the members injector on it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdateVersionPresenter_Factory implements Factory<UpdateVersionPresenter> {
  private final MembersInjector<UpdateVersionPresenter> updateVersionPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public UpdateVersionPresenter_Factory(
      MembersInjector<UpdateVersionPresenter> updateVersionPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.updateVersionPresenterMembersInjector = updateVersionPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public UpdateVersionPresenter get() {
    // Each call returns a new presenter, so separate screens do not share one instance through
    // this factory.
    return MembersInjectors.injectMembers(
        updateVersionPresenterMembersInjector, new UpdateVersionPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that stores the given injector and provider in a new factory.
   */
  public static Factory<UpdateVersionPresenter> create(
      MembersInjector<UpdateVersionPresenter> updateVersionPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new UpdateVersionPresenter_Factory(
        updateVersionPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
