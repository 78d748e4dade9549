/*
 * Dagger factory for OfficeApplyDetailPresenter: each get call builds a new presenter with the API
 * taken from its provider, then runs the members injector on it before returning. The static
 * create method pairs the two collaborators into a factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeApplyDetailPresenter_Factory implements Factory<OfficeApplyDetailPresenter> {
  /**
   * Injects any fields or methods of the presenter marked for injection once it has been
   * constructed.
   */
  private final MembersInjector<OfficeApplyDetailPresenter> officeApplyDetailPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeApplyDetailPresenter_Factory(
      MembersInjector<OfficeApplyDetailPresenter> officeApplyDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeApplyDetailPresenterMembersInjector = officeApplyDetailPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * Asks the provider for the API on every call and builds a fresh presenter each time, so no
   * instance is cached here.
   */
  @Override
  public OfficeApplyDetailPresenter get() {
    return MembersInjectors.injectMembers(
        officeApplyDetailPresenterMembersInjector,
        new OfficeApplyDetailPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OfficeApplyDetailPresenter> create(
      MembersInjector<OfficeApplyDetailPresenter> officeApplyDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeApplyDetailPresenter_Factory(
        officeApplyDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
