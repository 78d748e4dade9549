/*
 * Dagger factory for GetFriendPresenter: holds a members injector and a ZhihuiOAApi provider, and
 * on each get() constructs a fresh presenter with the provided API before injecting its members.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetFriendPresenter_Factory implements Factory<GetFriendPresenter> {
  private final MembersInjector<GetFriendPresenter> getFriendPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public GetFriendPresenter_Factory(
      MembersInjector<GetFriendPresenter> getFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.getFriendPresenterMembersInjector = getFriendPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public GetFriendPresenter get() {
    // Nothing is cached here: two get() calls return two different presenters.
    return MembersInjectors.injectMembers(
        getFriendPresenterMembersInjector, new GetFriendPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<GetFriendPresenter> create(
      MembersInjector<GetFriendPresenter> getFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    // Static entry point used in place of the constructor; it only wraps the two arguments.
    return new GetFriendPresenter_Factory(getFriendPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
