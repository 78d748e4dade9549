/*
 * Copies a GroupUserActivity's GetUserFriendPresenter field from a Provider, either through the
 * MembersInjector instance or through the static helper. Each call asks the Provider again, so
 * whether the activity gets a shared or a fresh presenter depends on how the Provider was built.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.GetUserFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupUserActivity_MembersInjector implements MembersInjector<GroupUserActivity> {
  private final Provider<GetUserFriendPresenter> getUserFriendPresenterProvider;

  public GroupUserActivity_MembersInjector(Provider<GetUserFriendPresenter> getUserFriendPresenterProvider) {
    this.getUserFriendPresenterProvider = getUserFriendPresenterProvider;
  }

  public static MembersInjector<GroupUserActivity> create(
      Provider<GetUserFriendPresenter> getUserFriendPresenterProvider) {
    return new GroupUserActivity_MembersInjector(getUserFriendPresenterProvider);
  }

  @Override
  public void injectMembers(GroupUserActivity instance) {
    // A null activity fails fast with NullPointerException instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getUserFriendPresenter = getUserFriendPresenterProvider.get();
  }

  public static void injectGetUserFriendPresenter(GroupUserActivity instance,
      Provider<GetUserFriendPresenter> getUserFriendPresenterProvider) {
    instance.getUserFriendPresenter = getUserFriendPresenterProvider.get();
  }
}
