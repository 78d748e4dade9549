/*
 * Produces LoginPresenter objects for Dagger by constructing one with a ZhihuiOAApi from its
 * provider. The members injector is applied before the object is returned.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call builds a new presenter and fetches the API object from the provider again.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that returns a new factory over the given injector and provider.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
