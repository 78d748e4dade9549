/*
 * Builds EMailSendPresenter instances for Dagger. Each get() takes a ZhihuiOAApi from its
 * provider, constructs the presenter with it, runs the members injector over the new object and
 * returns it. The static create method wraps the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EMailSendPresenter_Factory implements Factory<EMailSendPresenter> {
  private final MembersInjector<EMailSendPresenter> eMailSendPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public EMailSendPresenter_Factory(
      MembersInjector<EMailSendPresenter> eMailSendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.eMailSendPresenterMembersInjector = eMailSendPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * The constructor call comes before member injection, so the API field is set before any
   * injected members are filled in.
   */
  @Override
  public EMailSendPresenter get() {
    return MembersInjectors.injectMembers(
        eMailSendPresenterMembersInjector,
        new EMailSendPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<EMailSendPresenter> create(
      MembersInjector<EMailSendPresenter> eMailSendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new EMailSendPresenter_Factory(eMailSendPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
