/*
 * Supplies ExternalContactsPresenter instances to the injection graph. get() asks the API provider
 * for an instance, passes it to the presenter's constructor, runs the members injector over the
 * new object and returns it, so each call yields a separate presenter. create is a static shortcut
 * for the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExternalContactsPresenter_Factory implements Factory<ExternalContactsPresenter> {
  /**
   * Applied after construction to fill in any injected members of the presenter.
   */
  private final MembersInjector<ExternalContactsPresenter> externalContactsPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ExternalContactsPresenter_Factory(
      MembersInjector<ExternalContactsPresenter> externalContactsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.externalContactsPresenterMembersInjector = externalContactsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ExternalContactsPresenter get() {
    return MembersInjectors.injectMembers(
        externalContactsPresenterMembersInjector,
        new ExternalContactsPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ExternalContactsPresenter> create(
      MembersInjector<ExternalContactsPresenter> externalContactsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ExternalContactsPresenter_Factory(
        externalContactsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
