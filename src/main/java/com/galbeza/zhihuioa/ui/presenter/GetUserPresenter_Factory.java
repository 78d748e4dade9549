/*
 * Supplies GetUserPresenter objects to Dagger. It constructs each one with a ZhihuiOAApi taken
 * from its provider and then applies the members injector before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetUserPresenter_Factory implements Factory<GetUserPresenter> {
  private final MembersInjector<GetUserPresenter> getUserPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public GetUserPresenter_Factory(
      MembersInjector<GetUserPresenter> getUserPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.getUserPresenterMembersInjector = getUserPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public GetUserPresenter get() {
    // Provider.get() is called on every request, so each new presenter gets whatever API object
    // the provider returns at that moment.
    return MembersInjectors.injectMembers(
        getUserPresenterMembersInjector, new GetUserPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that wraps the same two dependencies in a new factory.
   */
  public static Factory<GetUserPresenter> create(
      MembersInjector<GetUserPresenter> getUserPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new GetUserPresenter_Factory(getUserPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
