/*
 * Fills a MessageNewsFragment's injected fields from one MessageNewsPresenter Provider when Dagger
 * calls injectMembers on the fragment.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.base.BaseReVFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.MessageNewsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNewsFragment_MembersInjector
    implements MembersInjector<MessageNewsFragment> {
  /**
   * This one provider supplies both the base class's presenter field and messageNewsPresenter.
   */
  private final Provider<MessageNewsPresenter> messageNewsPresenterProvider;

  public MessageNewsFragment_MembersInjector(
      Provider<MessageNewsPresenter> messageNewsPresenterProvider) {
    this.messageNewsPresenterProvider = messageNewsPresenterProvider;
  }

  public static MembersInjector<MessageNewsFragment> create(
      Provider<MessageNewsPresenter> messageNewsPresenterProvider) {
    return new MessageNewsFragment_MembersInjector(messageNewsPresenterProvider);
  }

  @Override
  public void injectMembers(MessageNewsFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field is filled first, then this class's field. Each calls get() on its own,
    // so whether both get one instance depends on the provider's scoping.
    BaseReVFragment_MembersInjector.injectMPresenter(instance, messageNewsPresenterProvider);
    instance.messageNewsPresenter = messageNewsPresenterProvider.get();
  }

  public static void injectMessageNewsPresenter(MessageNewsFragment instance,
      Provider<MessageNewsPresenter> messageNewsPresenterProvider) {
    instance.messageNewsPresenter = messageNewsPresenterProvider.get();
  }
}
