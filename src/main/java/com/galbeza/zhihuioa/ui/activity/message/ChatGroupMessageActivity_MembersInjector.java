/*
 * Sets the Dagger-provided GetGroupPresenter into ChatGroupMessageActivity's package-visible
 * getGroupPresenter field, taking it from the provider at each injection.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.GetGroupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatGroupMessageActivity_MembersInjector implements MembersInjector<ChatGroupMessageActivity> {
  private final Provider<GetGroupPresenter> getGroupPresenterProvider;

  public ChatGroupMessageActivity_MembersInjector(
      Provider<GetGroupPresenter> getGroupPresenterProvider) {
    this.getGroupPresenterProvider = getGroupPresenterProvider;
  }

  public static MembersInjector<ChatGroupMessageActivity> create(
      Provider<GetGroupPresenter> getGroupPresenterProvider) {
    return new ChatGroupMessageActivity_MembersInjector(getGroupPresenterProvider);
  }

  @Override
  public void injectMembers(ChatGroupMessageActivity instance) {
    // A null instance throws NullPointerException rather than failing silently.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getGroupPresenter = getGroupPresenterProvider.get();
  }

  /**
   * Static form of the same field assignment, used for a single injection.
   */
  public static void injectGetGroupPresenter(ChatGroupMessageActivity instance,
      Provider<GetGroupPresenter> getGroupPresenterProvider) {
    instance.getGroupPresenter = getGroupPresenterProvider.get();
  }
}
