/*
 * Fills a FriendNotifyFragment's presenter fields from a Provider, which supplies an object each
 * time get() is called. injectMembers sets the base class presenter through the base injector and
 * also sets the fragment's own friendNotifyPresenter. The static helper sets only the fragment's
 * own field.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.base.BaseReVFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.FriendNotifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendNotifyFragment_MembersInjector
    implements MembersInjector<FriendNotifyFragment> {
  private final Provider<FriendNotifyPresenter> friendNotifyPresenterProvider;

  public FriendNotifyFragment_MembersInjector(Provider<FriendNotifyPresenter> friendNotifyPresenterProvider) {
    this.friendNotifyPresenterProvider = friendNotifyPresenterProvider;
  }

  public static MembersInjector<FriendNotifyFragment> create(Provider<FriendNotifyPresenter> friendNotifyPresenterProvider) {
    return new FriendNotifyFragment_MembersInjector(friendNotifyPresenterProvider);
  }

  @Override
  public void injectMembers(FriendNotifyFragment instance) {
    // A null instance fails here at once with a clear message, before any field assignment is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These are two separate get() calls, so whether both fields end up holding one object depends
    // on how the provider is scoped.
    BaseReVFragment_MembersInjector.injectMPresenter(instance, friendNotifyPresenterProvider);
    instance.friendNotifyPresenter = friendNotifyPresenterProvider.get();
  }

  public static void injectFriendNotifyPresenter(FriendNotifyFragment instance,
      Provider<FriendNotifyPresenter> friendNotifyPresenterProvider) {
    instance.friendNotifyPresenter = friendNotifyPresenterProvider.get();
  }
}
