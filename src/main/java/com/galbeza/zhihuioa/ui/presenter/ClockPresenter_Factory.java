/*
 * Dagger factory that builds a ClockPresenter on each get() call. It takes a ZhihuiOAApi from the
 * provider, passes it to the constructor, then lets the members injector fill any injected fields
 * of the new instance.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClockPresenter_Factory implements Factory<ClockPresenter> {
  private final MembersInjector<ClockPresenter> clockPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ClockPresenter_Factory(
      MembersInjector<ClockPresenter> clockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.clockPresenterMembersInjector = clockPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ClockPresenter get() {
    // Construction must come before member injection, because the injector needs an instance to
    // fill; each call returns a new presenter.
    return MembersInjectors.injectMembers(
        clockPresenterMembersInjector, new ClockPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ClockPresenter> create(
      MembersInjector<ClockPresenter> clockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ClockPresenter_Factory(clockPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
