/*
 * Creates FriendMorePresenter objects for injection: get() builds a new presenter from the API
 * provider's current instance, then applies the members injector and returns the injected object.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendMorePresenter_Factory implements Factory<FriendMorePresenter> {
  private final MembersInjector<FriendMorePresenter> friendMorePresenterMembersInjector;

  /**
   * Queried on every get(), so whatever instance the provider supplies at that moment goes into
   * the new presenter.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public FriendMorePresenter_Factory(
      MembersInjector<FriendMorePresenter> friendMorePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.friendMorePresenterMembersInjector = friendMorePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public FriendMorePresenter get() {
    return MembersInjectors.injectMembers(
        friendMorePresenterMembersInjector, new FriendMorePresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps both arguments in a new factory.
   */
  public static Factory<FriendMorePresenter> create(
      MembersInjector<FriendMorePresenter> friendMorePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new FriendMorePresenter_Factory(friendMorePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
