/*
 * Builds MessageNotifyFPresenter instances on demand. Each get() call pulls a ZhihuiOAApi from the
 * stored provider and passes it to the constructor. It then runs the stored members injector over
 * the new object before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageNotifyFPresenter_Factory implements Factory<MessageNotifyFPresenter> {
  /**
   * Applied to each freshly constructed presenter after its constructor has run.
   */
  private final MembersInjector<MessageNotifyFPresenter> messageNotifyFPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MessageNotifyFPresenter_Factory(
      MembersInjector<MessageNotifyFPresenter> messageNotifyFPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.messageNotifyFPresenterMembersInjector = messageNotifyFPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MessageNotifyFPresenter get() {
    // No instance is cached, so two get() calls give two distinct presenters, each built around
    // whatever ZhihuiOAApi the provider returns at that moment.
    return MembersInjectors.injectMembers(
        messageNotifyFPresenterMembersInjector,
        new MessageNotifyFPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<MessageNotifyFPresenter> create(
      MembersInjector<MessageNotifyFPresenter> messageNotifyFPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MessageNotifyFPresenter_Factory(
        messageNotifyFPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
