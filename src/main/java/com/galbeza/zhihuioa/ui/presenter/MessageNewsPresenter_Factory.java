/*
 * Creates MessageNewsPresenter objects on request. get() asks the provider for a ZhihuiOAApi,
 * constructs a new presenter with it, applies the members injector to that instance and returns
 * the result, so no instance is cached here. create() wraps the constructor, taking the members
 * injector and the API provider in the same order.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageNewsPresenter_Factory implements Factory<MessageNewsPresenter> {
  private final MembersInjector<MessageNewsPresenter> messageNewsPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MessageNewsPresenter_Factory(
      MembersInjector<MessageNewsPresenter> messageNewsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.messageNewsPresenterMembersInjector = messageNewsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MessageNewsPresenter get() {
    return MembersInjectors.injectMembers(
        messageNewsPresenterMembersInjector,
        new MessageNewsPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<MessageNewsPresenter> create(
      MembersInjector<MessageNewsPresenter> messageNewsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MessageNewsPresenter_Factory(messageNewsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
