/*
 * Supplies OrganizationPresenter instances for Dagger. Each one is constructed with the API object
 * from the provider and then passed through the members injector, which returns the same instance.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrganizationPresenter_Factory implements Factory<OrganizationPresenter> {
  /**
   * Applied to each new presenter after the constructor has run.
   */
  private final MembersInjector<OrganizationPresenter> organizationPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OrganizationPresenter_Factory(
      MembersInjector<OrganizationPresenter> organizationPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.organizationPresenterMembersInjector = organizationPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OrganizationPresenter get() {
    // Each call builds a fresh presenter; whether the API object is shared between them depends on
    // the provider, not on this class.
    return MembersInjectors.injectMembers(
        organizationPresenterMembersInjector, new OrganizationPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OrganizationPresenter> create(
      MembersInjector<OrganizationPresenter> organizationPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OrganizationPresenter_Factory(
        organizationPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
