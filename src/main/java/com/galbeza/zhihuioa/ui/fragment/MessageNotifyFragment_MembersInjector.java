/*
 * Fills a MessageNotifyFragment's messageNotifyPresenter field from a Provider, calling get() once
 * on each injection; whether instances are shared depends on that provider. Both create and the
 * constructor only hold the provider. injectMembers rejects a null fragment with
 * NullPointerException, while the static injectMessageNotifyPresenter makes no null check.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.MessageNotifyFPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotifyFragment_MembersInjector implements MembersInjector<MessageNotifyFragment> {
  private final Provider<MessageNotifyFPresenter> messageNotifyPresenterProvider;

  public MessageNotifyFragment_MembersInjector(
      Provider<MessageNotifyFPresenter> messageNotifyPresenterProvider) {
    this.messageNotifyPresenterProvider = messageNotifyPresenterProvider;
  }

  public static MembersInjector<MessageNotifyFragment> create(
      Provider<MessageNotifyFPresenter> messageNotifyPresenterProvider) {
    return new MessageNotifyFragment_MembersInjector(messageNotifyPresenterProvider);
  }

  @Override
  public void injectMembers(MessageNotifyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageNotifyPresenter = messageNotifyPresenterProvider.get();
  }

  public static void injectMessageNotifyPresenter(
      MessageNotifyFragment instance,
      Provider<MessageNotifyFPresenter> messageNotifyPresenterProvider) {
    instance.messageNotifyPresenter = messageNotifyPresenterProvider.get();
  }
}
