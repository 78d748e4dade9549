/*
 * Builds EmailSignPresenter instances for Dagger. Each get() takes a ZhihuiOAApi from its
 * provider, constructs the presenter with it, runs the members injector over the new object and
 * returns it. The static create method wraps the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EmailSignPresenter_Factory implements Factory<EmailSignPresenter> {
  private final MembersInjector<EmailSignPresenter> emailSignPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public EmailSignPresenter_Factory(
      MembersInjector<EmailSignPresenter> emailSignPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.emailSignPresenterMembersInjector = emailSignPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * The constructor runs first and member injection second, so the API field is already set when
   * injected members are filled in.
   */
  @Override
  public EmailSignPresenter get() {
    return MembersInjectors.injectMembers(
        emailSignPresenterMembersInjector,
        new EmailSignPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<EmailSignPresenter> create(
      MembersInjector<EmailSignPresenter> emailSignPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new EmailSignPresenter_Factory(emailSignPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
