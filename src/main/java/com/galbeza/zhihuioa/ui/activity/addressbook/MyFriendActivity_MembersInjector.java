/*
 * Sets MyFriendActivity's presenter field from a Provider, either through injectMembers on an
 * instance or through the static injectMyFriendPresenter. Each call takes a fresh get() from the
 * provider; whether that gives a new presenter depends on how the provider is scoped.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.MyFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFriendActivity_MembersInjector
    implements MembersInjector<MyFriendActivity> {
  private final Provider<MyFriendPresenter> myFriendPresenterProvider;

  public MyFriendActivity_MembersInjector(
      Provider<MyFriendPresenter> myFriendPresenterProvider) {
    this.myFriendPresenterProvider = myFriendPresenterProvider;
  }

  public static MembersInjector<MyFriendActivity> create(
      Provider<MyFriendPresenter> myFriendPresenterProvider) {
    return new MyFriendActivity_MembersInjector(myFriendPresenterProvider);
  }

  @Override
  public void injectMembers(MyFriendActivity instance) {
    // A null target is rejected with an exception instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.myFriendPresenter = myFriendPresenterProvider.get();
  }

  /**
   * Sets the field directly, without the null check that injectMembers does.
   */
  public static void injectMyFriendPresenter(MyFriendActivity instance,
      Provider<MyFriendPresenter> myFriendPresenterProvider) {
    instance.myFriendPresenter = myFriendPresenterProvider.get();
  }
}
