package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A factory for creating ChangePasswordPresenter objects.
 */
public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.changePasswordPresenterMembersInjector = changePasswordPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Each call returns a new ChangePasswordPresenter. It is built with the provider's api, and
    // its injected fields are filled before it is handed out.
    return MembersInjectors.injectMembers(
        changePasswordPresenterMembersInjector,
        new ChangePasswordPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the given injector and provider in a new factory.
   */
  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ChangePasswordPresenter_Factory(
        changePasswordPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
