/*
 * Assigns MessageNotifyActivity's presenter field from a Provider, through injectMembers or the
 * static injectMessageNotifyPresenter. Both ask the Provider on every call, and only injectMembers
 * rejects a null activity, throwing NullPointerException.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.MessageNotifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotifyActivity_MembersInjector implements MembersInjector<MessageNotifyActivity> {
  private final Provider<MessageNotifyPresenter> messageNotifyPresenterProvider;

  public MessageNotifyActivity_MembersInjector(Provider<MessageNotifyPresenter> messageNotifyPresenterProvider) {
    this.messageNotifyPresenterProvider = messageNotifyPresenterProvider;
  }

  public static MembersInjector<MessageNotifyActivity> create(
      Provider<MessageNotifyPresenter> messageNotifyPresenterProvider) {
    return new MessageNotifyActivity_MembersInjector(messageNotifyPresenterProvider);
  }

  @Override
  public void injectMembers(MessageNotifyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this writer must share the activity's package.
    instance.messageNotifyPresenter = messageNotifyPresenterProvider.get();
  }

  public static void injectMessageNotifyPresenter(MessageNotifyActivity instance,
      Provider<MessageNotifyPresenter> messageNotifyPresenterProvider) {
    // With no null check here, a null activity fails on the field write instead.
    instance.messageNotifyPresenter = messageNotifyPresenterProvider.get();
  }
}
