package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.base.BaseReVFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.FriendMorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendMoreFragment_MembersInjector implements MembersInjector<FriendMoreFragment> {
  private final Provider<FriendMorePresenter> friendMorePresenterProvider;

  public FriendMoreFragment_MembersInjector(Provider<FriendMorePresenter> friendMorePresenterProvider) {
    this.friendMorePresenterProvider = friendMorePresenterProvider;
  }

  public static MembersInjector<FriendMoreFragment> create(
      Provider<FriendMorePresenter> friendMorePresenterProvider) {
    return new FriendMoreFragment_MembersInjector(friendMorePresenterProvider);
  }

  @Override
  public void injectMembers(FriendMoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseReVFragment_MembersInjector.injectMPresenter(instance, friendMorePresenterProvider);
    instance.friendMorePresenter = friendMorePresenterProvider.get();
  }

  public static void injectFriendMorePresenter(FriendMoreFragment instance,
      Provider<FriendMorePresenter> friendMorePresenterProvider) {
    instance.friendMorePresenter = friendMorePresenterProvider.get();
  }
}
