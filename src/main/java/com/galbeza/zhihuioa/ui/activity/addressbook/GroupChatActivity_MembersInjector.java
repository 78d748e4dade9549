/*
 * Supplies a GroupChatActivity with its GroupChatPresenter by reading one from a Dagger Provider
 * into the activity's chatPresenter field. injectMembers rejects a null activity with a
 * NullPointerException. The static injectChatPresenter makes the same assignment without that
 * check.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.GroupChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatActivity_MembersInjector implements MembersInjector<GroupChatActivity> {
  /**
   * The provider is queried once per injection, not when the injector is built.
   */
  private final Provider<GroupChatPresenter> chatPresenterProvider;

  public GroupChatActivity_MembersInjector(Provider<GroupChatPresenter> chatPresenterProvider) {
    this.chatPresenterProvider = chatPresenterProvider;
  }

  public static MembersInjector<GroupChatActivity> create(
      Provider<GroupChatPresenter> chatPresenterProvider) {
    return new GroupChatActivity_MembersInjector(chatPresenterProvider);
  }

  @Override
  public void injectMembers(GroupChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatPresenter = chatPresenterProvider.get();
  }

  public static void injectChatPresenter(GroupChatActivity instance,
      Provider<GroupChatPresenter> chatPresenterProvider) {
    instance.chatPresenter = chatPresenterProvider.get();
  }
}
