/*
 * Builds MailInboxPresenter objects for Dagger. Each one is constructed with a ZhihuiOAApi from
 * the provider and then passed through the members injector.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MailInboxPresenter_Factory implements Factory<MailInboxPresenter> {
  private final MembersInjector<MailInboxPresenter> mailInboxPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public MailInboxPresenter_Factory(
      MembersInjector<MailInboxPresenter> mailInboxPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.mailInboxPresenterMembersInjector = mailInboxPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public MailInboxPresenter get() {
    // No presenter is cached; every get() creates a new one and asks the provider for an API
    // object again.
    return MembersInjectors.injectMembers(
        mailInboxPresenterMembersInjector,
        new MailInboxPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that gives the same result as the public constructor for these dependencies.
   */
  public static Factory<MailInboxPresenter> create(
      MembersInjector<MailInboxPresenter> mailInboxPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new MailInboxPresenter_Factory(
        mailInboxPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
