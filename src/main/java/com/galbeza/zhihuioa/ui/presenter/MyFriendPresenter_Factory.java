/*
 * Produces MyFriendPresenter objects. get() builds a new one around the ZhihuiOAApi given by the
 * provider, then applies the members injector.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyFriendPresenter_Factory implements Factory<MyFriendPresenter> {
  /**
   * Applied to every presenter after its constructor returns.
   */
  private final MembersInjector<MyFriendPresenter> myFriendPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MyFriendPresenter_Factory(
      MembersInjector<MyFriendPresenter> myFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.myFriendPresenterMembersInjector = myFriendPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MyFriendPresenter get() {
    // Nothing is reused between calls, so each get() yields a new presenter.
    return MembersInjectors.injectMembers(
        myFriendPresenterMembersInjector, new MyFriendPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<MyFriendPresenter> create(
      MembersInjector<MyFriendPresenter> myFriendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    // Same as invoking the public constructor directly with both arguments.
    return new MyFriendPresenter_Factory(myFriendPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
