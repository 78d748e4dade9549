/*
 * Builds EMailReplyPresenter instances for Dagger. Each get() takes a ZhihuiOAApi from its
 * provider, constructs the presenter with it, runs the members injector over the new object and
 * returns it. The static create method is a shortcut to the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EMailReplyPresenter_Factory implements Factory<EMailReplyPresenter> {
  private final MembersInjector<EMailReplyPresenter> eMailReplyPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public EMailReplyPresenter_Factory(
      MembersInjector<EMailReplyPresenter> eMailReplyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.eMailReplyPresenterMembersInjector = eMailReplyPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * The constructor runs first and member injection second, so the API field is already set when
   * the injected members are filled in.
   */
  @Override
  public EMailReplyPresenter get() {
    return MembersInjectors.injectMembers(
        eMailReplyPresenterMembersInjector,
        new EMailReplyPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<EMailReplyPresenter> create(
      MembersInjector<EMailReplyPresenter> eMailReplyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new EMailReplyPresenter_Factory(eMailReplyPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
