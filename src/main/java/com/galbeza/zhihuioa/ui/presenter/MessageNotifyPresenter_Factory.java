/*
 * Supplies MessageNotifyPresenter objects. get() constructs one with the ZhihuiOAApi taken from
 * the provider, then hands it to the members injector, which fills any injected members before the
 * presenter is returned.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageNotifyPresenter_Factory implements Factory<MessageNotifyPresenter> {
  private final MembersInjector<MessageNotifyPresenter> messageNotifyPresenterMembersInjector;

  /**
   * Queried on every get() call, not when the factory is constructed.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MessageNotifyPresenter_Factory(
      MembersInjector<MessageNotifyPresenter> messageNotifyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.messageNotifyPresenterMembersInjector = messageNotifyPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MessageNotifyPresenter get() {
    return MembersInjectors.injectMembers(
        messageNotifyPresenterMembersInjector,
        new MessageNotifyPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<MessageNotifyPresenter> create(
      MembersInjector<MessageNotifyPresenter> messageNotifyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MessageNotifyPresenter_Factory(
        messageNotifyPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
