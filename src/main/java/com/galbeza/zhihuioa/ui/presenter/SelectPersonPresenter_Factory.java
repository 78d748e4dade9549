/*
 * Builds SelectPersonPresenter instances on request: the constructor stores a members injector and
 * an API provider, and get() combines them. The static create method wraps both dependencies in a
 * new factory and is the usual way to obtain one.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectPersonPresenter_Factory implements Factory<SelectPersonPresenter> {
  private final MembersInjector<SelectPersonPresenter> selectPersonPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SelectPersonPresenter_Factory(
      MembersInjector<SelectPersonPresenter> selectPersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.selectPersonPresenterMembersInjector = selectPersonPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public SelectPersonPresenter get() {
    // Each call asks the provider for the API at that moment, constructs a new presenter with it,
    // and then lets the members injector fill its injectable members before the same instance is
    // returned.
    return MembersInjectors.injectMembers(
        selectPersonPresenterMembersInjector, new SelectPersonPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<SelectPersonPresenter> create(
      MembersInjector<SelectPersonPresenter> selectPersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SelectPersonPresenter_Factory(selectPersonPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
