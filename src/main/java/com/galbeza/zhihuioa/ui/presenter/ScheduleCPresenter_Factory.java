/*
 * Provides ScheduleCPresenter objects to the injector. get() constructs one with the provider's
 * current api, runs members injection on it and returns the injected instance; create is a static
 * wrapper around the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleCPresenter_Factory implements Factory<ScheduleCPresenter> {
  private final MembersInjector<ScheduleCPresenter> scheduleCPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleCPresenter_Factory(
      MembersInjector<ScheduleCPresenter> scheduleCPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleCPresenterMembersInjector = scheduleCPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleCPresenter get() {
    // Each call yields a distinct presenter; the provider is asked for the api again every time.
    return MembersInjectors.injectMembers(
        scheduleCPresenterMembersInjector,
        new ScheduleCPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static Factory<ScheduleCPresenter> create(
      MembersInjector<ScheduleCPresenter> scheduleCPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleCPresenter_Factory(scheduleCPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
