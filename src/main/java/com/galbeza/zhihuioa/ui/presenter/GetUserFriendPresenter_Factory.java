/*
 * Builds GetUserFriendPresenter objects for Dagger. Each get() takes a ZhihuiOAApi from the stored
 * provider and passes it to the presenter's constructor. It then runs the members injector on the
 * new object and returns that same object.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetUserFriendPresenter_Factory implements Factory<GetUserFriendPresenter> {
  private final MembersInjector<GetUserFriendPresenter> getUserFriendPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public GetUserFriendPresenter_Factory(
      MembersInjector<GetUserFriendPresenter> getUserFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.getUserFriendPresenterMembersInjector = getUserFriendPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public GetUserFriendPresenter get() {
    // Nothing is cached here, so every call constructs a fresh presenter and asks the provider for
    // an API object again.
    return MembersInjectors.injectMembers(
        getUserFriendPresenterMembersInjector,
        new GetUserFriendPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that returns the same factory the public constructor would build from these two
   * dependencies.
   */
  public static Factory<GetUserFriendPresenter> create(
      MembersInjector<GetUserFriendPresenter> getUserFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new GetUserFriendPresenter_Factory(
        getUserFriendPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
