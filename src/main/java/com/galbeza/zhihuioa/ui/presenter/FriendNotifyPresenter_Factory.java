/*
 * Provides FriendNotifyPresenter instances to the injection graph: get() takes an API from the
 * provider, constructs a fresh presenter with it, runs the members injector and returns the
 * result.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendNotifyPresenter_Factory implements Factory<FriendNotifyPresenter> {
  /**
   * Run on each newly built presenter before it is returned.
   */
  private final MembersInjector<FriendNotifyPresenter> friendNotifyPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public FriendNotifyPresenter_Factory(
      MembersInjector<FriendNotifyPresenter> friendNotifyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.friendNotifyPresenterMembersInjector = friendNotifyPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public FriendNotifyPresenter get() {
    return MembersInjectors.injectMembers(
        friendNotifyPresenterMembersInjector, new FriendNotifyPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that returns a new factory holding the two given dependencies.
   */
  public static Factory<FriendNotifyPresenter> create(
      MembersInjector<FriendNotifyPresenter> friendNotifyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new FriendNotifyPresenter_Factory(friendNotifyPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
