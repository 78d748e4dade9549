/*
 * Dagger factory for GetGroupPresenter: each get() builds a new presenter around the ZhihuiOAApi
 * the provider returns, then applies the members injector to it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetGroupPresenter_Factory implements Factory<GetGroupPresenter> {
  private final MembersInjector<GetGroupPresenter> getGroupPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public GetGroupPresenter_Factory(
      MembersInjector<GetGroupPresenter> getGroupPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.getGroupPresenterMembersInjector = getGroupPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public GetGroupPresenter get() {
    // The provider is queried on every call, so each presenter gets whatever instance the provider
    // yields at that moment; nothing is cached in the factory.
    return MembersInjectors.injectMembers(
        getGroupPresenterMembersInjector, new GetGroupPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<GetGroupPresenter> create(
      MembersInjector<GetGroupPresenter> getGroupPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new GetGroupPresenter_Factory(getGroupPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
